package app.di

import com.samsung.android.privacy.data.PushServer
import app.download.ServerHashIdPushChannel
import app.share.SubscribedPhoneNumberGetter
import ld.a_2
import od.Scope

/**
 * The channel needs the push server and the subscribed phone number getter, both taken from the
 * scope.
 */
val pushClientDefinition: Function2<Scope, a_2, ServerHashIdPushChannel> = { scope, _ ->
    ServerHashIdPushChannel(
        scope.get(PushServer::class, null),
        scope.get(SubscribedPhoneNumberGetter::class, null)
    )
}
