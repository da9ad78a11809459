/*
 * Holds a derivation path builder, a key pair provider and a public key shortener supplied at
 * construction and exposes them as public final fields; no method here uses them.
 */
package app.share;

import app.crypto.KeyPairProvider;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class AddressKeyProvider {

    public static final Companion Companion = new Companion(null);
    public final DerivationPathBuilder hdPathBuilder;
    public final KeyPairProvider keyPairGenerator;
    public final PublicKeyShortener addressTransformer;

    /**
     * Each dependency is null-checked before any field is assigned, so a null argument fails
     * construction at once.
     */
    public AddressKeyProvider(DerivationPathBuilder hdPathBuilder, KeyPairProvider keyPairGenerator, PublicKeyShortener addressTransformer) {
        Intrinsics.checkNotNullParameter(hdPathBuilder, "hdPathBuilder");
        Intrinsics.checkNotNullParameter(keyPairGenerator, "keyPairGenerator");
        Intrinsics.checkNotNullParameter(addressTransformer, "addressTransformer");
        this.hdPathBuilder = hdPathBuilder;
        this.keyPairGenerator = keyPairGenerator;
        this.addressTransformer = addressTransformer;
    }

    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
