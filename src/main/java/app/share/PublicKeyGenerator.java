/*
 * Turns an index into a Base64 string of an encoded public key. The path builder maps the index to
 * a derivation path, the key pair provider returns the pair for that path, and the public key's
 * encoded bytes are Base64-encoded.
 */
package app.share;

import app.di.Base64EncodeKt;
import app.di.Logger;
import app.crypto.KeyPairProvider;

/**
 * Generates the encoded public key of the key pair at the HD path built for an index.
 */
public final class PublicKeyGenerator {

    public final DerivationPathBuilder hdPathBuilder;
    public final KeyPairProvider keyPairGenerator;

    public static final Companion Companion = new Companion();

    public PublicKeyGenerator(DerivationPathBuilder hdPathBuilder, KeyPairProvider keyPairGenerator) {
        this.hdPathBuilder = hdPathBuilder;
        this.keyPairGenerator = keyPairGenerator;
    }

	/**
	 * Nothing is cached: each call rebuilds the path and asks the provider again.
	 */
	public final String generatePublicKey(int index) {
        Logger.debug(Logger.INSTANCE, "PublicKeyGenerator", "generate()", (Throwable) null, 4, null);

		byte[] encoded = keyPairGenerator.getKeyPair(this.hdPathBuilder.getDerivationPath(index)).getPublic().getEncoded();
		return Base64EncodeKt.encodeBase64(encoded);
	}

    public static final class Companion {
        public Companion() {
        }
    }

}
