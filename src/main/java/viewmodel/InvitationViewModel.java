/*
 * Builds an SMS invitation for a set of contacts. The constructor drops contacts whose phone
 * number starts with a hash. The remaining list feeds buildRecipientsUri, which joins the numbers
 * into an smsto: URI, and createSmsIntent wraps that URI in a SENDTO intent. The device type
 * getter is stored and consulted only on demand by isPhoneDevice. Contacts can be swapped later
 * through setContacts, and the next intent then uses the new list.
 */
package viewmodel;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;

import androidx.lifecycle.AndroidViewModel;

import com.samsung.android.privacy.data.Contact;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.List;

import app.di.HashTagKt;
import app.di.Logger;

import kotlin.collections.CollectionsKt;

import app.share.DeviceTypeGetter;

public final class InvitationViewModel extends AndroidViewModel {
    public static final Companion Companion = new Companion(null);
    /**
     * The link the invitation sends (SMS text, QR code, other apps); the host is scrubbed, as in
     * ShortCutTargetGetter.
     */
    public static final String INVITATION_URL = "https://links.example/invite";
    public final DeviceTypeGetter deviceTypeGetter;
    public List<Contact> contacts;

    public InvitationViewModel(Application application, Contact[] contactArray, DeviceTypeGetter deviceTypeGetter) {
        super(application);
        Intrinsics.checkNotNullParameter(application, "application");
        Intrinsics.checkNotNullParameter(contactArray, "contacts");
        Intrinsics.checkNotNullParameter(deviceTypeGetter, "deviceTypeGetter");
        this.deviceTypeGetter = deviceTypeGetter;
        // Filtering happens only here. setContacts replaces the list later without filtering
        // again, so hash-prefixed numbers could reach the URI that way.
        this.contacts = filterContacts(contactArray);
    }

    public final Intent createSmsIntent() {
        Uri uri = Uri.parse(buildRecipientsUri());
        Logger logger = Logger.INSTANCE;
        // The message string is built only when debug logging is on, keeping the concatenation off
        // the normal path.
        if (logger.isDebug()) {
            Logger.debug$default(logger, "InvitationViewModel", "buildIntentForMessageApp: " + uri, null, 4, null);
        }
        return new Intent("android.intent.action.SENDTO", uri);
    }

    public final List<Contact> filterContacts(Contact[] contactArray) {
        Intrinsics.checkNotNullParameter(contactArray, "contacts");
        ArrayList<Contact> result = new ArrayList<>();
        // Kept contacts stay in input order, and an empty array yields an empty list.
        for (Contact contact : contactArray) {
            if (!HashTagKt.startsWithHash(contact.getPhoneNumber())) {
                result.add(contact);
            }
        }
        return result;
    }

    public final List<Contact> getContacts() {
        return this.contacts;
    }

    public final String buildRecipientsUri() {
        // The separator is ";" and the limit of -1 means no limit, so the "..." truncation text
        // never appears. Numbers A and B give "smsto:A;B;", and an empty list gives "smsto:;".
        return "smsto:" + CollectionsKt.joinToString(this.contacts, ";", "", "", -1, "...", PhoneNumberSelector.INSTANCE) + ";";
    }

    public final boolean isPhoneDevice() {
        return this.deviceTypeGetter.getDeviceType() == DeviceTypeGetter.DeviceType.PHONE;
    }

    public final void setContacts(List<Contact> list) {
        Intrinsics.checkNotNullParameter(list, "<set-?>");
        this.contacts = list;
    }

    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
