/*
 * Evaluates a smart contract call on a channel: the public key is shortened into an account id,
 * that account's nonce is fetched, a transaction is built and the client's evaluate result is
 * returned unchanged as Object.
 */
package app.share;

import androidx.annotation.NonNull;

import com.samsung.android.privacy.data.BlockchainServiceClient;
import com.samsung.android.privacy.internal.blockchain.data.Transaction;

import kotlin.jvm.internal.Intrinsics;

public final class SmartContractEvaluator {

    public final BlockchainServiceClient blockchainServiceClient;
    public final TransactionBuilder transactionBuilder;
    public final PublicKeyShortener addressTransformer;

    public SmartContractEvaluator(BlockchainServiceClient blockchainServiceClient, TransactionBuilder transactionBuilder, PublicKeyShortener addressTransformer) {
        Intrinsics.checkNotNullParameter(blockchainServiceClient, "blockchainServiceClient");
        Intrinsics.checkNotNullParameter(transactionBuilder, "transactionBuilder");
        Intrinsics.checkNotNullParameter(addressTransformer, "addressTransformer");
        this.blockchainServiceClient = blockchainServiceClient;
        this.transactionBuilder = transactionBuilder;
        this.addressTransformer = addressTransformer;
    }


    @NonNull
    public final Object evaluate(@NonNull String channelId, @NonNull String publicKey, long amount, long otaCount, long lastOtaTime, @NonNull String smartContractValues) {
        Intrinsics.checkNotNullParameter(channelId, "channelId");
        Intrinsics.checkNotNullParameter(publicKey, "publicKey");
        Intrinsics.checkNotNullParameter(smartContractValues, "smartContractValues");
        // The shortened id is used for the nonce lookup and for evaluate, while the full public
        // key goes into the transaction.
        String shortenedAccountId = addressTransformer.shortenPublicKey(publicKey);
        // The nonce is fetched right before building, and the builder takes lastOtaTime before
        // amount and otaCount, an order different from this method's parameters.
        Transaction transaction = transactionBuilder.createTransaction(blockchainServiceClient.getNonce(channelId, shortenedAccountId), publicKey, lastOtaTime, amount, otaCount, smartContractValues);
        return blockchainServiceClient.evaluate(channelId, transaction, shortenedAccountId);
    }
}
