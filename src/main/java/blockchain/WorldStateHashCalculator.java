/*
 * Produces the world state hash of a channel, either from the stored state or after executing a
 * list of transactions. Both paths end in hashStorages, which chains SHA-256 over the content
 * digests of the storages in order. calculateWorldStateHash validates each transaction with
 * TransactionValidator, runs it through SmartContractExecutor on the channel's scoped storage, and
 * hashes the scoped storages. BlockValidator compares that result with a block header.
 */
package blockchain;

import com.samsung.android.privacy.internal.blockchain.data.Transaction;

import chain.storage.ConfigurationStorage;
import chain.storage.ScopedStorage;
import chain.storage.ContextStorage;
import chain.storage.StorageScopeFactory;
import chain.storage.WorldStateKeys;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.SignatureException;
import java.security.spec.InvalidKeySpecException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class WorldStateHashCalculator {
    public static final Companion companion = new Companion(null);
    public final SmartContractExecutor smartContractExecutor;
    public final ContextStorage storageFactory;
    public final StorageScopeFactory storageScopeFactory;
    public final TransactionValidator transactionValidator;

    public WorldStateHashCalculator(ContextStorage storageFactory, SmartContractExecutor smartContractExecutor, StorageScopeFactory storageScopeFactory, TransactionValidator transactionValidator) {
        Intrinsics.checkNotNullParameter(storageFactory, "storageFactory");
        Intrinsics.checkNotNullParameter(smartContractExecutor, "smartContractExecutor");
        Intrinsics.checkNotNullParameter(storageScopeFactory, "storageScopeFactory");
        Intrinsics.checkNotNullParameter(transactionValidator, "transactionValidator");
        this.storageFactory = storageFactory;
        this.smartContractExecutor = smartContractExecutor;
        this.storageScopeFactory = storageScopeFactory;
        this.transactionValidator = transactionValidator;
    }

    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }

    /**
     * Hashes the storages that ContextStorage returns for the channel, with no transaction
     * executed; BlockValidator.validateLastBlock compares this with the latest header.
     */
    public final String getWorldStateHash(String channelId) {
        Intrinsics.checkNotNullParameter(channelId, "channelId");
        String hash = hashStorages(this.storageFactory.getStorages(channelId));
        BlockchainLogger.debug$default(BlockchainLogger.INSTANCE, "WorldStateHashCalculator", channelId, "worldStateHash : " + hash, null, 8, null);
        return hash;
    }

    // Executes the transactions on scoped storages and hashes the resulting state.
    public final String calculateWorldStateHash(String channelId, List<Transaction> transactions)
            throws TransactionValidator.ValidationException, BlockchainException.SmartContractLookupException,
            InvalidKeyException, NoSuchAlgorithmException, SignatureException, InvalidKeySpecException {
        Intrinsics.checkNotNullParameter(channelId, "channelId");
        Intrinsics.checkNotNullParameter(transactions, "transactions");
        // The storages listed below come from the same scope that is passed to execute, and they
        // are hashed after the loop.
        ScopedStorage scope = this.storageScopeFactory.forChannel(channelId);
        List<ConfigurationStorage> storages = new ArrayList<>();
        // The order of WorldStateKeys fixes the hashing order, because each step of hashStorages
        // depends on the one before it.
        Iterator<Long> iterator = WorldStateKeys.INSTANCE.getKeys().iterator();
        while (iterator.hasNext()) {
            storages.add(scope.getStorage(((Number) iterator.next()).longValue()));
        }
        for (Transaction transaction : transactions) {
            // A validation failure throws out of the loop, and transactions earlier in the list
            // have already run in the scope.
            this.transactionValidator.validate(channelId, transaction);
            try {
                this.smartContractExecutor.execute(channelId, transaction, scope, false);
                // execute does not declare what it rethrows, so javac has to see it thrown here
                if (false) {
                    throw (BlockchainException) null;
                }
            } catch (BlockchainException e) {
                BlockchainLogger.INSTANCE.warn("WorldStateHashCalculator", channelId,
                        "transaction " + transaction.getSmartContractId() + "("
                        + transaction.getSmartContractFunctionId() + ") failed", e);
                // A lookup failure is rethrown so that BlockValidator can report an unsupported
                // contract.
                if (e instanceof BlockchainException.SmartContractLookupException) {
                    throw (BlockchainException.SmartContractLookupException) e;
                }
                // Any other contract failure stops the loop and returns the hash of the stored
                // state instead of the scoped one, and the remaining transactions are skipped.
                return getWorldStateHash(channelId);
            }
        }
        String hash = hashStorages(storages);
        BlockchainLogger.debug$default(BlockchainLogger.INSTANCE, "WorldStateHashCalculator", channelId, "worldStateHash : " + hash, null, 8, null);
        return hash;
    }

    public final String hashStorages(List<? extends ConfigurationStorage> storages) {
        Iterator<? extends ConfigurationStorage> iterator = storages.iterator();
        // Example: for storages A then B, the first step gives sha256Base64 of the digest of A,
        // the second gives sha256Base64 of that result followed by the digest of B; an empty list
        // returns the initial string.
        String hash = "";
        while (iterator.hasNext()) {
            // The previous hash and the next digest are joined with no separator before hashing.
            hash = Sha256Kt.sha256Base64(hash + iterator.next().getContentDigest());
        }
        return hash;
    }
}
