// Stand-in for the platform's "AndroidKeyStore" JCA provider: software keys kept in memory,
// key pairs published with self-signed certificates. Used because Robolectric has no
// AndroidKeyStore. Test-only; nothing here is hardware-backed or persisted.
package app.stubs;

import android.security.keystore.KeyGenParameterSpec;
import java.io.*;
import java.security.*;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;
import java.security.spec.*;
import java.util.*;
import javax.crypto.*;
import javax.crypto.spec.*;
import org.spongycastle.asn1.*;
import org.spongycastle.asn1.pkcs.PKCSObjectIdentifiers;
import org.spongycastle.asn1.x500.X500Name;
import org.spongycastle.asn1.x509.*;
import org.spongycastle.asn1.x9.X9ObjectIdentifiers;

public final class AndroidKeyStoreProvider extends Provider {
    public static final String NAME = "AndroidKeyStore";

    private static final class StoredEntry {
        final Key key;
        final Certificate[] chain; // null for secret keys
        final Date created = new Date();
        StoredEntry(Key key, Certificate[] chain) { this.key = key; this.chain = chain; }
    }

    /** Shared by every KeyStore instance whose provider class came from this class loader. */
    private static final Map<String, StoredEntry> ENTRIES = new LinkedHashMap<>();

    public AndroidKeyStoreProvider() {
        super(NAME, "1.0", "In-memory software stand-in for AndroidKeyStore");
        // Only four services are registered here: the AndroidKeyStore KeyStore, an AES
        // KeyGenerator, and RSA and EC KeyPairGenerators. The platform provider also offers HMAC
        // key generators and key factories, so lookups for those fail here.
        put("KeyStore." + NAME, Spi.class.getName());
        put("KeyGenerator.AES", AesGenerator.class.getName());
        put("KeyPairGenerator.RSA", RsaGenerator.class.getName());
        put("KeyPairGenerator.EC", EcGenerator.class.getName());
    }

    /** Adds the provider once; replaces one whose class is from another loader (older Robolectric sandbox). */
    public static synchronized void install() {
        Provider existing = Security.getProvider(NAME);
        if (existing != null && existing.getClass() == AndroidKeyStoreProvider.class) return;
        if (existing != null) Security.removeProvider(NAME);
        Security.addProvider(new AndroidKeyStoreProvider());
    }

    /** Drops every stored key, for use between tests. */
    public static void reset() { synchronized (ENTRIES) { ENTRIES.clear(); } }

    static void store(String alias, Key key, Certificate[] chain) {
        synchronized (ENTRIES) { ENTRIES.put(alias, new StoredEntry(key, chain)); }
    }
    static StoredEntry lookup(String alias) { synchronized (ENTRIES) { return ENTRIES.get(alias); } }
    static KeyGenParameterSpec checkSpec(AlgorithmParameterSpec params) throws InvalidAlgorithmParameterException {
        if (params instanceof KeyGenParameterSpec) return (KeyGenParameterSpec) params;
        throw new InvalidAlgorithmParameterException("AndroidKeyStore needs a KeyGenParameterSpec, got " + params);
    }
    static UnsupportedOperationException needSpec() { return new UnsupportedOperationException("use a KeyGenParameterSpec"); }

