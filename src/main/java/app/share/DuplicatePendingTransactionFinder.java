/*
 * Looks up the pending blockchain transactions of one channel through the client and returns the
 * first one that a matcher given by the caller accepts. The client is the only state this class
 * holds. Each call fetches a fresh list, so the result reflects the pending set at the time of the
 * call.
 */
package app.share;

import app.di.Logger;

import com.samsung.android.privacy.data.BlockchainServiceClient;
import com.samsung.android.privacy.internal.blockchain.data.Transaction;

import java.util.Iterator;
import java.util.List;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class DuplicatePendingTransactionFinder {
    public static final Companion Companion = new Companion(null);
    public final BlockchainServiceClient blockchainServiceClient;

    /**
     * Predicate supplied on each call. findDuplicate stops at the first transaction for which it
     * returns true, so the matcher is never called on transactions that come after that one.
     */
    public interface TransactionMatcher {
        boolean matches(Transaction transaction);
    }

    public DuplicatePendingTransactionFinder(BlockchainServiceClient blockchainServiceClient) {
        Intrinsics.checkNotNullParameter(blockchainServiceClient, "blockchainServiceClient");
        this.blockchainServiceClient = blockchainServiceClient;
    }

    /**
     * Returns null both when the channel has no pending transactions and when none of them
     * matches. Otherwise it returns the earliest match in the order the client's list iterates.
     */
    public final Transaction findDuplicate(String channelId, TransactionMatcher comparator) {
        Intrinsics.checkNotNullParameter(channelId, "channelId");
        Intrinsics.checkNotNullParameter(comparator, "comparator");
        Logger logger = Logger.INSTANCE;
        Logger.debug$default(logger, "DuplicatePendingTransactionFinder", "check(), " + channelId, null, 4, null);
        List<Transaction> pendingTransactions = this.blockchainServiceClient.getPendingTransactions(channelId);
        Transaction result = null;
        if (pendingTransactions.isEmpty()) {
            Logger.debug$default(logger, "DuplicatePendingTransactionFinder", "pendingTransactions is empty", null, 4, null);
            return null;
        }
        Iterator<Transaction> iterator = pendingTransactions.iterator();
        Transaction match;
        // Linear scan. match ends up as the accepted transaction, or it is reset to null when the
        // iterator runs out, so a last element that did not match is never returned as the result.
        while (true) {
            if (!iterator.hasNext()) {
                match = null;
                break;
            } else {
                match = iterator.next();
                if (comparator.matches(match)) {
                    break;
                }
            }
        }
        if (match != null) {
            Logger.debug$default(Logger.INSTANCE, "DuplicatePendingTransactionFinder", "check(), nonce=" + match.getNonce() + ", version=" + match.getSmartContractVersion() + ", id=" + match.getSmartContractId() + ", functionId=" + match.getSmartContractFunctionId() + ", values=" + match.getSmartContractValues(), null, 4, null);
            result = match;
        }
        return result;
    }

    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
