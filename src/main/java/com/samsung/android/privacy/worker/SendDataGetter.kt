/*
 * Builds the data needed to send files to a mix of selected contacts and members. Contacts are
 * keyed by hashed phone number, and a selection that includes one of the user's own subscription
 * numbers is rejected with SelfNumberException. The remaining contacts are split by a registration
 * check into unregistered, registered, and registered with an open invitation. Files are resolved
 * through SharedFileGetter and their sizes are summed.
 */
package com.samsung.android.privacy.worker

import android.net.Uri
import app.di.Logger
import app.di.HashTagKt
import app.di.PhoneNumberFormatKt
import app.di.Sha256HashKt
import app.share.PhoneNumberFormatter
import app.share.RegistrationChecker
import app.share.SharedFileGetter
import app.share.SimCountryCodeGetter
import com.samsung.android.privacy.data.AppPreferenceStorage
import com.samsung.android.privacy.data.Contact
import com.samsung.android.privacy.data.InvitationDao
import com.samsung.android.privacy.data.InvitationStatus
import com.samsung.android.privacy.data.Member
import com.samsung.android.privacy.data.Recipient
import com.samsung.android.privacy.data.SharedFile
import com.samsung.android.privacy.data.SubscriptionDao
import com.samsung.android.privacy.data.InvitationStatusKt

