package blockchain;

import java.security.MessageDigest;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.Charsets;

public final class Sha256Kt {

    /**
     * Encodes the string as UTF-8 before digesting with SHA3.Digest256, so the result never depends on the
     * platform charset. The digest is returned as standard Base64.
     */
    public static final String sha256Base64(String $this$sha256Base64) {
        Intrinsics.checkNotNullParameter($this$sha256Base64, "<this>");
        MessageDigest digest256 = new org.spongycastle.jcajce.provider.digest.SHA3.Digest256();
        byte[] bytes = $this$sha256Base64.getBytes(Charsets.UTF_8);
        Intrinsics.checkNotNullExpressionValue(bytes, "this as java.lang.String).getBytes(charset)");
        byte[] digest = digest256.digest(bytes);
        Intrinsics.checkNotNullExpressionValue(digest, "Digest256().digest(this.toByteArray())");
        return Base64Kt2.encodeBase64(digest);
    }
}
