/*
 * Produces the single bound as WrappedKeyImportChecker by resolving a SystemPropertyReader from
 * the scope and passing it to WrappedKeyImportSupportChecker.
 */
package app.di;

import app.crypto.WrappedKeyImportChecker;
import app.crypto.WrappedKeyImportSupportChecker;
import app.share.SystemPropertyReader;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.core.scope.Scope;

public final class SessionStoreFactory extends Lambda<WrappedKeyImportChecker>
        implements Function2<Scope, org.koin.core.parameter.DefinitionParameters, WrappedKeyImportChecker> {
    public static final SessionStoreFactory INSTANCE = new SessionStoreFactory();

    public SessionStoreFactory() {
        super(2);
    }

    @Override
    public final WrappedKeyImportChecker invoke(Scope scope, org.koin.core.parameter.DefinitionParameters it) {
        Intrinsics.checkNotNullParameter(scope, "$this$single");
        Intrinsics.checkNotNullParameter(it, "it");
        // Callers asking for WrappedKeyImportChecker get this WrappedKeyImportSupportChecker;
        // because the definition is a single, the reader is looked up only when the instance is
        // first created.
        SystemPropertyReader reader = scope.get(
                Reflection.getOrCreateKotlinClass(SystemPropertyReader.class), null, null);
        return new WrappedKeyImportSupportChecker(reader);
    }
}
