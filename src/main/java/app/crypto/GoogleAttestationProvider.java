/*
 * Reports a fixed attestation key type and keeps the key pair generator passed to its constructor
 * in the generator field. The constructor rejects a null generator.
 */
package app.crypto;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class GoogleAttestationProvider implements AttestationKeyProvider {
    public static final Companion companion = new Companion(null);
    public final AttestationKeyProvider.AttestationKeyType attestationType = AttestationKeyProvider.AttestationKeyType.GOOGLE;
    public final GoogleAttestationKeyPairGenerator generator;

    public GoogleAttestationProvider(GoogleAttestationKeyPairGenerator googleAttestationKeyPairGenerator) {
        Intrinsics.checkNotNullParameter(googleAttestationKeyPairGenerator, "googleAttestationKeyPairGenerator");
        this.generator = googleAttestationKeyPairGenerator;
    }

    @Override
    public AttestationKeyProvider.AttestationKeyType getKeyType() {
        return this.attestationType;
    }

    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
