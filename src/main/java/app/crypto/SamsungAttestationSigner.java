/*
 * Wraps a SamsungAttestationKeyPairGenerator and reports SAMSUNG as its attestation key type; that
 * report is its only behavior.
 */
package app.crypto;

import androidx.annotation.NonNull;

public final class SamsungAttestationSigner implements AttestationKeyProvider {
	public static final Companion Companion = new Companion();

	public final SamsungAttestationKeyPairGenerator generator;
	public final AttestationKeyType keyType = AttestationKeyType.SAMSUNG;

	public SamsungAttestationSigner(@NonNull SamsungAttestationKeyPairGenerator samsungAttestationKeyPairGenerator) {
		generator = samsungAttestationKeyPairGenerator;
	}

	public static final class Companion {
		public Companion() {
		}
	}

	@NonNull
	@Override
	public AttestationKeyType getKeyType() {
		return keyType;
	}
}
