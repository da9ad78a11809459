/*
 * Immutable pair of two flags, isEnabled and isConfirmation, with equals, hashCode and toString
 * all based on both values.
 */
package viewmodel;

public final class IgnoreBatteryOptimizeResult {
    public final boolean isEnabled;
    public final boolean isConfirmation;

    public IgnoreBatteryOptimizeResult(boolean isEnabled, boolean isConfirmation) {
        this.isEnabled = isEnabled;
        this.isConfirmation = isConfirmation;
    }

    public final boolean isConfirmation() {
        return this.isConfirmation;
    }

    public final boolean isEnabled() {
        return this.isEnabled;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // instanceof is false for null, so equals(null) returns false without a separate check.
        if (!(obj instanceof IgnoreBatteryOptimizeResult)) {
            return false;
        }
        IgnoreBatteryOptimizeResult other = (IgnoreBatteryOptimizeResult) obj;
        return this.isEnabled == other.isEnabled && this.isConfirmation == other.isConfirmation;
    }

    @Override
    public int hashCode() {
        // Each flag maps to 1 or 0 and the hash is enabled*31 + confirmation. So (true, false)
        // gives 31, (false, true) gives 1 and (true, true) gives 32, and all four combinations
        // differ.
        boolean enabled = this.isEnabled;
        int enabledHash = enabled ? 1 : 0;
        int result = enabledHash * 31;
        boolean confirmation = this.isConfirmation;
        return result + (confirmation ? 1 : 0);
    }

    @Override
    public String toString() {
        return "IgnoreBatteryOptimizeResult(isEnabled=" + this.isEnabled + ", isConfirmation=" + this.isConfirmation + ")";
    }
}
