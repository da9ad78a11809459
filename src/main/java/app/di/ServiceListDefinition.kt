package app.di

import app.download.PushSenderRelay
import app.download.ServerHashIdPushChannel
import com.samsung.android.privacy.transport.GlobalFirebaseMessagingService
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/* Lists the message listeners used by GlobalFirebaseMessagingService. */
internal val ServiceListDefinition: Scope.(DefinitionParameters) -> List<GlobalFirebaseMessagingService.MessageListener> = {
    arrayListOf<GlobalFirebaseMessagingService.MessageListener>(
        get<ServerHashIdPushChannel>(),
        get<PushSenderRelay>()
    )
}
