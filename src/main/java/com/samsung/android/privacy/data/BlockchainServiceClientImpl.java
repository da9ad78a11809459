/*
 * Implements BlockchainServiceClient by calling BlockchainApis and, for most calls, blocking on
 * get() so the result reaches the caller synchronously. Failures are rethrown through sneakyThrow,
 * which lets checked exceptions escape methods that declare none. Four methods, both createChannel
 * overloads, deleteChannel and submit, unwrap an ExecutionException to its cause when that cause
 * is a BlockchainApiException; the others rethrow whatever was thrown. Only the Transaction
 * overload of createChannel and submit pass their transaction through TransactionSigner first; the
 * rest hand their arguments to BlockchainApis unchanged.
 */
package com.samsung.android.privacy.data;

import com.samsung.android.privacy.internal.blockchain.data.Block;
import com.samsung.android.privacy.internal.blockchain.data.Transaction;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutionException;

import app.share.TransactionSigner;

import blockchain.BlockchainApis;

import kotlin.Pair;

public final class BlockchainServiceClientImpl implements BlockchainServiceClient {
    private final BlockchainApis blockchainApis;

    private final TransactionSigner transactionSigner;

    public BlockchainServiceClientImpl(BlockchainApis blockchainApis,
                                       TransactionSigner transactionSigner) {
        Intrinsics.checkNotNullParameter(blockchainApis, "blockchainApis");
        Intrinsics.checkNotNullParameter(transactionSigner, "transactionSigner");
        this.blockchainApis = blockchainApis;
        this.transactionSigner = transactionSigner;
    }