    /** Self-signed X.509 v3 certificate using the spec's subject, serial number and validity dates. */
    static Certificate selfSign(KeyPair pair, KeyGenParameterSpec spec) throws GeneralSecurityException, IOException {
        boolean ec = "EC".equals(pair.getPrivate().getAlgorithm());
        AlgorithmIdentifier sigAlg = ec ? new AlgorithmIdentifier(X9ObjectIdentifiers.ecdsa_with_SHA256)
                : new AlgorithmIdentifier(PKCSObjectIdentifiers.sha256WithRSAEncryption, DERNull.INSTANCE);
        X500Name name = X500Name.getInstance(spec.getCertificateSubject().getEncoded());
        V3TBSCertificateGenerator tbsGen = new V3TBSCertificateGenerator();
        tbsGen.setSerialNumber(new ASN1Integer(spec.getCertificateSerialNumber()));
        tbsGen.setSignature(sigAlg);
        tbsGen.setIssuer(name); // self-signed: issuer == subject
        tbsGen.setSubject(name);
        tbsGen.setStartDate(new Time(spec.getCertificateNotBefore()));
        tbsGen.setEndDate(new Time(spec.getCertificateNotAfter()));
        tbsGen.setSubjectPublicKeyInfo(SubjectPublicKeyInfo.getInstance(pair.getPublic().getEncoded()));
        if (spec.getAttestationChallenge() != null) {
            // Key attestation extension (KeyDescription, software level): the challenge is in the leaf, as on a phone.
            ASN1Encodable[] description = {new ASN1Integer(3), new ASN1Enumerated(0), new ASN1Integer(4), new ASN1Enumerated(0),
                    new DEROctetString(spec.getAttestationChallenge()), new DEROctetString(new byte[0]), new DERSequence(), new DERSequence()};
            tbsGen.setExtensions(new Extensions(new Extension(new ASN1ObjectIdentifier("1.3.6.1.4.1.11129.2.1.17"), false,
                    new DERSequence(description).getEncoded(ASN1Encoding.DER))));
        }
        TBSCertificate tbs = tbsGen.generateTBSCertificate();
        // Certificate ::= SEQUENCE { tbsCertificate, signatureAlgorithm, signatureValue }
        Signature signer = Signature.getInstance(ec ? "SHA256withECDSA" : "SHA256withRSA");
        signer.initSign(pair.getPrivate());
        signer.update(tbs.getEncoded(ASN1Encoding.DER));
        ASN1Encodable[] cert = {tbs, sigAlg, new DERBitString(signer.sign())};
        byte[] der = new DERSequence(cert).getEncoded(ASN1Encoding.DER);
        return CertificateFactory.getInstance("X.509").generateCertificate(new ByteArrayInputStream(der));
    }

    public static final class Spi extends KeyStoreSpi {
        /**
         * Returns the very object that was stored, with its key material readable through
         * getEncoded. Keys from the platform keystore return null there.
         */
        @Override public Key engineGetKey(String alias, char[] password) {
            StoredEntry e = lookup(alias);
            return e == null ? null : e.key;
        }
        @Override public Certificate[] engineGetCertificateChain(String alias) {
            StoredEntry e = lookup(alias);
            return e == null || e.chain == null ? null : e.chain.clone();
        }
        @Override public Certificate engineGetCertificate(String alias) {
            Certificate[] chain = engineGetCertificateChain(alias);
            return chain == null ? null : chain[0];
        }
        @Override public Date engineGetCreationDate(String alias) {
            StoredEntry e = lookup(alias);
            return e == null ? null : (Date) e.created.clone();
        }
        /**
         * The password is ignored and the key object itself is kept. The platform keystore refuses
         * a non-empty password and keeps only a keystore-backed copy whose encoded form is not
         * exposed.
         */
        @Override public void engineSetKeyEntry(String alias, Key key, char[] password, Certificate[] chain) {
            store(alias, key, chain == null || chain.length == 0 ? null : chain.clone());
        }
        @Override public void engineSetKeyEntry(String alias, byte[] key, Certificate[] chain)
                throws KeyStoreException {
            throw new KeyStoreException("unsupported");
        }
        /**
         * Trusted-certificate entries are refused here, while the platform keystore stores them.
         * As a result, engineIsCertificateEntry is always false in this stub.
         */
        @Override public void engineSetCertificateEntry(String alias, Certificate cert) throws KeyStoreException {
            throw new KeyStoreException("unsupported");
        }
        @Override public void engineDeleteEntry(String alias) { synchronized (ENTRIES) { ENTRIES.remove(alias); } }
        @Override public Enumeration<String> engineAliases() {
            synchronized (ENTRIES) { return Collections.enumeration(new ArrayList<>(ENTRIES.keySet())); }
        }
        @Override public boolean engineContainsAlias(String alias) { return lookup(alias) != null; }
        @Override public int engineSize() { synchronized (ENTRIES) { return ENTRIES.size(); } }
        @Override public boolean engineIsKeyEntry(String alias) { return lookup(alias) != null; }
        @Override public boolean engineIsCertificateEntry(String alias) { return false; }
        @Override public String engineGetCertificateAlias(Certificate cert) {
            synchronized (ENTRIES) {
                for (Map.Entry<String, StoredEntry> e : ENTRIES.entrySet()) {
                    if (e.getValue().chain != null && e.getValue().chain[0].equals(cert)) return e.getKey();
                }
                return null;
            }
        }
        @Override public void engineStore(OutputStream out, char[] password) { throw new UnsupportedOperationException(); }
        @Override public void engineLoad(InputStream stream, char[] password) {
            if (stream != null) throw new IllegalArgumentException("AndroidKeyStore takes no input stream");
        }
        @Override public KeyStore.Entry engineGetEntry(String alias, KeyStore.ProtectionParameter protection) {
            StoredEntry e = lookup(alias);
            if (e == null) return null;
            return e.key instanceof PrivateKey ? new KeyStore.PrivateKeyEntry((PrivateKey) e.key, e.chain.clone())
                    : new KeyStore.SecretKeyEntry((SecretKey) e.key);
        }
        /** Private-key and secret-key entries only (KeyProtection is ignored); WrappedKeyEntry is refused. */
        @Override public void engineSetEntry(String alias, KeyStore.Entry entry, KeyStore.ProtectionParameter protection)
                throws KeyStoreException {
            if (entry instanceof KeyStore.PrivateKeyEntry) {
                KeyStore.PrivateKeyEntry pke = (KeyStore.PrivateKeyEntry) entry;
                store(alias, pke.getPrivateKey(), pke.getCertificateChain());
            } else if (entry instanceof KeyStore.SecretKeyEntry) {
                store(alias, ((KeyStore.SecretKeyEntry) entry).getSecretKey(), null);
            } else {
                throw new KeyStoreException("unsupported entry type: " + entry);
            }
        }
    }

