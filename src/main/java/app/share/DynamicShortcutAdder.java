/*
 * Replaces the app's dynamic launcher shortcuts with a given list, through the AndroidX shortcut
 * compatibility layer, but only when the list differs from the current set or a reset is forced.
 */
package app.share;

import android.content.Context;

import androidx.core.content.pm.ShortcutInfoCompat;
import androidx.core.content.pm.ShortcutManagerCompat;

import app.di.Logger;

import java.util.List;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class DynamicShortcutAdder {
    public static final Companion Companion = new Companion(null);

    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

    /**
     * Rebuilds when reset is true, or when shortcuts is non-empty and the current dynamic set does
     * not contain every one of them, as decided by containsAll. An empty list with reset false
     * leaves the existing shortcuts untouched. An empty list with reset true clears them all.
     */
    public final void addShortcuts(Context context, List<? extends ShortcutInfoCompat> shortcuts, boolean reset) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(shortcuts, "shortcuts");
        List dynamicShortcuts = ShortcutManagerCompat.getDynamicShortcuts(context);
        Intrinsics.checkNotNullExpressionValue(dynamicShortcuts, "getDynamicShortcuts(context)");
        Logger logger = Logger.INSTANCE;
        if (logger.isDebug()) {
            Logger.verbose$default(logger, "DynamicShortCutAdder", "DynamicShortCutAdder " + dynamicShortcuts.size() + " -> " + shortcuts.size() + " reset = " + reset, null, 4, null);
        }
        if ((!shortcuts.isEmpty() && !dynamicShortcuts.containsAll(shortcuts)) || reset) {
            // Removing everything first stops old shortcuts that are absent from the new list from
            // staying alongside it.
            ShortcutManagerCompat.removeAllDynamicShortcuts(context);
            ShortcutManagerCompat.addDynamicShortcuts(context, (List) shortcuts);
        }
    }
}
