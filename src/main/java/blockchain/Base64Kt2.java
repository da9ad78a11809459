/*
 * Turns a byte array into a standard Base64 string with java.util.Base64, after a Kotlin check
 * that rejects a null array.
 */
package blockchain;

import java.util.Base64;

import kotlin.jvm.internal.Intrinsics;

public final class Base64Kt2 {

    public static final String encodeBase64(byte[] $this$encodeBase64) {
        Intrinsics.checkNotNullParameter($this$encodeBase64, "<this>");
        String encodeToString = Base64.getEncoder().encodeToString($this$encodeBase64);
        Intrinsics.checkNotNullExpressionValue(encodeToString, "encodeToString");
        return encodeToString;
    }
}