class SendDataGetter(
     val phoneNumberParser: PhoneNumberFormatter,
     val simCountryCodeGetter: SimCountryCodeGetter,
     val subscriptionDao: SubscriptionDao,
     val registrationChecker: RegistrationChecker,
     val invitationDao: InvitationDao,
     val appPreferenceStorage: AppPreferenceStorage,
     val sharedFileGetter: SharedFileGetter
) {

    data class SendData(
        val sharedFiles: List<SharedFile>,
        val receiver: Receiver,
        val totalFileSize: Long
    )

    /**
     * unusedUsers and unusedUsersAsContact hold the same unregistered contacts, once as Recipients
     * and once as the original Contacts. Members pass through untouched.
     */
    data class Receiver(
        val members: List<Member>,
        val unusedUsers: List<Recipient>,
        val usedUsers: List<Recipient>,
        val usedInvitedUsers: List<Recipient>,
        val unusedUsersAsContact: List<Contact>,
        val contactsWithoutCountryCode: List<Contact>
    )

    enum class SendErrorType {
        UNKNOWN, NETWORK_ERROR, SELECTED_MY_PHONE_NUMBER, HAS_NOT_VALID_FILES
    }

    class SelfNumberException(message: String) : Exception(message)

    // receivers are contacts or members
    @Throws(SelfNumberException::class)
    fun buildSendData(receivers: List<Any>, files: List<Uri>): SendData {
        Logger.info(TAG, "get, ${receivers.size}/${files.size}")
        /**
         * Keyed by hashed number, so two selected contacts with the same number collapse to the
         * last one. Any receiver that is not a Contact is cast to Member and throws
         * ClassCastException if it is neither.
         */
        val localContacts = mutableMapOf<String, Contact>()
        val sharedPhoneNumbers = mutableListOf<Member>()
        for (tmpReceiver in receivers) {
            when (tmpReceiver) {
                is Contact -> {
                    val hash = hashPhoneNumber(tmpReceiver.phoneNumber)
                    localContacts[hash] = tmpReceiver
                }
                else -> sharedPhoneNumbers.add(tmpReceiver as Member)
            }
        }

        // check selected my phone number
        subscriptionDao.get().forEach { subscription ->
            if (localContacts.containsKey(subscription.hashedPhoneNumber)) {
                // Any selected contact whose hash matches a subscription's hashedPhoneNumber
                // aborts the whole build before any registration lookup or file access.
                throw SelfNumberException("${subscription.phoneNumber} is my Number.")
            }
        }

        // return value
        val usedContacts = mutableListOf<Contact>()
        val unUsedContacts = mutableListOf<Contact>()
        val usedInvitedContacts = mutableListOf<Contact>()

        if (localContacts.isNotEmpty()) {
            // Called only with a non-empty key list. When no contacts are selected, all three
            // lists stay empty.
            val registeredHashes = registrationChecker.checkRegistration(
                localContacts.keys.toList()
            )

            for ((hash, contact) in localContacts) {
                if (registeredHashes.contains(hash)) {
                    // Registered contacts are split by whether this user already has a pending or
                    // FAILED invitation to them.
                    if (hasPendingInvitation(hash)) {
                        usedInvitedContacts.add(contact)
                    } else {
                        usedContacts.add(contact)
                    }
                } else {
                    unUsedContacts.add(contact)
                }
            }
        }

        // get sharedFiles
        val sharedFiles = sharedFileGetter.getSharedFiles(files)
        // total file size in bytes
        val fileSize = sharedFiles.map { it.file.length() }.sum()

        /**
         * totalFileSize is in whole megabytes by integer division. For example, files of 3,000,000
         * and 2,000,000 bytes sum to 5,000,000, and 5,000,000 / 1,048,576 gives 4.
         */
        return SendData(
            sharedFiles = sharedFiles,
            receiver = Receiver(
                members = sharedPhoneNumbers,
                unusedUsers = toRecipients(unUsedContacts),
                usedUsers = toRecipients(usedContacts),
                usedInvitedUsers = toRecipients(usedInvitedContacts),
                unusedUsersAsContact = unUsedContacts,
                contactsWithoutCountryCode = filterContactsWithoutCountryCode(localContacts.values.toList())
            ),
            totalFileSize = fileSize / (1024 * 1024)
        )
    }

    /**
     * The hash is recomputed the same way as in buildSendData. The display name is the contact
     * name when the contact exists in the contact provider or its number is kept as already
     * hashed, and the formatted number otherwise.
     */
    private fun toRecipients(contacts: List<Contact>): List<Recipient> = contacts.map { contact ->
        Recipient(
            displayName = if (contact.existOnContactProvider || contact.phoneNumber.startsWithHash()) contact.displayName else contact.phoneNumber.formatPhoneNumber(),
            hashedPhoneNumber = hashPhoneNumber(contact.phoneNumber),
            thumbnailUri = contact.thumbnailUri
        )
    }

    /**
     * Returns contacts whose number neither startsWithHash nor begins with "+", but only when the
     * stored own hashed number startsWithHash and subscriptionDao.get(true) returns exactly one
     * subscription; otherwise it returns an empty list. For example, "+15551234" is dropped and
     * "5551234" kept.
     */
    fun filterContactsWithoutCountryCode(contacts: List<Contact>): List<Contact> {
        if (getHashedPhoneNumber().startsWithHash()) {
            val subscriptions = subscriptionDao.get(true)
            if (subscriptions.size == 1) {
                return contacts.filter { contact ->
                    val formattedOnly = contact.phoneNumber.startsWithHash() || contact.phoneNumber.startsWith("+")
                    !formattedOnly
                }
            }
        }
        return emptyList()
    }

    private fun getCountryCode(): String {
        // Throws IllegalStateException when no SIM country code is available, which fails
        // buildSendData for any number that still needs hashing.
        return simCountryCodeGetter.getCountryCode() ?: throw IllegalStateException("countryCode is not exist")
    }

    private fun hashPhoneNumber(phoneNumber: String): String {
        // Numbers for which startsWithHash is true are returned unchanged. Others are formatted
        // with the SIM country code and then hashed with sha256Base64.
        return if (phoneNumber.startsWithHash()) phoneNumber else phoneNumberParser.format(
            phoneNumber,
            getCountryCode()
        ).sha256Base64()
    }

    private fun getHashedPhoneNumber(): String {
        // Read from preferences on every call. A missing value throws, which fails both the
        // invitation check and the country-code filter.
        return appPreferenceStorage.sharedPreferences.getString("KEY_HASHED_PHONE_NUMBER", null)
            ?: throw IllegalStateException("hashedPhoneNumber is not exist")
    }

    private fun hasPendingInvitation(hashedReceiverPhoneNumber: String): Boolean {
        return invitationDao.get(
            hashedReceiverPhoneNumber,
            getHashedPhoneNumber()
        ).any { it.status.isPending() || it.status == InvitationStatus.FAILED }
    }

    companion object {
        private const val TAG = "SendDataGetter"
    }
}

/**
 * These extensions only forward to the shared helpers, so the code above can call them in member
 * style.
 */
private fun String.startsWithHash(): Boolean = HashTagKt.startsWithHash(this)

private fun String.formatPhoneNumber(): String = PhoneNumberFormatKt.formatPhoneNumber(this)

private fun String.sha256Base64(): String = Sha256HashKt.sha256Base64(this)

private fun InvitationStatus.isPending(): Boolean = InvitationStatusKt.isPending(this)
