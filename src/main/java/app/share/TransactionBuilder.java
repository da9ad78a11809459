/*
 * Forwards transaction parameters unchanged to the blockchain service client's buildTransaction.
 * The static $default variant lets callers drop the payload through a bit mask.
 */
package app.share;

import com.samsung.android.privacy.data.BlockchainServiceClient;
import com.samsung.android.privacy.internal.blockchain.data.Transaction;

public final class TransactionBuilder {
	public final BlockchainServiceClient blockchainServiceClient;

	public TransactionBuilder(BlockchainServiceClient blockchainServiceClient) {
		this.blockchainServiceClient = blockchainServiceClient;
	}

	// Payload falls back to null when bit 0x20 of the mask is set
	public static Transaction createTransaction$default(TransactionBuilder transactionBuilder, long amount, String publicKey, long maxFee, long epoch, long sequenceNo, String payload, int mask, Object marker) {
		// A mask of 32 or 33 yields a null payload, while a mask of 0 forwards the given payload.
		// No other bit changes any argument.
		return transactionBuilder.createTransaction(amount, publicKey, maxFee, epoch, sequenceNo, (mask & 32) != 0 ? null : payload);
	}

	public final Transaction createTransaction(long amount, String publicKey, long maxFee, long epoch, long sequenceNo, String payload) {
		return this.blockchainServiceClient.buildTransaction(amount, publicKey, maxFee, epoch, sequenceNo, payload);
	}
}
