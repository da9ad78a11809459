package app.di

import app.share.NotificationPoster
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/* Builds the notification poster from its three injected dependencies. */
internal val CompositeRepositoryDefinition: Scope.(DefinitionParameters) -> NotificationPoster = {
    NotificationPoster(get(), get(), get())
}
