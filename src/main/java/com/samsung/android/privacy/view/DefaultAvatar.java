/*
 * Draws a placeholder contact avatar as a Drawable: a background followed by an icon, both
 * stretched over the whole canvas. A private-number source gets the cache's private-number
 * background and the secure id icon. Any other source, or a null one, gets a background looked up
 * by display name and the plain id icon. The DefaultAvatarBackgroundCache is fetched from Koin
 * lazily, on the first draw. createRoundedBitmapDrawable renders the avatar once into a bitmap of
 * the requested size and wraps it as a circular drawable.
 */
package com.samsung.android.privacy.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;

import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;

import com.samsung.android.privacy.data.TelephonyInformation;
import com.samsung.android.privateshare.R;

import kotlin.Lazy;
import kotlin.LazyKt;

import org.koin.core.Koin;
import org.koin.core.component.KoinComponent;

public final class DefaultAvatar extends Drawable implements KoinComponent {
    private final Context context;
    private final String displayName;
    private final TelephonyInformation.PhoneNumberSource phoneNumberSource;
    /**
     * Resolved through DefaultAvatarBackgroundCacheInjector in the default Koin lazy mode, with
     * this object as the Koin component.
     */
    private final Lazy defaultAvatarBackgroundCacheDelegate;
    private final Paint paint;

    public DefaultAvatar(Context context, String displayName, TelephonyInformation.PhoneNumberSource phoneNumberSource) {
        this.context = context;
        this.displayName = displayName;
        this.phoneNumberSource = phoneNumberSource;
        this.defaultAvatarBackgroundCacheDelegate = LazyKt.lazy(
                org.koin.mp.KoinPlatformTools.INSTANCE.defaultLazyMode(), new DefaultAvatarBackgroundCacheInjector(this, null, null));
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        this.paint = paint;
    }

    @Override // android.graphics.drawable.Drawable
    public int getOpacity() {
        // -1 is PixelFormat.OPAQUE.
        return -1;
    }

    private final void drawBackground(Canvas canvas) {
        Drawable drawable;
        TelephonyInformation.PhoneNumberSource phoneNumberSource = this.phoneNumberSource;
        boolean z = true;
        if (phoneNumberSource == null || !phoneNumberSource.isPrivateNumber()) {
            z = false;
        }
        DefaultAvatarBackgroundCache defaultAvatarBackgroundCache = getDefaultAvatarBackgroundCache();
        if (z) {
            drawable = defaultAvatarBackgroundCache.getPrivateNumberDrawable();
        } else {
            drawable = defaultAvatarBackgroundCache.get(this.displayName);
        }
        // Sizes come from the canvas, not getBounds, so the background fills whatever canvas is
        // passed in.
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
    }

    private final void drawAvatar(Canvas canvas) {
        TelephonyInformation.PhoneNumberSource phoneNumberSource = this.phoneNumberSource;
        boolean z = true;
        if (phoneNumberSource == null || !phoneNumberSource.isPrivateNumber()) {
            z = false;
        }
        // getDrawable can return null, and then only the background is drawn.
        Drawable drawable = this.context.getDrawable(z ? R.drawable.ic_number_secure_id : R.drawable.ic_number_id2);
        if (drawable != null) {
            drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        }
        if (drawable != null) {
            drawable.draw(canvas);
        }
    }

    @Override // android.graphics.drawable.Drawable
    public void draw(Canvas canvas) {
        // Nothing is drawn until bounds are set; createRoundedBitmapDrawable sets them first so
        // this check passes.
        if (getBounds().isEmpty()) {
            return;
        }
        drawBackground(canvas);
        drawAvatar(canvas);
    }

    /**
     * i and i2 are the bitmap width and height in pixels. For example, 96 and 96 give a 96×96
     * ARGB_8888 bitmap shown as a circle 96 pixels across. Bitmap.createBitmap rejects a zero or
     * negative size.
     */
    public final RoundedBitmapDrawable createRoundedBitmapDrawable(int i, int i2) {
        Bitmap createBitmap = Bitmap.createBitmap(i, i2, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(createBitmap);
        setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        draw(canvas);
        RoundedBitmapDrawable create = RoundedBitmapDrawableFactory.create(this.context.getResources(), createBitmap);
        create.setCircular(true);
        return create;
    }

    @Override // android.graphics.drawable.Drawable
    public void setAlpha(int i) {
        this.paint.setAlpha(i);
    }

    @Override // android.graphics.drawable.Drawable
    public void setColorFilter(ColorFilter colorFilter) {
        this.paint.setColorFilter(colorFilter);
    }

    private final DefaultAvatarBackgroundCache getDefaultAvatarBackgroundCache() {
        return (DefaultAvatarBackgroundCache) this.defaultAvatarBackgroundCacheDelegate.getValue();
    }

    @Override
    public Koin getKoin() {
        // Uses the default Koin instance supplied by KoinComponent.
        return KoinComponent.DefaultImpls.getKoin(this);
    }
}
