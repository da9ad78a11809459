/*
 * Hashes a string's UTF-8 bytes with SHA3-256 from the Spongy Castle provider and returns the
 * 32-byte digest as padded Base64, always 44 characters.
 */
package app.di;

import java.nio.charset.Charset;
import java.security.MessageDigest;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.Charsets;

public final class Sha256HashKt {
    public static final String sha256Base64(String str) {
        Intrinsics.checkNotNullParameter(str, "<this>");
        // A new digest object is made on each call, so concurrent calls share no digest state.
        MessageDigest md = new org.spongycastle.jcajce.provider.digest.SHA3.Digest256();
        Charset charset = Charsets.UTF_8;
        byte[] bytes = str.getBytes(charset);
        Intrinsics.checkNotNullExpressionValue(bytes, "this as java.lang.String).getBytes(charset)");
        byte[] hashBytes = md.digest(bytes);
        Intrinsics.checkNotNullExpressionValue(hashBytes, "Digest256().digest(this.toByteArray())");
        return Base64EncodeKt.encodeBase64(hashBytes);
    }
}
