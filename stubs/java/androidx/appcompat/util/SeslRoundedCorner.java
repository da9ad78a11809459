// Stand-in for One UI's SESL helper androidx.appcompat.util.SeslRoundedCorner (draws One UI's
// rounded list corners; Samsung's fork of AppCompat, not on any registry). Only the members the
// app calls. It keeps the corner mode and draws nothing, as on a device without One UI corners.
package androidx.appcompat.util;

import android.content.Context;
import android.graphics.Canvas;
import android.view.View;

public class SeslRoundedCorner {
    public static final int ROUNDED_CORNER_NONE = 0;
    public static final int ROUNDED_CORNER_ALL = 15;

    private int roundedCorners = ROUNDED_CORNER_ALL;
    private int roundedCornerColor;

    public SeslRoundedCorner(Context context) {
    }

    public void setRoundedCorners(int corners) {
        this.roundedCorners = corners;
    }

    public int getRoundedCorners() {
        return roundedCorners;
    }

    public void setRoundedCornerColor(int corners, int color) {
        this.roundedCornerColor = color;
    }

    public void drawRoundedCorner(Canvas canvas) {
    }

    public void drawRoundedCorner(View view, Canvas canvas) {
    }
}
