/*
 * Builds a new smart contract object for a numeric contract id, one per call. Each contract gets a
 * fresh ExecutionContext that wraps the caller's ExecuteHelper and the shared BlockDao. It also
 * gets whichever of the transaction builder, key maker or member getter its constructor takes. Ids
 * 10, 20, 40 and 50 are the only ones mapped; any other id throws SmartContractLookupException.
 */
package blockchain;

import com.samsung.android.privacy.internal.blockchain.data.BlockDao;
import com.samsung.android.privacy.internal.blockchain.smartcontract.BaseSmartContract;
import com.samsung.android.privacy.internal.blockchain.smartcontract.MemberSmartContract;
import com.samsung.android.privacy.smartcontract.GenesisSmartContract;
import com.samsung.android.privacy.smartcontract.ShareSmartContract;
import com.samsung.android.privacy.smartcontract.TraceSmartContract;

import kotlin.jvm.internal.Intrinsics;
import chain.storage.ExecutionContext;
import chain.storage.MemberGetter;
import chain.storage.SmartContractKeyMaker;

public final class SmartContractFactory {

    public final BlockDao blockDao;
    public final TransactionBuilder transactionBuilder;

    public SmartContractFactory(BlockDao blockDao, TransactionBuilder transactionBuilder) {
        Intrinsics.checkNotNullParameter(blockDao, "blockDao");
        Intrinsics.checkNotNullParameter(transactionBuilder, "transactionBuilder");
        this.blockDao = blockDao;
        this.transactionBuilder = transactionBuilder;
    }

    /**
     * smartContractId needs no null check because it is a primitive long. The other three
     * arguments are checked for null, and the check on executeHelper uses the name
     * smartContractExecuteHelper in its message.
     */
    public final BaseSmartContract createSmartContract(long smartContractId, SmartContractExecutor.ExecuteHelper executeHelper, MemberGetter memberGetter, SmartContractKeyMaker smartContractKeyMaker) throws BlockchainException.SmartContractLookupException {
        BaseSmartContract baseSmartContract;
        Intrinsics.checkNotNullParameter(executeHelper, "smartContractExecuteHelper");
        Intrinsics.checkNotNullParameter(memberGetter, "memberGetter");
        Intrinsics.checkNotNullParameter(smartContractKeyMaker, "smartContractKeyMaker");
        // For example, id 40 yields a ShareSmartContract built with the key maker and the
        // transaction builder, while id 30 falls through to the lookup exception.
        if (smartContractId == 10) {
            baseSmartContract = new GenesisSmartContract(new ExecutionContext(executeHelper, blockDao), transactionBuilder);
        } else if (smartContractId == 40) {
            baseSmartContract = new ShareSmartContract(new ExecutionContext(executeHelper, blockDao), smartContractKeyMaker, transactionBuilder);
        } else if (smartContractId == 20) {
            baseSmartContract = new MemberSmartContract(new ExecutionContext(executeHelper, blockDao), memberGetter);
        } else if (smartContractId == 50) {
            baseSmartContract = new TraceSmartContract(new ExecutionContext(executeHelper, blockDao), smartContractKeyMaker);
        } else {
            throw new BlockchainException.SmartContractLookupException("can't lookup smart contract. id: " + smartContractId);
        }
        return baseSmartContract;
    }
}
