/*
 * Creates Transaction objects whose hash is derived from their content. buildTransaction computes
 * the hash through computeTransactionHash, logs it with the nonce and passes it to the constructor
 * together with the given fields.
 */
package blockchain;

import com.samsung.android.privacy.internal.blockchain.data.Transaction;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

/**
 * This is a util class to build a {@link Transaction}
 */
public final class TransactionBuilder {
    public static final Companion companion = new Companion((DefaultConstructorMarker) null);

    /**
     * Kotlin default-argument bridge: bit 0x20 marks the sixth argument, smartContractValues, as
     * omitted and replaces it with null.
     */
    public static /* synthetic */ Transaction buildTransaction$default(TransactionBuilder builder, long nonce, String publicKey, long smartContractVersion, long smartContractId, long smartContractFunctionId, String smartContractValues, int mask, Object marker) {
        return builder.buildTransaction(nonce, publicKey, smartContractVersion, smartContractId, smartContractFunctionId, (mask & 0x20) != 0 ? null : smartContractValues);
    }

    public final Transaction buildTransaction(long nonce, String publicKey, long smartContractVersion, long smartContractId, long smartContractFunctionId, String smartContractValues) {
        Intrinsics.checkNotNullParameter(publicKey, "publicKey");
        String hash = computeTransactionHash(publicKey, smartContractVersion, smartContractId, smartContractFunctionId, smartContractValues, nonce);
        BlockchainLogger.INSTANCE.info("TransactionBuilder", "", "transaction build(" + nonce + "), " + hash, null);
        // the two trailing properties keep their default values (mask 384)
        return new Transaction(hash, nonce, publicKey, smartContractVersion, smartContractId, smartContractFunctionId, smartContractValues, null, null);
    }

    public final String computeTransactionHash(String publicKey, long smartContractVersion, long smartContractId, long smartContractFunctionId, String smartContractValues, long nonce) {
        Intrinsics.checkNotNullParameter(publicKey, "publicKey");
        StringBuilder sb = new StringBuilder();
        // Fields are concatenated without separators in the order key, nonce, version, contract
        // id, function id, values, which differs from the parameter order; changing it changes
        // every hash.
        sb.append(publicKey);
        sb.append(nonce);
        sb.append(smartContractVersion);
        sb.append(smartContractId);
        sb.append(smartContractFunctionId);
        // A null smartContractValues contributes nothing, unlike a null extraData in BlockBuilder.
        // Example: key "k", nonce 2, version 1, id 7, function 3 and no values hash the string
        // "k2173".
        if (smartContractValues == null) {
            smartContractValues = "";
        }
        sb.append(smartContractValues);
        return Sha256Kt.sha256Base64(sb.toString());
    }

    public static final class Companion {
        public Companion() {
        }

        public /* synthetic */ Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }
}
