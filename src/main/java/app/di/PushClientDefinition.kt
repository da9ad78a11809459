/*
 * Builds a ServerHashIdPushChannel that pairs the PushServer with a SubscribedPhoneNumberGetter,
 * both resolved from the scope without qualifiers.
 */
package app.di

import com.samsung.android.privacy.data.PushServer
import app.download.ServerHashIdPushChannel
import app.share.SubscribedPhoneNumberGetter
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

val pushClientDefinition: Function2<Scope, DefinitionParameters, ServerHashIdPushChannel> = { scope, _ ->
    ServerHashIdPushChannel(
        scope.get(PushServer::class, null),
        scope.get(SubscribedPhoneNumberGetter::class, null)
    )
}
