// Stand-in for Samsung's key attestation class
// com.samsung.android.security.keystore.AttestParameterSpec (parameters of a Samsung-attested key,
// not on any registry). Only the members the app calls.
package com.samsung.android.security.keystore;

import android.security.keystore.KeyGenParameterSpec;

public final class AttestParameterSpec {
    private final String alias;
    private final byte[] challenge;
    private final KeyGenParameterSpec keyGenParameterSpec;
    private final String algorithm;

    private AttestParameterSpec(Builder builder) {
        this.alias = builder.alias;
        this.challenge = builder.challenge;
        this.keyGenParameterSpec = builder.keyGenParameterSpec;
        this.algorithm = builder.algorithm;
    }

    public String getAlias() {
        return alias;
    }

    public byte[] getChallenge() {
        return challenge;
    }

    public KeyGenParameterSpec getKeyGenParameterSpec() {
        return keyGenParameterSpec;
    }

    public String getAlgorithm() {
        return algorithm;
    }

    public static final class Builder {
        private final String alias;
        private final byte[] challenge;
        private KeyGenParameterSpec keyGenParameterSpec;
        private String algorithm;

        public Builder(String alias, byte[] challenge) {
            this.alias = alias;
            this.challenge = challenge;
        }

        public Builder setKeyGenParameterSpec(KeyGenParameterSpec spec) {
            this.keyGenParameterSpec = spec;
            return this;
        }

        public Builder setAlgorithm(String algorithm) {
            this.algorithm = algorithm;
            return this;
        }

        public AttestParameterSpec build() {
            return new AttestParameterSpec(this);
        }
    }
}
