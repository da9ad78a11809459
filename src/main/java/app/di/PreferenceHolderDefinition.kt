package app.di

import app.share.SubscribedPhoneNumberGetter
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/* Builds the subscribed phone number getter on top of the app preferences. */
internal val PreferenceHolderDefinition: Scope.(DefinitionParameters) -> SubscribedPhoneNumberGetter = {
    SubscribedPhoneNumberGetter(get())
}
