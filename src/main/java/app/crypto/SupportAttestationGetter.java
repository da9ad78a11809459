/*
 * Decides which attestation key type the device supports from two system properties and the SDK
 * level. SAMSUNG is checked first and wins when both could apply; otherwise GOOGLE is chosen, and
 * if neither applies an exception is thrown. AttestationProviderSelector relies on this result to
 * choose a generator.
 */
package app.crypto;

import android.os.Build;

import androidx.annotation.NonNull;

import app.crypto.AttestationKeyProvider.AttestationKeyType;
import app.di.Logger;
import app.share.SystemPropertyReader;
import kotlin.text.StringsKt;

/**
 * 디바이스가 지원하는 Key Attestator의 종류를 결정하는 클래스
 */
public final class SupportAttestationGetter {

    public static final Companion Companion = new Companion();

    public final SystemPropertyReader systemProperties;

    public SupportAttestationGetter(@NonNull SystemPropertyReader systemPropertyGetter) {
        systemProperties = systemPropertyGetter;
    }

    public static final class Companion {
        public Companion() {
        }
    }

    @NonNull
    public AttestationKeyType getAttestationKeyType() {
        // Either property may be null; each null check below guards against that before comparing
        // or parsing.
        String keystoreKeyType = systemProperties.getSystemProperty("ro.security.keystore.keytype");
        String firstApiLevel = systemProperties.getSystemProperty("ro.product.first_api_level");
        int sdkVersion = getSdkVersion();

        Logger.debug(Logger.INSTANCE, "SupportAttestationGetter", "SDK ver : " + sdkVersion + ", keyType : " + keystoreKeyType + ", level : " + firstApiLevel, null, 4, null);

        // SAMSUNG needs SDK 29 or higher and a keytype of "sak" in any letter case. For example,
        // "SAK" on SDK 28 fails here and falls through to the GOOGLE test.
        boolean isSupportedSamsung = sdkVersion >= 29 && keystoreKeyType != null && StringsKt.equals(keystoreKeyType, AttestationKeyType.SAMSUNG.getLabel(), true);

        if (isSupportedSamsung) {
            Logger.debug(Logger.INSTANCE, "SupportAttestationGetter", "SAK", null, 4, null);
            return AttestationKeyType.SAMSUNG;
        }

        // Short-circuit "||", so firstApiLevel is parsed only when the label did not match.
        // GOOGLE needs the label "gak" or a first API level of at least 26.
        boolean isSupportedGoogle = (keystoreKeyType != null && StringsKt.equals(keystoreKeyType, AttestationKeyType.GOOGLE.getLabel(), true)) || (firstApiLevel != null && Integer.parseInt(firstApiLevel) >= Build.VERSION_CODES.O);

        // Example: a null keytype with a first API level of "27" gives GOOGLE, since 27 ≥ 26. A
        // non-numeric level makes parseInt throw NumberFormatException instead.
        if (isSupportedGoogle) {
            Logger.debug(Logger.INSTANCE, "SupportAttestationGetter", "GAK", null, 4, null);
            return AttestationKeyType.GOOGLE;
        } else {
            // Reached when, for example, the keytype is null and the first API level is "25" or
            // missing.
            throw new IllegalArgumentException("Device doesn't support any attestation key");
        }
    }

    public int getSdkVersion() {
        return Build.VERSION.SDK_INT;
    }
}
