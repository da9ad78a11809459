/*
 * Stateless singleton function that maps a Contact to its phone number, used as the joinToString
 * transform when building the SMS recipients URI. A null contact throws through the Kotlin check,
 * and arity 1 matches Function1.
 */
package viewmodel;

import com.samsung.android.privacy.data.Contact;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class PhoneNumberSelector extends Lambda<CharSequence> implements Function1<Contact, CharSequence> {
    public static final PhoneNumberSelector INSTANCE = new PhoneNumberSelector();

    public PhoneNumberSelector() {
        super(1);
    }

    @Override
    public final CharSequence invoke(Contact contact) {
        Intrinsics.checkNotNullParameter(contact, "contact");
        return contact.getPhoneNumber();
    }
}
