/*
 * Immutable holder of three strings, a to hash, a from hash and the from number's last digits,
 * which converts itself to and from JSON with Gson. The JSON keys are the field names, so renaming
 * a field stops deserialize from reading data that serialize wrote earlier.
 */
package com.samsung.android.privacy.data;

import com.google.gson.Gson;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class ChangedSimStatus {
    private final String fromHashedPhoneNumber;
    private final String fromLastPhoneNumberDigits;
    private final String toHashedPhoneNumber;

    public static final Companion Companion = new Companion(null);

    /**
     * Arguments come in the order to hash, from hash, from digits, unlike the field order; all
     * three must be non-null.
     */
    public ChangedSimStatus(String toHashedPhoneNumber, String fromHashedPhoneNumber,
                            String fromLastPhoneNumberDigits) {
        Intrinsics.checkNotNullParameter(toHashedPhoneNumber, "toHashedPhoneNumber");
        Intrinsics.checkNotNullParameter(fromHashedPhoneNumber, "fromHashedPhoneNumber");
        Intrinsics.checkNotNullParameter(fromLastPhoneNumberDigits, "fromLastPhoneNumberDigits");
        this.toHashedPhoneNumber = toHashedPhoneNumber;
        this.fromHashedPhoneNumber = fromHashedPhoneNumber;
        this.fromLastPhoneNumberDigits = fromLastPhoneNumberDigits;
    }

    public final String getFromHashedPhoneNumber() {
        return this.fromHashedPhoneNumber;
    }

    public final String getFromLastPhoneNumberDigits() {
        return this.fromLastPhoneNumberDigits;
    }

    public final String getToHashedPhoneNumber() {
        return this.toHashedPhoneNumber;
    }

    public final String serialize() {
        // Gson writes the three instance fields and skips the static Companion field, because it
        // excludes statics by default.
        String string = new Gson().toJson(this);
        Intrinsics.checkNotNullExpressionValue(string, "Gson().toJson(this)");

        return string;
    }

    public static final ChangedSimStatus deserialize(String data) {
        return Companion.deserialize(data);
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        public final ChangedSimStatus deserialize(String data) {
            Intrinsics.checkNotNullParameter(data, "data");
            // With no no-argument constructor, Gson builds the object without running the
            // constructor. Its null checks are therefore skipped, and keys missing from the JSON
            // leave those fields null.
            Object fromJson = new Gson().fromJson(data,
                ChangedSimStatus.class);
            // If Gson yields null, this throws NullPointerException rather than returning null.
            Intrinsics.checkNotNullExpressionValue(fromJson, "Gson().fromJson(\n       \u2026:class.java\n            )");

            return (ChangedSimStatus) fromJson;
        }
    }
}
