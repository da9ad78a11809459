package viewmodel;

import com.samsung.android.privacy.data.Contact;

import hb.l_2;

import ib.i_2;
import ib.j_2;

/**
 * Maps a contact to its phone number for buildRecipientsUri.
 */
public final class PhoneNumberSelector extends j_2<CharSequence> implements l_2<Contact, CharSequence> {
    public static final PhoneNumberSelector INSTANCE = new PhoneNumberSelector();

    public PhoneNumberSelector() {
        super(1);
    }

    @Override
    public final CharSequence invoke(Contact contact) {
        i_2.e(contact, "contact");
        return contact.getPhoneNumber();
    }
}