    public static final class AesGenerator extends KeyGeneratorSpi {
        private KeyGenParameterSpec spec;
        private SecureRandom random;
        @Override protected void engineInit(SecureRandom random) { throw needSpec(); }
        @Override protected void engineInit(int keySize, SecureRandom random) { throw needSpec(); }
        @Override protected void engineInit(AlgorithmParameterSpec params, SecureRandom random)
                throws InvalidAlgorithmParameterException {
            spec = checkSpec(params);
            this.random = random != null ? random : new SecureRandom();
        }
        @Override protected SecretKey engineGenerateKey() {
            if (spec == null) throw new IllegalStateException("not initialized");
            // With no key size in the spec, this makes a 256-bit key; the platform generator
            // defaults AES to 128 bits. The spec's purposes, block modes, paddings and
            // authentication requirements are not enforced on the key.
            byte[] material = new byte[(spec.getKeySize() == -1 ? 256 : spec.getKeySize()) / 8];
            random.nextBytes(material);
            SecretKey key = new SecretKeySpec(material, "AES");
            store(spec.getKeystoreAlias(), key, null);
            return key;
        }
    }

    /** With an attestation challenge the chain is still just the self-signed certificate (which then carries the challenge). */
    private abstract static class PairGenerator extends KeyPairGeneratorSpi {
        private final String algorithm;
        private KeyGenParameterSpec spec;
        private SecureRandom random;

        PairGenerator(String algorithm) { this.algorithm = algorithm; }
        @Override public void initialize(int keySize, SecureRandom random) { throw needSpec(); }
        @Override public void initialize(AlgorithmParameterSpec params, SecureRandom random)
                throws InvalidAlgorithmParameterException {
            spec = checkSpec(params);
            this.random = random != null ? random : new SecureRandom();
        }
        @Override public KeyPair generateKeyPair() {
            if (spec == null) throw new IllegalStateException("not initialized");
            try {
                KeyPairGenerator generator = KeyPairGenerator.getInstance(algorithm);
                if ("EC".equals(algorithm)) {
                    AlgorithmParameterSpec curve = spec.getAlgorithmParameterSpec();
                    // Without an ECGenParameterSpec the curve is always secp256r1, even if the
                    // spec sets another key size. The platform picks the curve from that size
                    // (224, 256, 384 or 521 bits).
                    if (!(curve instanceof ECGenParameterSpec)) curve = new ECGenParameterSpec("secp256r1");
                    generator.initialize(curve, random);
                } else {
                    generator.initialize(spec.getKeySize() == -1 ? 2048 : spec.getKeySize(), random);
                }
                KeyPair pair = generator.generateKeyPair();
                store(spec.getKeystoreAlias(), pair.getPrivate(), new Certificate[] {selfSign(pair, spec)});
                return pair;
            } catch (GeneralSecurityException | IOException e) {
                throw new ProviderException("cannot generate " + algorithm + " key pair", e);
            }
        }
    }

    public static final class RsaGenerator extends PairGenerator { public RsaGenerator() { super("RSA"); } }
    public static final class EcGenerator extends PairGenerator { public EcGenerator() { super("EC"); } }
}
