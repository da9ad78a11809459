// Stand-in for Samsung's key attestation class
// com.samsung.android.security.keystore.AttestationUtils (Samsung Attestation Key, not on any
// registry). Only the members the app calls. Keys and chains come from the "AndroidKeyStore"
// provider (in tests the software stand-in app.stubs.AndroidKeyStoreProvider): the key pair is
// generated with the spec's KeyGenParameterSpec and the chain is the one stored for the alias.
package com.samsung.android.security.keystore;

import java.security.GeneralSecurityException;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.ProviderException;
import java.security.cert.Certificate;

public class AttestationUtils {
    private static final String PROVIDER = "AndroidKeyStore";

    public KeyPair generateKeyPair(AttestParameterSpec spec) {
        try {
            KeyPairGenerator generator = KeyPairGenerator.getInstance(spec.getAlgorithm(), PROVIDER);
            generator.initialize(spec.getKeyGenParameterSpec());
            return generator.generateKeyPair();
        } catch (GeneralSecurityException e) {
            throw new ProviderException("attested key generation failed", e);
        }
    }

    public Certificate[] getCertificateChain(String alias) {
        try {
            KeyStore keyStore = KeyStore.getInstance(PROVIDER);
            keyStore.load(null);
            return keyStore.getCertificateChain(alias);
        } catch (GeneralSecurityException | java.io.IOException e) {
            throw new ProviderException("certificate chain lookup failed", e);
        }
    }
}
