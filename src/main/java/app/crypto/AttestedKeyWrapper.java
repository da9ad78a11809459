/*
 * Wraps key material for the holder of an RSA key pair. A fresh AES key encrypts the material
 * under GCM, RSA-OAEP encrypts that AES key with the public key, and both go into one DER
 * sequence. wrapKeyMaterial looks up the pair through the injected KeyPairProvider and passes the
 * encoded public key to encryptKeyMaterial, which does the work. buildAuthorizationList supplies a
 * fixed description that is authenticated as GCM additional data and also stored in the output. No
 * state is kept between calls beyond the provider.
 */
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

import org.spongycastle.asn1.DERSet;
import org.spongycastle.asn1.DERTaggedObject;
import org.spongycastle.asn1.ASN1EncodableVector;
import org.spongycastle.asn1.ASN1Integer;
import org.spongycastle.asn1.ASN1Object;
import org.spongycastle.asn1.DERNull;
import org.spongycastle.asn1.DEROctetString;
import org.spongycastle.asn1.DERSequence;

public final class AttestedKeyWrapper {
    public static final Companion companion = new Companion(null);
    public final KeyPairProvider keyPairProvider;

    public AttestedKeyWrapper(KeyPairProvider keyPairProvider) {
        Intrinsics.checkNotNullParameter(keyPairProvider, "keyPairGenerator");
        this.keyPairProvider = keyPairProvider;
    }

    /**
     * Returns the same fixed DER sequence on every call. It holds explicitly tagged entries with
     * tags 1 through 6, each wrapping an integer or a set of integers, followed by tag 503
     * wrapping a null. Read the entries by tag number rather than by local variable name. DERSet
     * sorts its members when encoding, so the order of adds within a set does not change the
     * bytes.
     */
    public final DERSequence buildAuthorizationList() {
        ASN1EncodableVector purposesInner = new ASN1EncodableVector();
        purposesInner.add(new ASN1Integer(0L));
        purposesInner.add(new ASN1Integer(1L));
        DERSet purposes = new DERSet(purposesInner);
        DERTaggedObject algorithm = new DERTaggedObject(true, 1, purposes);
        DERTaggedObject keySize = new DERTaggedObject(true, 2, new ASN1Integer(32L));
        DERTaggedObject ecCurve = new DERTaggedObject(true, 3, new ASN1Integer(256L));
        ASN1EncodableVector algorithmInner = new ASN1EncodableVector();
        algorithmInner.add(new ASN1Integer(2L));
        DERSet rsaKeyType = new DERSet(algorithmInner);
        DERTaggedObject rsaKeySize = new DERTaggedObject(true, 4, rsaKeyType);
        ASN1EncodableVector digestInner = new ASN1EncodableVector();
        digestInner.add(new ASN1Integer(2L));
        digestInner.add(new ASN1Integer(4L));
        DERSet digest = new DERSet(digestInner);
        DERTaggedObject digest2 = new DERTaggedObject(true, 5, digest);
        ASN1EncodableVector paddingInner = new ASN1EncodableVector();
        paddingInner.add(new ASN1Integer(64L));
        paddingInner.add(new ASN1Integer(1L));
        DERSet padding = new DERSet(paddingInner);
        DERTaggedObject rsaPadding = new DERTaggedObject(true, 6, padding);
        ASN1EncodableVector seqItems = new ASN1EncodableVector();
        seqItems.add(algorithm);
        seqItems.add(keySize);
        seqItems.add(ecCurve);
        seqItems.add(rsaKeySize);
        seqItems.add(digest2);
        seqItems.add(rsaPadding);
        // Any change to this list changes the bytes fed to updateAAD in encryptKeyMaterial and the
        // description stored in its output.
        seqItems.add(new DERTaggedObject(true, 503, DERNull.INSTANCE));
        return new DERSequence(seqItems);
    }