    @Override
    public Transaction buildTransaction(long nonce, String publicKey, long gasLimit,
                                        long gasPrice, long chainId, String payload) {
        Intrinsics.checkNotNullParameter(publicKey, "publicKey");

        try {
            // Any failure, including an ExecutionException from get(), reaches the caller as
            // thrown, with no unwrapping.
            return blockchainApis.buildTransaction(nonce, publicKey, gasLimit, gasPrice, chainId, payload).get();
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public void createChannel(String channelId, String hdPath, Block block) {
        Intrinsics.checkNotNullParameter(channelId, "channelId");
        Intrinsics.checkNotNullParameter(hdPath, "hdPath");
        Intrinsics.checkNotNullParameter(block, "block");

        try {
            blockchainApis.createChannelWithBlock(channelId, hdPath, block).get();
        } catch (ExecutionException e) {
            Throwable throwable = e.getCause();
            // A BlockchainApiException cause is thrown bare so callers can catch that type
            // directly; any other cause stays inside its ExecutionException. For example, an
            // IllegalStateException cause surfaces as the ExecutionException.
            throw sneakyThrow(throwable instanceof BlockchainApis.BlockchainApiException
                ? throwable : e);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public void createChannel(String channelId, String hdPath, Transaction transaction) {
        Intrinsics.checkNotNullParameter(channelId, "channelId");
        Intrinsics.checkNotNullParameter(hdPath, "hdPath");
        Intrinsics.checkNotNullParameter(transaction, "transaction");

        try {
            // Signing comes before channel creation, so if the signer throws,
            // createChannelWithTransaction is never called. A signer failure that is not an
            // ExecutionException is rethrown as is by the last branch.
            Transaction signedTransaction = transactionSigner.signTransaction(channelId,
                transaction);

            blockchainApis.createChannelWithTransaction(channelId, hdPath,
                signedTransaction).get();
        } catch (ExecutionException e) {
            Throwable throwable = e.getCause();
            throw sneakyThrow(throwable instanceof BlockchainApis.BlockchainApiException
                ? throwable : e);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public void deleteChannel(String channelId) {
        Intrinsics.checkNotNullParameter(channelId, "channelId");

        try {
            blockchainApis.deleteChannel(channelId).get();
        } catch (ExecutionException e) {
            Throwable throwable = e.getCause();
            throw sneakyThrow(throwable instanceof BlockchainApis.BlockchainApiException
                ? throwable : e);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public Object evaluate(String channelId, Transaction transaction, String channelMemberId) {
        Intrinsics.checkNotNullParameter(channelId, "channelId");
        Intrinsics.checkNotNullParameter(transaction, "transaction");
        Intrinsics.checkNotNullParameter(channelMemberId, "channelMemberId");

        try {
            // Evaluates the transaction as given, without signing, and returns whatever the
            // blockchain layer yields, typed only as Object.
            return blockchainApis.evaluateTransaction(channelId, transaction).get();
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public void flush(String channelId) {
        Intrinsics.checkNotNullParameter(channelId, "channelId");

        // Unlike most methods here, nothing is awaited or caught. Whatever flushChannel returns is
        // discarded, and anything it throws passes straight up.
        blockchainApis.flushChannel(channelId);
    }

    @Override
    public List<String> getAllChannels() {
        try {
            return blockchainApis.getChannels().get();
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public Block getBlock(String channelId, long blockNumber) {
        Intrinsics.checkNotNullParameter(channelId, "channelId");

        try {
            return blockchainApis.getBlock(channelId, blockNumber).get();
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public Block getLatestBlock(String channelId) throws InterruptedException, ExecutionException {
        Intrinsics.checkNotNullParameter(channelId, "channelId");

        // The one method that skips sneakyThrow: InterruptedException and ExecutionException from
        // get() reach the caller as the declared checked exceptions, with the latter still
        // wrapping its cause.
        return blockchainApis.getLatestBlock(channelId).get();
    }

    @Override
    public String getLog() {
        try {
            return blockchainApis.getLog().get();
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public long getNonce(String channelId, String channelMemberId) {
        Intrinsics.checkNotNullParameter(channelId, "channelId");
        Intrinsics.checkNotNullParameter(channelMemberId, "channelMemberId");

        try {
            // The count passes through intValue() before widening to long, so only values within
            // int range come back unchanged; for example, 3000000000 comes back as -1294967296.
            return blockchainApis.getTransactionCount(channelId, channelMemberId).get().intValue();
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public Map<String, Pair<Long, Transaction>> getOldestPendingTransactions(List<String> channelIds) {
        Intrinsics.checkNotNullParameter(channelIds, "channelIds");

        try {
            return blockchainApis.getOldestTransactions(channelIds).get();
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public List<Transaction> getPendingTransactions(String channelId) {
        Intrinsics.checkNotNullParameter(channelId, "channelId");

        try {
            return blockchainApis.getPendingTransactions(channelId).get();
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public void initialize(String channelId) {
        Intrinsics.checkNotNullParameter(channelId, "channelId");

        // As with flushChannel, nothing is awaited or caught.
        blockchainApis.initialize(channelId);
    }

    @Override
    public boolean isChannelExisted(String channelId) {
        Intrinsics.checkNotNullParameter(channelId, "channelId");

        try {
            // The result is unboxed inside the try, so a null result raises NullPointerException,
            // which is rethrown like any other failure.
            return blockchainApis.isChannelExisted(channelId).get();
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public void matchNonce() {
        try {
            // Takes no channel id and forwards to resetNonces with no arguments.
            blockchainApis.resetNonces().get();
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public void setChannelHdPath(String channelId, String hdPath) {
        Intrinsics.checkNotNullParameter(channelId, "channelId");
        Intrinsics.checkNotNullParameter(hdPath, "hdPath");

        try {
            blockchainApis.setChannelHdPath(channelId, hdPath).get();
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public void submit(String channelId, Transaction transaction) {
        Intrinsics.checkNotNullParameter(channelId, "channelId");
        Intrinsics.checkNotNullParameter(transaction, "transaction");

        try {
            // The transaction is signed for this channel before submission; the unsigned input is
            // never the one submitted.
            Transaction signedTransaction = transactionSigner.signTransaction(channelId,
                transaction);

            blockchainApis.submitTransaction(channelId, signedTransaction).get();
        } catch (ExecutionException e) {
            Throwable throwable = e.getCause();
            throw sneakyThrow(throwable instanceof BlockchainApis.BlockchainApiException
                ? throwable : e);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows any throwable, checked ones included, without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is inferred as RuntimeException at each call site, so javac accepts checked
        // throwables. The return type never yields a value; it exists so callers can write throw
        // sneakyThrow(...) where the compiler needs the method to end in a throw.
        throw (T) thrown;
    }
}
