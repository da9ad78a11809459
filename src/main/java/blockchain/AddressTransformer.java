/*
 * Turns a Base64 public key string into an address: the first 20 characters of the Base64 SHA-256
 * of that string.
 */
package blockchain;

import kotlin.jvm.internal.Intrinsics;

public final class AddressTransformer {
    public final String deriveAddress(String publicKey) {
        Intrinsics.checkNotNullParameter(publicKey, "publicKey");
        String substring = Sha256Kt.sha256Base64(publicKey).substring(0, 20);
        Intrinsics.checkNotNullExpressionValue(substring, "this as java.lang.String\u2026ing(startIndex, endIndex)");
        return substring;
    }
}
