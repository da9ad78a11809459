/*
 * Contract for generating a key pair under an alias together with a certificate chain that attests
 * it, with the given challenge bound into the attestation.
 */
package app.crypto;

import androidx.annotation.NonNull;

import java.io.IOException;
import java.security.InvalidAlgorithmParameterException;
import java.security.KeyPair;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;

import kotlin.Pair;

/**
 * Attestation으로부터 Challenge 값이 포함된 key pair, certificate chain을<br>
 * 발급받기 위한 인터페이스
 */
public interface AttestationKeyPairProvider extends AttestationKeyProvider {

    /**
     * The challenge bytes are carried into the attestation so a verifier of the returned chain can
     * match them.
     */
    Pair<KeyPair, Certificate[]> generateAttestedKeyPair(@NonNull String alias, @NonNull byte[] challenge) throws IOException, InvalidAlgorithmParameterException, KeyStoreException, NoSuchAlgorithmException, NoSuchProviderException, CertificateException;
}
