/*
 * Creates an RSA key pair inside the Android keystore under a given alias, bound to an attestation
 * challenge. It returns the pair together with the certificate chain the keystore holds for that
 * alias. getKeyType reports a fixed attestation key type.
 */
package app.crypto;

import android.security.keystore.KeyGenParameterSpec;

import java.io.IOException;
import java.security.InvalidAlgorithmParameterException;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;

import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;

public final class GoogleAttestationKeyPairGenerator implements AttestationKeyPairProvider {
    public final AttestationKeyProvider.AttestationKeyType attestationType = AttestationKeyProvider.AttestationKeyType.GOOGLE;

    @Override
    public AttestationKeyProvider.AttestationKeyType getKeyType() {
        return this.attestationType;
    }

    @Override
    public Pair<KeyPair, Certificate[]> generateAttestedKeyPair(String alias, byte[] challenge) throws IOException, InvalidAlgorithmParameterException, KeyStoreException, NoSuchAlgorithmException, NoSuchProviderException, CertificateException {
        Intrinsics.checkNotNullParameter(alias, "alias");
        Intrinsics.checkNotNullParameter(challenge, "challenge");
        KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
        // The keystore must be loaded, here with no parameter, before getCertificateChain can be
        // called on it.
        keyStore.load(null);
        KeyPairGenerator keyPairGenerator = KeyPairGenerator.getInstance("RSA", "AndroidKeyStore");
        // Purposes 4 | 8 are KeyProperties.PURPOSE_SIGN and PURPOSE_VERIFY, so the key is for
        // signatures with SHA-256 or SHA-1 digests and PKCS#1 padding. The challenge is bound into
        // the key's attestation.
        KeyGenParameterSpec.Builder purposes = new KeyGenParameterSpec.Builder(alias, 4 | 8).setDigests(new String[]{"SHA-256", "SHA-1"}).setSignaturePaddings(new String[]{"PKCS1"}).setAttestationChallenge(challenge);
        keyPairGenerator.initialize(purposes.build());
        KeyPair genKeyPair = keyPairGenerator.genKeyPair();
        Intrinsics.checkNotNullExpressionValue(genKeyPair, "genKeyPair()");
        // The chain is read only after generation, because the keystore creates it along with the
        // key. Its leaf certificate holds the new public key.
        Certificate[] certificateChain = keyStore.getCertificateChain(alias);
        Intrinsics.checkNotNullExpressionValue(certificateChain, "keystore.getCertificateChain(alias)");
        return new Pair<>(genKeyPair, certificateChain);
    }
}