    public final byte[] wrapKeyMaterial(String alias, byte[] keyMaterial) {
        Intrinsics.checkNotNullParameter(alias, "alias");
        Intrinsics.checkNotNullParameter(keyMaterial, "keyMaterial");
        // Only the public half of the pair is used. If the provider returns null, the call fails
        // with a NullPointerException at getPublic.
        KeyPair keyPair = this.keyPairProvider.getKeyPair(alias);
        byte[] encoded = keyPair.getPublic().getEncoded();
        Intrinsics.checkNotNullExpressionValue(encoded, "keyPair.public.encoded");
        return encryptKeyMaterial(encoded, keyMaterial);
    }

    /**
     * publicKey must be an X.509 SubjectPublicKeyInfo encoding of an RSA key, or
     * KeyFactory.generatePublic fails. Each call draws a new 12-byte IV and a new 32-byte AES key,
     * so wrapping the same material twice gives different output.
     */
    public final byte[] encryptKeyMaterial(byte[] publicKey, byte[] keyMaterial) {
        try {
            Intrinsics.checkNotNullParameter(publicKey, "publicKey");
            Intrinsics.checkNotNullParameter(keyMaterial, "keyMaterial");
            ASN1EncodableVector seqItems1 = new ASN1EncodableVector();
            // The description pairs the integer 3 with the authorization list. Its DER bytes are
            // passed to updateAAD and also stored as the fourth output field.
            seqItems1.add(new ASN1Integer(3L));
            seqItems1.add(buildAuthorizationList());
            ASN1Object description = new DERSequence(seqItems1);
            SecureRandom secureRandom = new SecureRandom();
            byte[] iv = new byte[12];
            secureRandom.nextBytes(iv);
            byte[] aesKey = new byte[32];
            secureRandom.nextBytes(aesKey);
            Cipher cipher = Cipher.getInstance("RSA/ECB/OAEPPadding");
            // Mode 1 is Cipher.ENCRYPT_MODE. The public key is rebuilt from its X.509 bytes on
            // every call.
            cipher.init(1, KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(publicKey)));
            // encryptedAesKey is as long as the RSA modulus, for example 256 bytes for a 2048-bit
            // key.
            byte[] encryptedAesKey = cipher.doFinal(aesKey);
            Cipher cipher2 = Cipher.getInstance("AES/GCM/NoPadding");
            // The tag length is 128 bits, which is why the last 16 bytes of the GCM output are
            // split off below.
            cipher2.init(1, new SecretKeySpec(aesKey, "AES"), new GCMParameterSpec(128, iv));
            // updateAAD must run before doFinal. The description is authenticated but not
            // encrypted.
            cipher2.updateAAD(description.getEncoded());
            byte[] encrypted = cipher2.doFinal(keyMaterial);
            // GCM's doFinal returns the ciphertext followed by the tag. For 40 bytes of key
            // material, encrypted has 56 bytes: bytes 40 to 55 become mac and bytes 0 to 39 become
            // ciphertext.
            byte[] mac = Arrays.copyOfRange(encrypted, encrypted.length - 16, encrypted.length);
            byte[] ciphertext = Arrays.copyOfRange(encrypted, 0, encrypted.length - 16);
            ASN1EncodableVector items = new ASN1EncodableVector();
            // The output field order is fixed: the integer 0, the wrapped AES key, the IV, the
            // description, the ciphertext and the tag. A reader must decode them by position.
            items.add(new ASN1Integer(0L));
            items.add(new DEROctetString(encryptedAesKey));
            items.add(new DEROctetString(iv));
            items.add(description);
            items.add(new DEROctetString(ciphertext));
            items.add(new DEROctetString(mac));
            byte[] keyEncoded = new DERSequence(items).getEncoded("DER");
            Intrinsics.checkNotNullExpressionValue(keyEncoded, "DERSequence(items).getEncoded(ASN1Encoding.DER)");
            return keyEncoded;
        } catch (Throwable thrown) {
            // Checked JCA exceptions leave here unchanged, even though the method declares none.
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
