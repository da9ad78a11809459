/*
 * Produces one human-readable text report of internal state for debugging. dump appends, in order:
 * the consensus adapter's log; tables of stored block headers, transactions and pooled
 * transactions read through the TransactionDatabase DAOs; and per-channel world state from
 * StorageScopeFactory. Everything goes into one StringBuilder that the two helper methods extend
 * in turn.
 */
package blockchain;

import com.samsung.android.privacy.internal.blockchain.data.BlockHeader;
import com.samsung.android.privacy.internal.blockchain.data.PooledTransaction;
import com.samsung.android.privacy.internal.blockchain.data.Transaction;
import com.samsung.android.privacy.internal.blockchain.data.TransactionDatabase;
import chain.storage.Committable;
import chain.storage.ConfigurationStorage;
import chain.storage.ScopedStorage;
import chain.storage.StorageScopeFactory;
import chain.storage.WorldStateKeys;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

/**
 * dump internal states: consensus log, database tables and world state
 */
public final class StateDumper {
    public final ConsensusAdapter consensusAdapter;
    public final StorageScopeFactory storageScopeFactory;
    public final TransactionDatabase transactionDatabase;

    public StateDumper(TransactionDatabase transactionDatabase, ConsensusAdapter consensusAdapter, StorageScopeFactory storageScopeFactory) {
        Intrinsics.checkNotNullParameter(transactionDatabase, "transactionDatabase");
        Intrinsics.checkNotNullParameter(consensusAdapter, "consensusAdapter");
        Intrinsics.checkNotNullParameter(storageScopeFactory, "storageScopeFactory");
        this.transactionDatabase = transactionDatabase;
        this.consensusAdapter = consensusAdapter;
        this.storageScopeFactory = storageScopeFactory;
    }

    /**
     * dump all internal states
     */
    public final String dump() {
        // The consensus log comes first with no header or separator of its own, followed by the
        // table sections.
        StringBuilder sb = new StringBuilder();
        sb.append(this.consensusAdapter.getLog());
        dumpDatabaseTables(sb);
        dumpWorldState(sb);
        String output = sb.toString();
        Intrinsics.checkNotNullExpressionValue(output, "output.toString()");
        return output;
    }

    public final void dumpDatabaseTables(StringBuilder sb) {
        // Fetches every stored block header at once; the size goes into the section banner before
        // the rows are written.
        List<BlockHeader> list = this.transactionDatabase.getBlockHeaderDao().get();
        sb.append("---------------------------Block(" + list.size() + ")--------------------------\n");
        sb.append("|blockIndex|channelId|hash|height|previousBlockHash|worldStateHash|status|\n\n");
        for (BlockHeader blockHeader : list) {
            // One pipe-delimited row per header in the column order of the line above, e.g.
            // "|3|c|h|5|p|w|COMMIT|" for index 3, channel c, hash h, height 5, previous p, world
            // state w.
            sb.append("|" + blockHeader.getBlockIndex() + "|" + blockHeader.getChannelId() + "|" + blockHeader.getHash() + "|" + blockHeader.getHeight() + "|" + blockHeader.getPreviousBlockHash() + "|" + blockHeader.getWorldStateHash() + "|" + blockHeader.getStatus() + "|\n");
        }
        sb.append("\n");
        List<Transaction> list2 = this.transactionDatabase.getTransactionDao().get();
        sb.append("---------------------------Transaction(" + list2.size() + ")--------------------------\n");
        sb.append("|blockIndex|hash|nonce|smartContractVersion|smartContractId|smartContractFunctionId|status|publicKey|\n\n");
        // Smart contract values are kept out of these rows and listed in a separate section below,
        // keyed by transaction hash.
        for (Transaction transaction : list2) {
            sb.append("|" + transaction.getBlockIndex() + "|" + transaction.getHash() + "|" + transaction.getNonce() + "|" + transaction.getSmartContractVersion() + "|" + transaction.getSmartContractId() + "|" + transaction.getSmartContractFunctionId() + "|" + transaction.getStatus() + "|" + transaction.getPublicKey() + "|\n");
        }
        sb.append("\n");
        // Values are joined by string concatenation, so a null value appears as the text null.
        sb.append("------- Transaction smartContractValues ------- \n");
        for (Transaction transaction2 : list2) {
            sb.append("- hash[" + transaction2.getHash() + "] " + transaction2.getSmartContractValues() + "\n");
        }
        sb.append("\n");
        // Pool entries wrap a Transaction, so each row combines the pool's channel id and transmit
        // time with fields read from the wrapped transaction.
        List<PooledTransaction> list3 = this.transactionDatabase.getPooledTransactionDao().get();
        sb.append("---------------------------TxPool(" + list3.size() + ")--------------------------\n");
        sb.append("|channelId|hash|nonce|smartContractVersion|smartContractId|smartContractFunctionId|status|transmitTime|publicKey|\n");
        for (PooledTransaction pooledTransaction : list3) {
            sb.append("|" + pooledTransaction.getChannelId() + "|" + pooledTransaction.getTransaction().getHash() + "|" + pooledTransaction.getTransaction().getNonce() + "|" + pooledTransaction.getTransaction().getSmartContractVersion() + "|" + pooledTransaction.getTransaction().getSmartContractId() + "|" + pooledTransaction.getTransaction().getSmartContractFunctionId() + "|" + pooledTransaction.getTransaction().getStatus() + "|" + pooledTransaction.getTransmitTime() + "|" + pooledTransaction.getTransaction().getPublicKey() + "|\n");
        }
        sb.append("\n");
        sb.append("------- TxPool Transaction smartContractValues ------- \n");
        for (PooledTransaction pooledTransaction2 : list3) {
            sb.append("- hash[" + pooledTransaction2.getTransaction().getHash() + "] " + pooledTransaction2.getTransaction().getSmartContractValues() + "\n");
        }
        sb.append("\n\n");
    }

    public final void dumpWorldState(StringBuilder sb) {
        sb.append("---------------------------WorldState--------------------------\n\n");
        // Only channels the consensus adapter currently reports are dumped.
        for (String channelId : this.consensusAdapter.getChannelIds()) {
            sb.append("--------- WorldState for channel[" + channelId + "] --------- \n");
            ScopedStorage forChannel = this.storageScopeFactory.forChannel(channelId);
            // Every key listed by WorldStateKeys is printed for each channel, with its readable
            // name from keyName, the storage's toString and its modified flag.
            for (Number key : WorldStateKeys.INSTANCE.getKeys()) {
                long keyId = key.longValue();
                ConfigurationStorage configurationStorage = forChannel.getStorage(keyId);
                sb.append("[" + WorldStateKeys.INSTANCE.keyName(keyId) + "] ---------------- \n");
                sb.append(configurationStorage.toString());
                // The cast requires each storage returned by getStorage to also implement
                // Committable, otherwise a ClassCastException ends the dump; getModified is
                // printed under the isDirty label.
                sb.append("[" + WorldStateKeys.INSTANCE.keyName(keyId) + "] [isDirty] " + ((Committable) configurationStorage).getModified() + "\n");
            }
            sb.append("\n");
        }
    }
}
