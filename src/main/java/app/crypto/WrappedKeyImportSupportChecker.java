package app.crypto;

import android.os.Build;

import androidx.annotation.NonNull;

import app.share.SystemPropertyReader;

import app.di.Logger;

/**
 * Android Keystore의 Key Import 기능 지원 여부를 판단하는 {@link WrappedKeyImportChecker} 구현 클래스<br/>
 * {@link WrappedKeyImportSelector}에서 이 기능 이용 여부를 판단하는 데 사용
 */
public final class WrappedKeyImportSupportChecker implements WrappedKeyImportChecker {

    public static final Companion Companion = new Companion();

    public final SystemPropertyReader systemProperties;

    public WrappedKeyImportSupportChecker(@NonNull SystemPropertyReader systemPropertyGetter) {
        systemProperties = systemPropertyGetter;
    }

    public static final class Companion {
        public Companion() {
        }
    }

    @Override
    public boolean isSupported() {
        // The first API level is used, not the current SDK, so a device that launched before 28
        // and was later upgraded still reports false.
        String firstApiLevel = systemProperties.getSystemProperty("ro.product.first_api_level");
        Logger.info(Logger.INSTANCE, "WrapSupportChecker", "first api level : " + firstApiLevel, null, 4, null);

        // Null gives false; a non-numeric value throws NumberFormatException.
        return firstApiLevel != null && Integer.parseInt(firstApiLevel) >= Build.VERSION_CODES.P;
    }
}
