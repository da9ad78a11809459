/*
 * Checks a block before it is accepted, and re-checks the latest committed block of a channel.
 * validate first looks up the previous block by hash in committed storage and requires height 0
 * when none is found, or the previous height plus one otherwise. It then checks the contract
 * version of every transaction and recomputes the world state hash by executing the transactions
 * through WorldStateHashCalculator. Last, it verifies the writer's signature over the block hash.
 * validateLastBlock applies the same height rule and compares against the stored world state hash
 * without executing anything. Each failed check throws its own ValidateException subclass.
 */
package blockchain;

import com.samsung.android.privacy.internal.blockchain.data.Block;
import com.samsung.android.privacy.internal.blockchain.data.CommittedBlockDao;
import com.samsung.android.privacy.internal.blockchain.data.Transaction;

import chain.crypto.Verifier;
import chain.storage.WorldStateKeys;

import kotlin.Pair;
import kotlin.TuplesKt;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.SignatureException;
import java.security.spec.InvalidKeySpecException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public final class BlockValidator {
    public static final Companion companion = new Companion(null);
    /**
     * Source of both the previous block, looked up by hash, and the latest block of a channel;
     * only blocks found here count as predecessors.
     */
    public final CommittedBlockDao committedBlockDao;
    public final Verifier verifier;
    public final WorldStateHashCalculator worldStateHashCalculator;

    public BlockValidator(CommittedBlockDao committedBlockDao, WorldStateHashCalculator worldStateHashCalculator, Verifier verifier) {
        Intrinsics.checkNotNullParameter(committedBlockDao, "committedBlockDao");
        Intrinsics.checkNotNullParameter(worldStateHashCalculator, "worldStateHashCalculator");
        Intrinsics.checkNotNullParameter(verifier, "verifier");
        this.committedBlockDao = committedBlockDao;
        this.worldStateHashCalculator = worldStateHashCalculator;
        this.verifier = verifier;
    }

    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }

    public final void validate(Block block) throws InvalidKeyException, NoSuchAlgorithmException, SignatureException,
            InvalidKeySpecException, ValidateException.InvalidBlockHeightException,
            ValidateException.NotSynchronizeBlockHeightException, ValidateException.UnsupportedSmartContractException,
            ValidateException.InvalidWorldStateHashException, ValidateException.WriterVerificationException {
        Intrinsics.checkNotNullParameter(block, "block");
        BlockchainLogger logger = BlockchainLogger.INSTANCE;
        BlockchainLogger.debug$default(logger, "BlockValidator", block.getHeader().getChannelId(), "validate()", null, 8, null);
        // The predecessor is found through the previous-hash field of the header, not by height,
        // so a block whose predecessor is not yet committed gets null here.
        Block previousBlock = this.committedBlockDao.get(block.getHeader().getPreviousBlockHash());
        long height = block.getHeader().getHeight();
        if (previousBlock == null) {
            // Example: with no predecessor found, height 0 passes as a first block, while height 5
            // means the local chain is behind and raises NotSynchronizeBlockHeightException.
            if (height != 0L) {
                BlockchainLogger.error$default(logger, "BlockValidator", block.getHeader().getChannelId(),
                        "NotSynchronizeBlockHeightException(" + block.getHeader().getHeight() + ", "
                        + block.getHeader().getHash() + ")", null, 8, null);
                throw new ValidateException.NotSynchronizeBlockHeightException("validate - block height is not synchronized yet " + block.getHeader().getHeight());
            }
        } else if (height != previousBlock.getHeader().getHeight() + 1L) {
            BlockchainLogger.error$default(logger, "BlockValidator", block.getHeader().getChannelId(),
                    "InvalidBlockHeightException(" + block.getHeader().getHeight() + "/"
                    + previousBlock.getHeader().getHeight() + ", " + block.getHeader().getHash() + ")", null, 8, null);
            throw new ValidateException.InvalidBlockHeightException("validate - block height something wrong " + block.getHeader().getHeight() + " / "
                    + previousBlock.getHeader().getHeight());
        }
        // The version check runs before any hash work, so an unsupported contract throws before
        // calculateWorldStateHash executes anything.
        for (Transaction transaction : block.getTransactions()) {
            long supportedVersion;
            try {
                // An unknown contract id makes the lookup throw, which is reported with the id and
                // version of the transaction.
                supportedVersion = WorldStateKeys.INSTANCE.getContractVersion(transaction.getSmartContractId());
            } catch (BlockchainException.SmartContractLookupException e) {
                throw new ValidateException.UnsupportedSmartContractException("Not supported smart contract, id = " + transaction.getSmartContractId()
                        + ", version = " + transaction.getSmartContractVersion());
            }
            // Only a version newer than the supported one is refused. Example: with supported
            // version 3, a transaction at version 4 throws, and versions 3 or 2 pass.
            if (transaction.getSmartContractVersion() > supportedVersion) {
                throw new ValidateException.UnsupportedSmartContractException("expect: " + supportedVersion + ", found: " + transaction.getSmartContractVersion());
            }
        }
        try {
            // The hash is recomputed by running the block's transactions against channel-scoped
            // storage, then compared as exact strings with the header value.
            if (!Intrinsics.areEqual(block.getHeader().getWorldStateHash(),
                    this.worldStateHashCalculator.calculateWorldStateHash(block.getHeader().getChannelId(), block.getTransactions()))) {
                throw new ValidateException.InvalidWorldStateHashException("validate - worldState Hash is not equal");
            }
        } catch (BlockchainException.SmartContractLookupException e) {
            List<Transaction> transactions = block.getTransactions();
            // collectionSizeOrDefault gives the list size here, so the list is presized to one
            // entry per transaction.
            Collection<Pair<Long, Long>> contractVersions = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(transactions, 10));
            for (Transaction transaction : transactions) {
                contractVersions.add(TuplesKt.to(transaction.getSmartContractId(), transaction.getSmartContractVersion()));
            }
            throw new ValidateException.UnsupportedSmartContractException("Not supported smart contract(), " + contractVersions);
        } catch (TransactionValidator.ValidationException e) {
            BlockchainLogger.INSTANCE.error("BlockValidator", block.getHeader().getChannelId(), "WorldStateHashCalculator error ", e);
            throw new ValidateException.InvalidWorldStateHashException("TransactionValidator.ValidateException");
        }
        // The signature is checked over the decoded header hash with the decoded header public
        // key; malformed Base64 in any of the three fields throws IllegalArgumentException instead
        // of a ValidateException.
        if (!this.verifier.verify(Base64Kt.getDecodeBase64(block.getHeader().getPublicKey()), Base64Kt.getDecodeBase64(block.getHeader().getHash()),
                Base64Kt.getDecodeBase64(block.getHeader().getSignatureOfWriter()))) {
            throw new ValidateException.WriterVerificationException("validate - fail to verification of writer");
        }
    }

    public final void validateLastBlock(String channelId) throws InvalidKeyException, NoSuchAlgorithmException, SignatureException,
            InvalidKeySpecException, ValidateException.InvalidBlockHeightException,
            ValidateException.InvalidWorldStateHashException, ValidateException.LastBlockNotFoundException,
            ValidateException.NotSynchronizeBlockHeightException, ValidateException.WriterVerificationException {
        Intrinsics.checkNotNullParameter(channelId, "channelId");
        BlockchainLogger.debug$default(BlockchainLogger.INSTANCE, "BlockValidator", channelId, "validateLastBlock()", null, 8, null);
        Block latestBlock = this.committedBlockDao.getLatestBlock(channelId);
        if (latestBlock == null) {
            // A channel with no committed block cannot be checked, so it raises
            // LastBlockNotFoundException.
            throw new ValidateException.LastBlockNotFoundException("validateLastBlock - can't get last block on channel(" + channelId + ")");
        }
        // This uses the same height rule as validate, but here the failures are thrown without
        // being logged first.
        Block previousBlock = this.committedBlockDao.get(latestBlock.getHeader().getPreviousBlockHash());
        if (previousBlock == null) {
            if (latestBlock.getHeader().getHeight() != 0L) {
                throw new ValidateException.NotSynchronizeBlockHeightException("validateLastBlock - block height is not synchronized yet "
                        + latestBlock.getHeader().getHeight());
            }
        } else if (latestBlock.getHeader().getHeight() != previousBlock.getHeader().getHeight() + 1L) {
            throw new ValidateException.InvalidBlockHeightException("validateLastBlock - block height something wrong " + latestBlock.getHeader().getHeight()
                    + " / " + previousBlock.getHeader().getHeight());
        }
        // The comparison is with the hash of the storages as they stand now, with no transaction
        // executed, so it passes only when stored state hashes to the value in the latest header.
        if (!Intrinsics.areEqual(latestBlock.getHeader().getWorldStateHash(), this.worldStateHashCalculator.getWorldStateHash(latestBlock.getHeader().getChannelId()))) {
            throw new ValidateException.InvalidWorldStateHashException("validateLastBlock - worldState Hash is not equal");
        }
        if (!this.verifier.verify(Base64Kt.getDecodeBase64(latestBlock.getHeader().getPublicKey()), Base64Kt.getDecodeBase64(latestBlock.getHeader().getHash()),
                Base64Kt.getDecodeBase64(latestBlock.getHeader().getSignatureOfWriter()))) {
            throw new ValidateException.WriterVerificationException("validateLastBlock - fail to verification of writer");
        }
    }

    /**
     * Abstract base class, so callers can catch every block check failure as one type; the
     * constructor taking a marker ignores it and only passes the message on.
     */
    public static abstract class ValidateException extends Exception {
        public ValidateException(String message) {
            super(message);
        }

        public ValidateException(String message, DefaultConstructorMarker marker) {
            this(message);
        }

        public static final class InvalidBlockHeightException extends ValidateException {
            public InvalidBlockHeightException(String message) {
                super(message, null);
            }
        }

        public static final class NotSynchronizeBlockHeightException extends ValidateException {
            public NotSynchronizeBlockHeightException(String message) {
                super(message, null);
            }
        }

        public static final class InvalidWorldStateHashException extends ValidateException {
            public InvalidWorldStateHashException(String message) {
                super(message, null);
            }
        }

        public static final class WriterVerificationException extends ValidateException {
            public WriterVerificationException(String message) {
                super(message, null);
            }
        }

        public static final class LastBlockNotFoundException extends ValidateException {
            public LastBlockNotFoundException(String message) {
                super(message, null);
            }
        }

        public static final class UnsupportedSmartContractException extends ValidateException {
            public UnsupportedSmartContractException(String message) {
                super(message, null);
            }
        }
    }
}
