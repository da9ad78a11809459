/*
 * Turns a file validation failure into a debug log line, an analytics event and a short toast for
 * the screen that ran the validation. handle picks a branch by the exception's subtype and asks
 * getEventId for the event id. It attaches one parameter that describes the failure and builds the
 * message from string resources before showing it through showToast. The instance keeps the last
 * toast it showed, so a new one replaces it instead of waiting behind it. A null exception, or one
 * of a type handle does not check for, is logged but produces no event and no toast.
 */
package com.samsung.android.privacy.view;

import android.content.Context;
import android.net.Uri;
import android.widget.Toast;

import com.samsung.android.privateshare.R;

import app.di.AnalyticsTracker;
import app.di.Logger;
import app.share.FileValidator;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.StringCompanionObject;

import java.util.Arrays;
import java.util.Collection;
import java.util.List;

import kotlin.TuplesKt;

import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;

public final class InvalidViewFileHandler {
    private static final String TAG = "InvalidViewFileHandler";
    /**
     * Has no members; it exists only as this shared static instance.
     */
    public static final Companion Companion = new Companion(null);
    private final Context context;
    /**
     * Holds the last toast shown, or null before the first one; only showToast reads or replaces
     * it.
     */
    private Toast toast;

    public InvalidViewFileHandler(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        this.context = context;
    }

    /**
     * Cancelling first keeps only one message on screen.
     */
    private final void showToast(String message) {
        Toast previousToast = this.toast;
        if (previousToast != null) {
            previousToast.cancel();
        }
        Toast makeText = Toast.makeText(this.context, (CharSequence)message, Toast.LENGTH_SHORT);
        makeText.show();
        this.toast = makeText;
    }

    /**
     * Maps the three failure types that carry analytics to an event id, using a separate set of
     * ids when screenId equals "600". For example, an OutOfCapacityException gives "S603" on
     * screen "600" and "S003" on any other screen. Any other subtype throws
     * IllegalArgumentException whose text is the exception message followed by " error invalid",
     * so callers must pass only these three types, as handle does.
     */
    public final String getEventId(String screenId, final FileValidator.ValidationException error) {
        Intrinsics.checkNotNullParameter(screenId, "screenId");
        Intrinsics.checkNotNullParameter(error, "error");
        if (error instanceof FileValidator.ValidationException.OutOfCountException) {
            if (Intrinsics.areEqual(screenId, "600")) {
                return "S602";
            }
            return "S002";
        }
        if (error instanceof FileValidator.ValidationException.OutOfCapacityException) {
            if (Intrinsics.areEqual(screenId, "600")) {
                return "S603";
            }
            return "S003";
        }
        if (error instanceof FileValidator.ValidationException.InvalidTypeException) {
            if (Intrinsics.areEqual(screenId, "600")) {
                return "S604";
            }
            return "S004";
        }
        StringBuilder builder = new StringBuilder();
        builder.append(error.getMessage());
        builder.append(" error invalid");
        throw new IllegalArgumentException(builder.toString());
    }

