/*
 * Decodes standard Base64 text into bytes with java.util.Base64; a null receiver or malformed
 * input makes it throw.
 */
package app.di;

import java.util.Base64;

import kotlin.jvm.internal.Intrinsics;

public final class Base64DecodeKt {
    public static final byte[] decodeBase64(String str) {
        Intrinsics.checkNotNullParameter(str, "<this>");
        byte[] bytes = Base64.getDecoder().decode(str);
        Intrinsics.checkNotNullExpressionValue(bytes, "decodeToByteArray");
        return bytes;
    }
}
