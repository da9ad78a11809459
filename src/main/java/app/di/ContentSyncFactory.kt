/*
 * Creates a ContactsGetter from the ContentResolver, a PhoneNumberFormatter and a
 * SimCountryCodeGetter, each looked up by type in the Koin scope.
 */
package app.di

import android.content.ContentResolver
import app.share.ContactsGetter
import app.share.PhoneNumberFormatter
import app.share.SimCountryCodeGetter
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * The formatter and country-code types also feed SendDataGetterFactory, so both consumers draw on
 * the same definitions.
 */
object ContentSyncFactory : Lambda<ContactsGetter>(2), Function2<Scope, DefinitionParameters, ContactsGetter> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters) = ContactsGetter(scope.get(ContentResolver::class, null, null), scope.get(PhoneNumberFormatter::class, null, null), scope.get(SimCountryCodeGetter::class, null, null))
}
