/*
 * Renders a throwable's printed stack trace as a String.
 */
package blockchain;

import java.io.PrintWriter;
import java.io.StringWriter;

import kotlin.io.CloseableKt;
import kotlin.jvm.internal.Intrinsics;

/**
 * utility methods for stack trace
 */
public final class StackTraces {

    /**
     * return the stack trace of {@code throwable} as a {@link String}
     */
    public static final String stackTraceToString(Throwable throwable) {
        Intrinsics.checkNotNullParameter(throwable, "<this>");
        StringWriter sw = new StringWriter();
        String stackTrace;
        try {
            // printStackTrace writes the trace and its cause chain into the StringWriter, whose
            // buffer becomes the result.
            throwable.printStackTrace(new PrintWriter(sw));
            stackTrace = sw.toString();
            Intrinsics.checkNotNullExpressionValue(stackTrace, "writer.toString()");
        } catch (Throwable error) {
            try {
                throw error;
            } finally {
                // Kotlin's closeFinally closes the writer and adds any close failure as a
                // suppressed exception on the error being rethrown.
                CloseableKt.closeFinally(sw, error);
            }
        }
        CloseableKt.closeFinally(sw, null);
        return stackTrace;
    }
}
