/*
 * Shortens a public key to the first 20 characters of its sha256Base64 digest.
 */
package app.share;

import app.di.Sha256HashKt;
import kotlin.jvm.internal.Intrinsics;

public final class PublicKeyShortener {

    public final String shortenPublicKey(String publicKey) {
        Intrinsics.checkNotNullParameter(publicKey, "publicKey");

        String sha256Base64 = Sha256HashKt.sha256Base64(publicKey);
        // Throws if the digest is shorter than 20 characters.
        String substring = sha256Base64.substring(0, 20);
        Intrinsics.checkNotNullExpressionValue(substring, "this as java.lang.String…ing(startIndex, endIndex)");
        return substring;
    }
}
