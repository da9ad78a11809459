/*
 * Computes Material elevation overlay colours. For a colour that matches the configured
 * background, it blends the surface colour and then a faint overlay colour over it by an amount
 * that grows with elevation, and keeps the input's alpha. The flag and colours come from theme
 * attributes or explicit values and are fixed at construction; calculateOverlayAlpha turns
 * elevation into the blend fraction that compositeOverlay applies.
 */
package overlay;

import android.content.Context;
import android.graphics.Color;

import androidx.core.graphics.ColorUtils;

import com.google.android.material.color.MaterialColors;
import com.google.android.material.resources.MaterialAttributes;

public class ElevationOverlay {

    /**
     * Math.round gives 5. The value is passed to ColorUtils.setAlphaComponent along with overlayColor in
     * compositeOverlay.
     */
    public static final int DEFAULT_ELEVATION_DP = (int) Math.round(5.1000000000000005);

    public final boolean enabled;
    public final int overlayColor;
    public final int backgroundColor;
    public final int surfaceColor;
    /**
     * Pixels per dp; elevation is divided by it, and a value of 0 or less turns the overlay off.
     */
    public final float displayDensity;

    public ElevationOverlay(Context context) {
        this(
                MaterialAttributes.resolveBoolean(context, com.google.android.material.R.attr.elevationOverlayEnabled,
                        false),
                MaterialColors.getColor(context, com.google.android.material.R.attr.elevationOverlayColor, 0),
                MaterialColors.getColor(context, com.google.android.material.R.attr.elevationOverlayAccentColor, 0),
                MaterialColors.getColor(context, com.google.android.material.R.attr.colorSurface, 0),
                context.getResources().getDisplayMetrics().density);
    }

    public ElevationOverlay(
            boolean enabled,
            int surfaceColor,
            int overlayColor,
            int backgroundColor,
            float displayDensity) {
        this.enabled = enabled;
        this.surfaceColor = surfaceColor;
        this.overlayColor = overlayColor;
        this.backgroundColor = backgroundColor;
        this.displayDensity = displayDensity;
    }

    public float calculateOverlayAlpha(float elevation) {
        // Zero or negative elevation also gives 0, so flat surfaces keep their colour.
        if (displayDensity <= 0 || elevation <= 0) {
            return 0f;
        }

        float dpi = elevation / displayDensity;
        // Example: elevation 8 at density 2 gives 4 dp; log1p(4) is about 1.609, times 4.5 plus 2
        // is about 9.24, so the fraction is about 0.092. Reaching the cap of 1 takes a very large
        // elevation.
        return Math.min((((float) Math.log1p(dpi) * 4.5f) + 2f) / 100f, 1f);
    }

    public int applyElevationOverlay(int backgroundColor, float elevation) {
        // The overlay is applied only when enabled and when the colour matches the configured
        // background after the ColorUtils.setAlphaComponent(…, 255) conversion. Any other colour is returned as
        // is.
        if (enabled && isBackgroundColor(backgroundColor)) {
            return compositeOverlay(backgroundColor, elevation);
        } else {
            return backgroundColor;
        }
    }

    public int applyBackgroundOverlay(float elevation) {
        return applyElevationOverlay(backgroundColor, elevation);
    }

    public boolean isEnabled() {
        return enabled;
    }

    public final boolean isBackgroundColor(int backgroundColor) {
        // Alpha on the input is ignored, so 0x80FFFFFF matches a stored 0xFFFFFFFF.
        return ColorUtils.setAlphaComponent(backgroundColor, 255) == this.backgroundColor;
    }

    public int compositeOverlay(int backgroundColor, float elevation) {
        float overlayAlphaFraction = calculateOverlayAlpha(elevation);
        int backgroundAlpha = Color.alpha(backgroundColor);
        // The surface colour is laid over the opaque background at the fraction from
        // calculateOverlayAlpha.
        int compositeBackgroundColor =
                MaterialColors.layer(
                        ColorUtils.setAlphaComponent(backgroundColor, 255), surfaceColor, overlayAlphaFraction);
        // This second layer is skipped at zero elevation or when overlayColor is fully
        // transparent.
        if (overlayAlphaFraction > 0 && overlayColor != Color.TRANSPARENT) {
            compositeBackgroundColor =
                    MaterialColors.layer(
                            compositeBackgroundColor, ColorUtils.setAlphaComponent(overlayColor, DEFAULT_ELEVATION_DP));
        }
        // The input's alpha is put back, so a half-transparent background stays half-transparent.
        return ColorUtils.setAlphaComponent(compositeBackgroundColor, backgroundAlpha);
    }
}
