package app.di

import android.content.ContentResolver
import app.share.ContactsGetter
import app.share.PhoneNumberFormatter
import app.share.SimCountryCodeGetter
import kotlin.jvm.internal.Lambda

object ContentSyncFactory : Lambda<ContactsGetter>(2), Function2<od.a_2, ld.a_2, ContactsGetter> {
    /**
     * Builds a ContactsGetter from the ContentResolver, the phone number formatter and the SIM
     * country code lookup.
     */
    override fun invoke(scope: od.a_2, parameters: ld.a_2) = ContactsGetter(contentResolver = scope.g(ContentResolver::class, null, null), phoneNumberFormatter = scope.g(PhoneNumberFormatter::class, null, null), simCountryCodeGetter = scope.g(SimCountryCodeGetter::class, null, null))
}
