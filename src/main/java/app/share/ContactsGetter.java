/*
 * Looks up device contacts whose phone numbers match a given list of hashes and turns each match
 * into a Recipient. findRecipients queries the phone data table through the ContentResolver with
 * the fixed projection. It normalises each number with the SIM country code and the formatter,
 * hashes it unless startsWithHash already holds, and keeps rows whose hash is in the list.
 * ContactColumn ties each projected column to its cursor position, so the projection array and the
 * enum indexes must stay in the same order.
 */
package app.share;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;

import com.samsung.android.privacy.data.Recipient;

import app.di.HashTagKt;
import app.di.Logger;
import app.di.Sha256HashKt;
import kotlin.io.CloseableKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class ContactsGetter {

    public static final Companion Companion = new Companion(null);
    public final ContentResolver contentResolver;
    public final PhoneNumberFormatter phoneNumberParser;
    public final SimCountryCodeGetter simCountryCodeGetter;
    /**
     * Built in ContactColumn order, so position i here is the column that getColumnIndex() == i
     * reads; reordering either one reads the wrong cursor column.
     */
    public static final String[] projection = {ContactColumn._ID.getColumnName(), ContactColumn.NUMBER.getColumnName(), ContactColumn.DISPLAY_NAME.getColumnName(), ContactColumn.PHOTO_THUMBNAIL_URI.getColumnName()};

    public ContactsGetter(ContentResolver contentResolver, PhoneNumberFormatter phoneNumberParser, SimCountryCodeGetter simCountryCodeGetter) {
        Intrinsics.checkNotNullParameter(contentResolver, "contentResolver");
        Intrinsics.checkNotNullParameter(phoneNumberParser, "phoneNumberParser");
        Intrinsics.checkNotNullParameter(simCountryCodeGetter, "simCountryCodeGetter");
        this.contentResolver = contentResolver;
        this.phoneNumberParser = phoneNumberParser;
        this.simCountryCodeGetter = simCountryCodeGetter;
    }

    /**
     * Returns matches in the order they were first found, which follows the "sort_key" ordering of
     * the query. A null cursor yields an empty collection.
     */
    public final Collection<Recipient> findRecipients(List<String> hashedPhoneNumbers) {
        Intrinsics.checkNotNullParameter(hashedPhoneNumbers, "hashedPhoneNumbers");
        Map<String, Recipient> linkedHashMap = new LinkedHashMap();

        Cursor query = this.contentResolver.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, projection, null, null, "sort_key");
        if (query != null) {
            try {
                Cursor cursor = query;
                Logger.INSTANCE.info(ContactsGetter.class.getSimpleName(), "cursor: " + cursor.getCount(), null);

                // Read inside the try, so a missing code throws IllegalStateException after the
                // cursor is open, and the catch block still closes it.
                String countryCode = this.simCountryCodeGetter.getCountryCode();
                if (countryCode == null) {
                    throw new IllegalStateException("countryCode is not exist");
                }

                while (cursor.moveToNext()) {
                    String phoneNumber = cursor.getString(ContactColumn.NUMBER.getColumnIndex());
                    // A row with a null number fails here with a NullPointerException, which also
                    // ends the scan.
                    Intrinsics.checkNotNullExpressionValue(phoneNumber, "it");
                    if (!HashTagKt.startsWithHash(phoneNumber)) {
                        try {
                            // lets the checked exception thrown by the parser be caught
                            if (false) {
                                throw (com.google.i18n.phonenumbers.NumberParseException) null;
                            }
                            // On a parse failure the catch below leaves phoneNumber as the raw
                            // column value, which is then hashed unchanged.
                            phoneNumber = this.phoneNumberParser.format(phoneNumber, countryCode);
                        } catch (com.google.i18n.phonenumbers.NumberParseException ignored) {
                        }
                    }

                    Intrinsics.checkNotNullExpressionValue(phoneNumber, "phoneNumber");
                    // A number for which startsWithHash holds is used directly as the hash; any
                    // other number is replaced by its sha256Base64 digest.
                    String sha256Base64 = HashTagKt.startsWithHash(phoneNumber) ? phoneNumber :  Sha256HashKt.sha256Base64(phoneNumber);

                    // Empty numbers are skipped even when their hash is listed.
                    if (!(phoneNumber.length() == 0) && hashedPhoneNumbers.contains(sha256Base64)) {
                        int columnIndex = ContactColumn._ID.getColumnIndex();
                        // A null _ID gives the Recipient a null id rather than 0.
                        Long valueOf = cursor.isNull(columnIndex) ? null : cursor.getLong(columnIndex);

                        String displayString = cursor.getString(ContactColumn.DISPLAY_NAME.getColumnIndex());
                        if (displayString == null) {
                            // Contacts without a display name are shown by their formatted number.
                            displayString = phoneNumber;
                        }

                        String string = cursor.getString(ContactColumn.PHOTO_THUMBNAIL_URI.getColumnIndex());
                        Uri parse = string != null ? Uri.parse(string) : null;

                        Intrinsics.checkNotNullExpressionValue(sha256Base64, "hashedPhoneNumber");
                        // Keyed by the formatted number, so a later row with the same number keeps
                        // the first Recipient.
                        linkedHashMap.putIfAbsent(phoneNumber, new Recipient(valueOf, displayString, sha256Base64, parse));
                    }

                    // Stops once the map holds as many entries as hashes were requested. With
                    // three hashes, the third distinct match ends the loop. Duplicates in the
                    // input list mean the sizes never meet, so the whole cursor is read.
                    if (hashedPhoneNumbers.size() == linkedHashMap.size()) {
                        break;
                    }
                }
            } catch (Throwable th) {
                try {
                    throw th;
                } finally {
                    // Rethrows the original failure after closing the cursor with it as the cause,
                    // so an error on close is attached to it rather than replacing it.
                    CloseableKt.closeFinally(query, th);
                }
            }
            // Normal path: the cursor is closed with no pending exception.
            CloseableKt.closeFinally(query, null);
        }

        Logger.INSTANCE.info(ContactsGetter.class.getSimpleName(), "recipients: " + linkedHashMap.size(), null);
        return linkedHashMap.values();
    }

    /**
     * Maps each projected column name to its fixed position in projection; findRecipients relies
     * on the index values 0 to 3.
     */
    public enum ContactColumn {
        _ID(0, "_id"),
        NUMBER(1, "data1"),
        DISPLAY_NAME(2, "display_name"),
        PHOTO_THUMBNAIL_URI(3, "photo_thumb_uri");

        public final String columnName;
        public final int columnIndex;

        ContactColumn(int i, String str) {
            this.columnIndex = i;
            this.columnName = str;
        }

        /**
         * Returns the constants in declaration order, which is also their index order.
         */
        public static final ContactColumn[] all() {
            return new ContactColumn[]{_ID, NUMBER, DISPLAY_NAME, PHOTO_THUMBNAIL_URI};
        }

        public final String getColumnName() {
            return this.columnName;
        }

        public final int getColumnIndex() {
            return this.columnIndex;
        }
    }

    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }
}
