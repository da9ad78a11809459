/*
 * Holds the Google and Samsung attestation signers together with the getter that reports the
 * device's supported attestation key type; it keeps these three references for callers and adds no
 * behavior.
 */
package app.crypto;

import androidx.annotation.NonNull;

public final class AttestationSignerRegistry {
	public final GoogleAttestationProvider googleAttestationSigner;
	public final SamsungAttestationSigner samsungAttestationSigner;
	public final SupportAttestationGetter supportAttestationGetter;

	public AttestationSignerRegistry(@NonNull GoogleAttestationProvider googleAttestationSinger, @NonNull SamsungAttestationSigner samsungAttestationSigner, @NonNull SupportAttestationGetter supportAttestationGetter) {
		super();
		this.googleAttestationSigner = googleAttestationSinger;
		this.samsungAttestationSigner = samsungAttestationSigner;
		this.supportAttestationGetter = supportAttestationGetter;
	}
}
