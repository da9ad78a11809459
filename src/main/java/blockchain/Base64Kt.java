/*
 * Decodes a standard Base64 string into bytes and rejects a null input; malformed text makes
 * java.util.Base64 throw IllegalArgumentException.
 */
package blockchain;

import kotlin.jvm.internal.Intrinsics;

import java.util.Base64;

public final class Base64Kt {
    public static final byte[] getDecodeBase64(String encoded) {
        Intrinsics.checkNotNullParameter(encoded, "<this>");
        byte[] decodeToByteArray = Base64.getDecoder().decode(encoded);
        Intrinsics.checkNotNullExpressionValue(decodeToByteArray, "decodeToByteArray");
        return decodeToByteArray;
    }
}
