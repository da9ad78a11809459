/*
 * Draws a contact avatar as a background tile with the display name's first character,
 * upper-cased, centered on top. The background comes from a DefaultAvatarBackgroundCache keyed by
 * the display name. That cache is resolved through Koin by LetterTileAvatarLazyInjection, and only
 * on first draw. The drawable can be drawn directly once bounds are set, or rendered once into a
 * bitmap by createRoundedBitmapDrawable and returned as a circular drawable.
 */
package com.samsung.android.privacy.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;

import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;

import com.samsung.android.privateshare.R;

import kotlin.Lazy;
import kotlin.LazyKt;

import org.koin.core.Koin;
import org.koin.core.component.KoinComponent;
import org.koin.mp.KoinPlatformTools;

public final class LetterTileAvatar extends Drawable implements KoinComponent {

    private final Paint letterPaint;
    private final String displayName;
    private final Lazy defaultAvatarBackgroundCacheDelegate;
    private final Context context;

    public LetterTileAvatar(Context context, String displayName) {
        this.context = context;
        this.displayName = displayName;

        // An empty name is rejected with IllegalStateException because drawLetterTile reads
        // charAt(0); a null name fails here with NullPointerException.
        if (!(displayName.length() > 0)) {
            throw new IllegalStateException("displayName can't be empty".toString());
        }

        // Koin is only consulted when getDefaultAvatarBackgroundCache first calls getValue, so
        // building the avatar does not resolve the cache.
        this.defaultAvatarBackgroundCacheDelegate = LazyKt.lazy(
                KoinPlatformTools.INSTANCE.defaultLazyMode(),
                new LetterTileAvatarLazyInjection(this, null, null)
        );
        Paint letterPaint = new Paint();
        letterPaint.setTypeface(Typeface.create("sec-roboto-condensed", Typeface.NORMAL));
        letterPaint.setTextAlign(Paint.Align.CENTER);
        letterPaint.setTextSize(context.getResources().getDimensionPixelSize(R.dimen.contact_letter_text_size));
        letterPaint.setColor(context.getColor(R.color.white));
        letterPaint.setAntiAlias(true);
        this.letterPaint = letterPaint;
    }

    public final RoundedBitmapDrawable createRoundedBitmapDrawable(int width, int height) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // Bounds are set to the bitmap size so draw does not skip an empty rectangle; width and
        // height must be positive or createBitmap throws.
        setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        draw(canvas);
        RoundedBitmapDrawable drawable = RoundedBitmapDrawableFactory.create(
                context.getResources(), bitmap
        );
        drawable.setCircular(true);
        return drawable;
    }

    private final void drawLetterTileBackground(Canvas canvas) {
        Drawable backgroundDrawable = getDefaultAvatarBackgroundCache().get(displayName);
        backgroundDrawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        backgroundDrawable.draw(canvas);
    }

    private final void drawLetterTile(Canvas canvas) {
        float height = getBounds().height();
        // The baseline is shifted so the glyph's vertical center lands mid-tile: with height 100,
        // ascent -30 and descent 8 it is 50 - (8 - 30) / 2 = 61.
        canvas.drawText(
                new char[]{Character.toUpperCase(displayName.charAt(0))},
                0,
                1,
                getBounds().centerX(),
                (height / 2f) - ((letterPaint.descent() + letterPaint.ascent()) / 2f),
                letterPaint
        );
    }

    private final DefaultAvatarBackgroundCache getDefaultAvatarBackgroundCache() {
        return (DefaultAvatarBackgroundCache) defaultAvatarBackgroundCacheDelegate.getValue();
    }

    @Override
    public Koin getKoin() {
        return KoinComponent.DefaultImpls.getKoin(this);
    }

    @Override
    public void draw(Canvas canvas) {
        if (!getBounds().isEmpty()) {
            drawLetterTileBackground(canvas);
            drawLetterTile(canvas);
        }
    }

    /**
     * Alpha and color filter reach only letterPaint, so they change the letter but not the cached
     * background.
     */
    @Override
    public void setAlpha(int i) {
        letterPaint.setAlpha(i);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        letterPaint.setColorFilter(colorFilter);
    }

    /**
     * -1 is PixelFormat.OPAQUE.
     */
    @Override
    public int getOpacity() {
        return -1;
    }
}
