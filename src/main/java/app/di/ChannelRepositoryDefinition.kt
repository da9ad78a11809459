/*
 * Builds a DeviceTypeGetter from the Context, the SystemPropertyReader and the
 * DeviceFoldableGetter, all resolved without qualifiers from the same scope.
 */
package app.di

import android.content.Context
import app.share.DeviceFoldableGetter
import app.share.DeviceTypeGetter
import app.share.SystemPropertyReader
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * If any of the three types has no definition in the container, resolving this one fails.
 */
val channelRepositoryDefinition: Function2<Scope, DefinitionParameters, DeviceTypeGetter> = { scope, _ ->
    DeviceTypeGetter(
        scope.get(Context::class, null),
        scope.get(SystemPropertyReader::class, null),
        scope.get(
            DeviceFoldableGetter::class,
            null
        )
    )
}
