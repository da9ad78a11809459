package app.crypto;

import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.SecureRandom;
import java.security.spec.X509EncodedKeySpec;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import td.b1_2;
import td.e1_2;
import td.e_2;
import td.j_2;
import td.l_2;
import td.t0_2;
import td.v0_2;
import td.z0_2;

/**
 * Wraps key material for the holder of alias's private key. A fresh 32-byte AES key is RSA-OAEP
 * encrypted, the material is sealed with AES-GCM, and the parts are DER-encoded.
 */
public final class AttestedKeyWrapper {
    public static final Companion companion = new Companion(null);
    public final KeyPairProvider keyPairProvider;

    public AttestedKeyWrapper(KeyPairProvider keyPairProvider) {
        Intrinsics.e(keyPairProvider, "keyPairGenerator");
        this.keyPairProvider = keyPairProvider;
    }

    /**
     * Builds a fixed list of entries tagged 1 to 6 and 503. Its encoding becomes GCM associated
     * data, so changing any value or order changes what the receiver must rebuild.
     */
    public final z0_2 buildAuthorizationList() {
        e_2 purposesInner = new e_2();
        purposesInner.a(new j_2(0L));
        purposesInner.a(new j_2(1L));
        b1_2 purposes = new b1_2(purposesInner);
        e1_2 algorithm = new e1_2(true, 1, purposes);
        e1_2 keySize = new e1_2(true, 2, new j_2(32L));
        e1_2 ecCurve = new e1_2(true, 3, new j_2(256L));
        e_2 algorithmInner = new e_2();
        algorithmInner.a(new j_2(2L));
        b1_2 rsaKeyType = new b1_2(algorithmInner);
        e1_2 rsaKeySize = new e1_2(true, 4, rsaKeyType);
        e_2 digestInner = new e_2();
        digestInner.a(new j_2(2L));
        digestInner.a(new j_2(4L));
        b1_2 digest = new b1_2(digestInner);
        e1_2 digest2 = new e1_2(true, 5, digest);
        e_2 paddingInner = new e_2();
        paddingInner.a(new j_2(64L));
        paddingInner.a(new j_2(1L));
        b1_2 padding = new b1_2(paddingInner);
        e1_2 rsaPadding = new e1_2(true, 6, padding);
        e_2 seqItems = new e_2();
        seqItems.a(algorithm);
        seqItems.a(keySize);
        seqItems.a(ecCurve);
        seqItems.a(rsaKeySize);
        seqItems.a(digest2);
        seqItems.a(rsaPadding);
        seqItems.a(new e1_2(true, 503, t0_2.f));
        return new z0_2(seqItems);
    }

    /**
     * Uses only the public half of alias's key pair.
     */
    public final byte[] wrapKeyMaterial(String alias, byte[] keyMaterial) {
        Intrinsics.e(alias, "alias");
        Intrinsics.e(keyMaterial, "keyMaterial");
        KeyPair keyPair = this.keyPairProvider.getKeyPair(alias);
        byte[] encoded = keyPair.getPublic().getEncoded();
        Intrinsics.d(encoded, "keyPair.public.encoded");
        return encryptKeyMaterial(encoded, keyMaterial);
    }

    public final byte[] encryptKeyMaterial(byte[] publicKey, byte[] keyMaterial) {
        try {
            Intrinsics.e(publicKey, "publicKey");
            Intrinsics.e(keyMaterial, "keyMaterial");
            e_2 seqItems1 = new e_2();
            seqItems1.a(new j_2(3L));
            seqItems1.a(buildAuthorizationList());
            l_2 description = new z0_2(seqItems1);
            SecureRandom secureRandom = new SecureRandom();
            // A 12-byte nonce and a 32-byte key, both fresh per call, so a key and nonce pair
            // never repeats.
            byte[] iv = new byte[12];
            secureRandom.nextBytes(iv);
            byte[] aesKey = new byte[32];
            secureRandom.nextBytes(aesKey);
            Cipher cipher = Cipher.getInstance("RSA/ECB/OAEPPadding");
            cipher.init(1, KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(publicKey)));
            // Only the RSA public key can recover aesKey.
            byte[] encryptedAesKey = cipher.doFinal(aesKey);
            Cipher cipher2 = Cipher.getInstance("AES/GCM/NoPadding");
            cipher2.init(1, new SecretKeySpec(aesKey, "AES"), new GCMParameterSpec(128, iv));
            // description is authenticated but not encrypted. Changing its bytes makes the tag
            // check fail.
            cipher2.updateAAD(description.f());
            byte[] encrypted = cipher2.doFinal(keyMaterial);
            // GCM doFinal appends the 16-byte tag. For 32 bytes of key material, encrypted is 48
            // bytes: ciphertext is 0 to 32 and mac is 32 to 48.
            byte[] mac = Arrays.copyOfRange(encrypted, encrypted.length - 16, encrypted.length);
            byte[] ciphertext = Arrays.copyOfRange(encrypted, 0, encrypted.length - 16);
            // Field order is a leading 0, encrypted AES key, iv, description, ciphertext, then
            // mac. A reader depends on this order.
            e_2 items = new e_2();
            items.a(new j_2(0L));
            items.a(new v0_2(encryptedAesKey));
            items.a(new v0_2(iv));
            items.a(description);
            items.a(new v0_2(ciphertext));
            items.a(new v0_2(mac));
            byte[] keyEncoded = new z0_2(items).g("DER");
            Intrinsics.d(keyEncoded, "DERSequence(items).getEncoded(ASN1Encoding.DER)");
            return keyEncoded;
        } catch (Throwable thrown) {
            // Checked exceptions propagate unwrapped.
            throw rethrow(thrown);
        }
    }

    // Rethrows checked exceptions without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
