/*
 * Lets an attestation component report which attestation key type it uses.
 */
package app.crypto;

public interface AttestationKeyProvider {
    AttestationKeyType getKeyType();

    public static enum AttestationKeyType {
        SAMSUNG("sak"),
        GOOGLE("gak");

        /**
         * SupportAttestationGetter compares this label case-insensitively against the keystore
         * key-type system property.
         */
        public final String label;

        private AttestationKeyType(String str) {
            this.label = str;
        }

        public final String getLabel() {
            return this.label;
        }
    }

}
