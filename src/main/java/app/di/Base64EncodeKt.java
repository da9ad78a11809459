/*
 * Encodes a byte array as padded standard Base64 text with java.util.Base64, rejecting a null
 * array before encoding.
 */
package app.di;

import java.util.Base64;

import kotlin.jvm.internal.Intrinsics;

public final class Base64EncodeKt {
    public static final String encodeBase64(byte[] bArr) {
        Intrinsics.checkNotNullParameter(bArr, "<this>");
        String result = Base64.getEncoder().encodeToString(bArr);
        Intrinsics.checkNotNullExpressionValue(result, "encodeToString");
        return result;
    }
}
