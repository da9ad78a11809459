/*
 * Fetches a channel's member list from the blockchain service and stores it as local member rows.
 * matchMembers evaluates a query for the channel and collects the hashed phone numbers of every
 * member except the caller's own key. It looks those numbers up in contacts, then inserts every
 * returned member, the caller included, inside one database transaction. A row's name comes from a
 * contact, a stored identifier, or the formatted last digits, in that order of preference. Its
 * phone number comes from the stored identifier or the last digits.
 */
package app.share

import app.di.Logger
import app.di.HashTagKt
import app.di.PhoneNumberFormatKt
import com.samsung.android.privacy.data.AppDatabase
import com.samsung.android.privacy.data.BlockchainServiceClient
import com.samsung.android.privacy.data.IdentifierInformationDao
import com.samsung.android.privacy.data.Member
import com.samsung.android.privacy.data.MemberDao
import com.samsung.android.privacy.data.Recipient
import com.samsung.android.privacy.internal.blockchain.smartcontract.MemberSmartContract

class MemberMatcher(
    private val blockchainServiceClient: BlockchainServiceClient,
    private val transactionBuilder: TransactionBuilder,
    private val memberDao: MemberDao,
    private val addressTransformer: PublicKeyShortener,
    private val contactsGetter: ContactsGetter,
    private val database: AppDatabase,
    private val identifierInformationDao: IdentifierInformationDao
) {

    fun matchMembers(
        publicKey: String,
        channelId: String
    ) {
        Logger.info(TAG, "match()")
        // The transaction arguments are fixed query values. The result is cast to a map whose
        // values are MemberSmartContract.Member, so a result of a different shape fails with
        // ClassCastException.
        val publicKeys = blockchainServiceClient.evaluate(
            channelId,
            transactionBuilder.createTransaction(-1L, publicKey, 0L, 20L, 21L, null),
            addressTransformer.shortenPublicKey(publicKey)
        ) as Map<*, *>
        // The caller's own public key is skipped here, so the contacts lookup covers only the
        // other members.
        val phoneNumbers = publicKeys.entries.mapNotNull { (_, value) ->
            val member = value as MemberSmartContract.Member
            if (publicKey != member.publicKey) {
                member.hashedPhoneNumber
            } else {
                null
            }
        }
        // The contacts lookup runs before the transaction begins, so the transaction covers only
        // the inserts.
        val recipients = contactsGetter.findRecipients(phoneNumbers)
        database.runInTransaction {
            insertMembers(publicKeys, channelId, recipients)
        }
    }

    private fun insertMembers(
        publicKeys: Map<*, *>,
        channelId: String,
        recipients: Collection<Recipient>
    ) {
        // Map keys are ignored, and every value is inserted, including the caller's own member
        // entry.
        for ((_, value) in publicKeys) {
            val publicKey = value as MemberSmartContract.Member
            memberDao.insert(
                Member(
                    hashedPhoneNumber = publicKey.hashedPhoneNumber,
                    publicKey = publicKey.publicKey,
                    channelId = channelId,
                    name = recipients.firstOrNull {
                        // For example, a member with no contact match and no stored identifier is
                        // named with its formatted last digits.
                        it.hashedPhoneNumber == publicKey.hashedPhoneNumber
                    }?.displayName ?: resolveIdentifier(publicKey.hashedPhoneNumber) ?: publicKey.lastPhoneNumberDigits.formatPhoneNumber(),
                    thumbnailUri = recipients.firstOrNull {
                        it.hashedPhoneNumber == publicKey.hashedPhoneNumber
                    }?.thumbnailUri,
                    phoneNumber = resolveIdentifier(publicKey.hashedPhoneNumber) ?: publicKey.lastPhoneNumberDigits.formatPhoneNumber()
                ).apply {
                    Logger.debug(TAG, "member inserted $this")
                }
            )
        }
        Logger.debug(TAG, "members(${publicKeys.size}) inserted")
    }

    /**
     * A value for which startsWithHash holds is returned as it is. Otherwise the stored identifier
     * for the hash is formatted, or null is returned when none is stored.
     */
    private fun resolveIdentifier(hashedPhoneNumber: String): String? {
        return if (hashedPhoneNumber.startsWithHash) hashedPhoneNumber else identifierInformationDao.get(hashedPhoneNumber)?.identifier?.formatPhoneNumber()
    }

    companion object {
        private const val TAG = "MemberMatcher"
    }
}

private val String.startsWithHash: Boolean get() = HashTagKt.startsWithHash(this)

private fun String.formatPhoneNumber(): String = PhoneNumberFormatKt.formatPhoneNumber(this)