    /**
     * list is used only for its size in the count event, with null counting as 0. The exception
     * decides everything else, and the toast is shown once at the end from whichever branch set
     * text.
     */
    public final void handle(final String screenId, final List<? extends Uri> list, final FileValidator.ValidationException ex) {
        Intrinsics.checkNotNullParameter(screenId, "screenId");
        final StringBuilder sb = new StringBuilder();
        sb.append(screenId);
        sb.append(": ");
        String message;
        if (ex != null) {
            message = ex.getMessage();
        }
        else {
            message = null;
        }
        sb.append(message);
        // Logs "screenId: message" before any type check, so even a missing exception is recorded,
        // as "abc: null" for screen "abc".
        Logger.debug$default(Logger.INSTANCE, "InvalidViewFileHandler", sb.toString(), null, 4, null);
        StringCompanionObject stringCompanion;
        String text;
        Object[] formatArgs;
        if (ex instanceof FileValidator.ValidationException.OutOfCountException) {
            final AnalyticsTracker tracker = AnalyticsTracker.INSTANCE;
            final String eventId = this.getEventId(screenId, ex);
            int size;
            if (list != null) {
                size = list.size();
            }
            else {
                size = 0;
            }
            // number_of_files is the size of the given list as text; for example, three URIs log
            // "3".
            tracker.logEvent(screenId, eventId, MapsKt.mapOf(TuplesKt.to("number_of_files", String.valueOf(size))));
            stringCompanion = StringCompanionObject.INSTANCE;
            text = this.context.getString(R.string.select_contacts_error_share_count_over);
            Intrinsics.checkNotNullExpressionValue(text, "context.getString(R.stri\u2026s_error_share_count_over)");
            formatArgs = new Object[2];
            // The same limit fills both format slots, so the resource string receives it twice.
            formatArgs[0] = ((FileValidator.ValidationException.OutOfCountException)ex).getLimit();
            formatArgs[1] = ((FileValidator.ValidationException.OutOfCountException)ex).getLimit();
            text = String.format(text, Arrays.copyOf(formatArgs, 2));
            Intrinsics.checkNotNullExpressionValue(text, "format(format, *args)");
        }
        else {
            int stringId;
            if (ex instanceof FileValidator.ValidationException.OutOfCapacityException) {
                final AnalyticsTracker tracker = AnalyticsTracker.INSTANCE;
                final String eventId = this.getEventId(screenId, ex);
                // The file size is integer-divided by 1048576 (1024 × 1024). For example,
                // 5,767,168 bytes logs "5", and any size under 1048576 logs "0".
                tracker.logEvent(screenId, eventId, MapsKt.mapOf(TuplesKt.to("amount_of_data", String.valueOf(((FileValidator.ValidationException.OutOfCapacityException)ex).getFileSize() / 1048576L))));
                stringCompanion = StringCompanionObject.INSTANCE;
                final Context context = this.context;
                final Collection<?> validFiles = ((FileValidator.ValidationException.OutOfCapacityException)ex).getValidFiles();
                // A value of 1 means no file passed validation. A null or empty valid-file
                // collection selects the "_all" variant of the message; otherwise the plain
                // variant is used.
                int noValidFiles = 1;
                if (validFiles != null && !validFiles.isEmpty()) {
                    noValidFiles = 0;
                }
                if (noValidFiles != 0) {
                    stringId = R.string.select_contacts_error_share_size_over_all;
                }
                else {
                    stringId = R.string.select_contacts_error_share_size_over;
                }
                text = context.getString(stringId);
                Intrinsics.checkNotNullExpressionValue(text, "context.getString(\n     \u2026                        )");
                formatArgs = new Object[2];
                // The format arguments are fixed at 200 and "MB"; they do not come from the
                // exception.
                formatArgs[0] = 200;
                formatArgs[1] = "MB";
                text = String.format(text, Arrays.copyOf(formatArgs, 2));
                Intrinsics.checkNotNullExpressionValue(text, "format(format, *args)");
            }
            else if (ex instanceof FileValidator.ValidationException.InvalidTypeException) {
                boolean noValidFiles = false;
                // joinToString with limit -1 joins every type with commas and never truncates, so
                // the types "exe" and "apk" give "exe,apk". The same string is built again below
                // for the message.
                final String loggedTypes = CollectionsKt.joinToString(((FileValidator.ValidationException.InvalidTypeException)ex).getInvalidFileTypes(), ",", "", "", -1, "...", null);
                AnalyticsTracker.INSTANCE.logEvent(screenId, this.getEventId(screenId, ex), MapsKt.mapOf(TuplesKt.to("type_of_files", loggedTypes)));
                final String types = CollectionsKt.joinToString(((FileValidator.ValidationException.InvalidTypeException)ex).getInvalidFileTypes(), ",", "", "", -1, "...", null);
                stringCompanion = StringCompanionObject.INSTANCE;
                final Context context = this.context;
                final Collection<?> validFiles = ((FileValidator.ValidationException.InvalidTypeException)ex).getValidFiles();
                // Follows the same rule as the capacity branch: when no files are valid, the
                // "_all" variant of the message is chosen.
                if (validFiles == null || validFiles.isEmpty()) {
                    noValidFiles = true;
                }
                if (noValidFiles) {
                    stringId = R.string.select_contacts_error_share_mime_type_all;
                }
                else {
                    stringId = R.string.select_contacts_error_share_mime_type;
                }
                text = context.getString(stringId);
                Intrinsics.checkNotNullExpressionValue(text, "context.getString(\n     \u2026                        )");
                text = String.format(text, Arrays.copyOf(new Object[] { types }, 1));
                Intrinsics.checkNotNullExpressionValue(text, "format(format, *args)");
            }
            else {
                // The two size-estimate failures share one message and log no analytics event. Any
                // other type, including null, returns here with nothing shown.
                if (!(ex instanceof FileValidator.ValidationException.UnknownSizeException)
                        && !(ex instanceof FileValidator.ValidationException.UnableEstimateSizeException)) {
                    return;
                }
                text = this.context.getString(R.string.select_contacts_error_share_support_type);
                Intrinsics.checkNotNullExpressionValue(text, "context.getString(R.stri\u2026error_share_support_type)");
            }
        }
        this.showToast(text);
    }

    public static final class Companion
    {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
