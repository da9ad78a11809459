/*
 * Koin definition that builds an UpdateNotifier from seven dependencies, each resolved from the
 * scope with an explicit type argument.
 */
package app.di

import android.content.Context
import app.share.DeepLinkBuilder
import app.share.UpdateNotifier
import app.share.PackageVersionGetter
import com.samsung.android.privacy.data.AppPreferenceStorage
import com.samsung.android.privacy.data.ChannelDao
import com.samsung.android.privacy.data.MemberDao
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object ChannelPreferenceFactory : Function2<Scope, DefinitionParameters, UpdateNotifier> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): UpdateNotifier {
        // Arguments are positional, so the type order here must match the UpdateNotifier
        // constructor; a mismatch fails to compile, and a type with no definition in the scope
        // throws when invoked.
        return UpdateNotifier(
            scope.get<Context>(),
            scope.get<ChannelDao>(),
            scope.get<MemberDao>(),
            scope.get<DeepLinkBuilder>(),
            scope.get<NotificationChannelManager>(),
            scope.get<AppPreferenceStorage>(),
            scope.get<PackageVersionGetter>()
        )
    }

}
