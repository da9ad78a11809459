/*
 * Finds the human-readable name of a content URI by querying the content resolver and reading the
 * "_display_name" column of the first row. getDisplayName owns the cursor and closes it on both
 * success and failure. readDisplayName works on any cursor the caller supplies and returns null
 * when there is no row, no such column, or a null value.
 */
package app.share;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import app.di.Logger;
import kotlin.io.CloseableKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class FileDisplayNameGetter {
    public final Context appContext;
    public final Context context;

    public static final Companion Companion = new Companion(null);

    public FileDisplayNameGetter(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        this.context = context;
        this.appContext = context.getApplicationContext();
    }

    public final String getDisplayName(Uri fileUri) {
        Intrinsics.checkNotNullParameter(fileUri, "fileUri");
        // A null projection requests every column. If the resolver returns a null cursor, the
        // method returns null without logging.
        Cursor query = this.appContext.getContentResolver().query(fileUri, null, null, null, null);
        if (query != null) {
            String readDisplayName;
            try {
                readDisplayName = readDisplayName(query);
            } catch (Throwable th) {
                CloseableKt.closeFinally(query, th);
                throw th;
            }
            // The cursor is closed after reading, and the catch above also closes it when reading
            // throws.
            CloseableKt.closeFinally(query, null);
            return readDisplayName;
        }
        return null;
    }

    public final String readDisplayName(Cursor cursor) {
        Intrinsics.checkNotNullParameter(cursor, "cursor");
        String displayName = null;
        // moveToFirst is false for an empty cursor. Only the first row is ever read.
        if (cursor.moveToFirst()) {
            int columnIndex = cursor.getColumnIndex("_display_name");
            if (columnIndex != -1) {
                // A null cell leaves displayName null. That null is still logged and returned, the
                // same as a missing name.
                if (!cursor.isNull(columnIndex)) {
                    displayName = cursor.getString(columnIndex);
                }
                Logger.info$default(Logger.INSTANCE, "FileDisplayNameGetter", "fileDisplayName= "+displayName, null, 4, null);
                return displayName;
            }
            Logger.warn$default(Logger.INSTANCE, "FileDisplayNameGetter", "can't find _display_name column", null, 4, null);
            return null;
        }
        // An empty cursor logs the same missing-column warning as an absent column.
        Logger.warn$default(Logger.INSTANCE, "FileDisplayNameGetter", "can't find _display_name column", null, 4, null);
        return null;
    }

    public static final class Companion {
        public Companion() {
        }
        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }
}
