/*
 * Creates an RSA signing key pair under an alias through Samsung's keystore attestation library,
 * embedding the caller's challenge. It returns the pair with the certificate chain that attests
 * it, and reports SAMSUNG as its key type, which AttestationProviderSelector matches.
 */
package app.crypto;

import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;

import androidx.annotation.NonNull;

import com.samsung.android.security.keystore.AttestParameterSpec;
import com.samsung.android.security.keystore.AttestationUtils;

import kotlin.Pair;

import java.security.KeyPair;
import java.security.cert.Certificate;

/**
 * Samsung Attestator를 통해 Key Pair와 Certificate Chain을 생성하는 Class
 */
public final class SamsungAttestationKeyPairGenerator implements AttestationKeyPairProvider {

    public final AttestationKeyType keyType = AttestationKeyType.SAMSUNG;

    @NonNull
    @Override
    public AttestationKeyType getKeyType() {
        return keyType;
    }

    @Override
    @NonNull
    public Pair<KeyPair, Certificate[]> generateAttestedKeyPair(@NonNull String alias, @NonNull byte[] challenge) {

        AttestationUtils attestationUtils = new AttestationUtils();

        // The key may sign and verify with SHA-256 or SHA-1 digests and PKCS#1 v1.5 padding, which
        // covers RsaSigner's SHA256WithRSA.
        KeyGenParameterSpec keyGenParameterSpec =
                new KeyGenParameterSpec
                        .Builder(alias, KeyProperties.PURPOSE_SIGN | KeyProperties.PURPOSE_VERIFY)
                        .setDigests(KeyProperties.DIGEST_SHA256, KeyProperties.DIGEST_SHA1)
                        .setSignaturePaddings(KeyProperties.SIGNATURE_PADDING_RSA_PKCS1)
                        .build();

        // Ties the challenge to the same alias so that it is carried into the attestation.
        AttestParameterSpec attestSpec =
                new AttestParameterSpec
                        .Builder(alias, challenge)
                        .setKeyGenParameterSpec(keyGenParameterSpec)
                        .setAlgorithm(KeyProperties.KEY_ALGORITHM_RSA)
                        .build();

        KeyPair keyPair = attestationUtils.generateKeyPair(attestSpec);

        // Looked up by the same alias, so the chain describes the key generated just above.
        Certificate[] certificateChain = attestationUtils.getCertificateChain(alias);

        return new Pair<>(keyPair, certificateChain);
    }
}
