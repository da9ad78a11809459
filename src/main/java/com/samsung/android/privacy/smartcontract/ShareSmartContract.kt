/*
 * Keeps per-file sharing records for a blockchain smart contract. Each shared file key gets an
 * owner record and a receiver record, stored as Gson JSON under keys built from the file key plus
 * "original" or "copy". The sender's address maps to a set of share ids, and each (sender, share
 * id) pair maps to a set of file keys; the listing functions walk these indexes from members to
 * files. Writing functions check that the caller owns or receives the file, update the records,
 * and then dispatch a nested transaction carrying a TraceSmartContract.AddArgument event. Read
 * paths go through resolveShareData, which decides which record, and which key, a caller sees.
 */
package com.samsung.android.privacy.smartcontract

import blockchain.BlockchainException
import blockchain.BlockchainLogger.INSTANCE as BlockchainLogger
import blockchain.TransactionBuilder
import com.google.gson.Gson
import com.samsung.android.privacy.internal.blockchain.data.Transaction
import com.samsung.android.privacy.internal.blockchain.smartcontract.BaseSmartContract
import com.samsung.android.privacy.internal.blockchain.smartcontract.BaseSmartContract.SmartContractFunction
import com.samsung.android.privacy.internal.blockchain.smartcontract.MemberSmartContract
import com.samsung.android.privacy.smartcontract.data.MimeType
import com.samsung.android.privacy.smartcontract.data.ShareSmartContractArgument
import chain.storage.ConfigurationStorage
import chain.storage.ExecutionContext
import chain.storage.SmartContractKeyMaker
import chain.storage.getStringSet as getValues
import chain.storage.putStringSet as putValues

/**
 * Each annotated function receives the calling transaction, the caller's address and the storage.
 * Argument payloads come from transaction.smartContractValues, and a missing payload throws
 * SmartContractException before storage is touched. Lookups of a record that must exist throw
 * rather than return null, so one bad file key fails the whole call.
 */
class ShareSmartContract(
    smartContractApis: ExecutionContext,
    private val smartContractKeyMaker: SmartContractKeyMaker,
    private val transactionBuilder: TransactionBuilder,
) : BaseSmartContract(smartContractApis) {
    /**
     * Descriptive metadata carried inside every ShareData. With Gson's default settings, a null
     * thumbnailKey is left out of the serialized JSON.
     */
    data class FileData(
        val fileName: String,
        val thumbnailKey: String? = null
    ) {
        fun serialize(): String = Gson().toJson(this)

        companion object {
        }
    }

    /**
     * One stored record; the owner's and the receiver's records share this shape and differ in
     * symmetricKey. A null symmetricKey marks a record as revoked or expired, and every mutating
     * function tests it before acting. expiresIn is compared directly with caller-supplied times
     * (currentTime, revoke timestamp), so all of them must use the same unit. status is a plain
     * string: only EXPIRED is written and only DELETED is compared in this class.
     */
    data class ShareData(
        val fileKey: String,
        val shareId: String,
        val fromAddress: String,
        val toAddress: String,
        val data: FileData,
        val fileCount: Int,
        val mimeType: String,
        var status: String,
        var symmetricKey: String? = null,
        val timestamp: Long,
        var expiresIn: Long,
        val iv: String,
        var allowCount: Int? = null,
        var reserved1: String? = null,
        var reserved2: String? = null,
        var reserved3: String? = null,
        var reserved4: String? = null
    ) {
        fun serialize(): String = Gson().toJson(this)

        companion object {
            // Gson fills fields reflectively, so JSON that lacks a field declared non-null in
            // Kotlin can still yield null there.
            fun deserialize(data: String): ShareData = Gson().fromJson(data, ShareData::class.java)
        }
    }

    /**
     * Stored by name in ShareData.status. removeExpiredSymmetricKeys writes EXPIRED, and
     * changeStatus emits a trace event only when the new status equals DELETED.name.
     */
    enum class FileStatus {
        NONE,
        DOWNLOADED,
        DELETED,
        EXPIRED
    }

    /**
     * Returns the shares visible to address, as getAll resolves them, whose expiry has passed
     * while a symmetric key is still present. getAll goes through resolveShareData, so a caller
     * who is neither owner nor receiver sees a null key, and none of those records are returned.
     */
    private fun filterExpiredShares(
        tx: Transaction,
        address: String,
        state: ConfigurationStorage,
        currentTime: Long,
    ): List<ShareData> {
        val result = getAll(tx, address, state)
        return result.filter {
            // Example: expiresIn 1000, currentTime 1500, key present gives a kept record. With
            // currentTime 1000 the record is dropped, because equality still counts as not
            // expired.
            if (it.expiresIn >= currentTime || it.symmetricKey == null) {
                return@filter false
            }

            // Same prefix rule as resolveShareData: the owner's view is the original record,
            // anyone else's is the copy.
            val filePrefix = if (it.fromAddress == address) {
                "original"
            } else {
                "copy"
            }

            // Confirms the record under that prefix is stored. A missing one aborts the whole
            // filter with an exception instead of dropping the entry.
            state.get(smartContractKeyMaker.makeKey(listOf(it.fileKey, filePrefix)), null) ?: throw BlockchainException.SmartContractException(
                "${it.fileKey}_$filePrefix is not stored"
            )

            true
        }
    }

    /**
     * Registers a share from the caller to shareArgs.toAddress and returns the file key. All
     * validation (payload, mime type, caller is sender, existing owner) runs before the first
     * storage write.
     */
    @SmartContractFunction(id = 40L, readOnly = false)
    fun share(transaction: Transaction, address: String, storage: ConfigurationStorage): String {
        if (transaction.smartContractValues == null) {
            throw BlockchainException.SmartContractException("share() value should not be null")
        }

        val shareArgs = ShareSmartContractArgument.Share.deserialize(transaction.smartContractValues)
        if (BlockchainLogger.isLoggable()) {
            BlockchainLogger.debug(TAG, "", "share $shareArgs")
        }
        try {
            // Enum valueOf throws for any name that is not exactly a MimeType constant, case
            // included. That exception is rethrown as InvalidMimeTypeException.
            MimeType.valueOf(shareArgs.fileMetadata.mimeType)
        } catch (e: Exception) {
            throw BlockchainException.InvalidMimeTypeException("${shareArgs.fileMetadata.mimeType} mimeType is not supported")
        }

        // The transaction's address must match the sender named in the arguments exactly.
        if (address != shareArgs.fromAddress) {
            throw BlockchainException.SmartContractException("can't share $address, original owner is ${shareArgs.fromAddress}")
        }

        // If the file key already has an owner record, only that owner may write over it. A
        // first-time key has no record and passes.
        storage.get(smartContractKeyMaker.makeKey(listOf(shareArgs.fileMetadata.key, "original")), null)?.let {
            val existingOwner = ShareData.deserialize(it).fromAddress
            if (existingOwner != address) {
                throw BlockchainException.SmartContractException("$address is not file owner, owner is $existingOwner")
            }
        }

        // First index: sender address to a set of share ids. Because it is a set, sharing again
        // under a known share id adds nothing.
        val channels = getValues(storage, shareArgs.fromAddress).toMutableSet()
        channels.add(shareArgs.shareId)
        putValues(storage, shareArgs.fromAddress, channels)

        // Second index: (sender, share id) to a set of file keys, so several files can belong to
        // one share id. getAll and getFileKeysOfShareId read this same key.
        val fileKeys = smartContractKeyMaker.makeKey(listOf(shareArgs.fromAddress, shareArgs.shareId))
        val fileKeySet = getValues(storage, fileKeys).toMutableSet()
        fileKeySet.add(shareArgs.fileMetadata.key)
        putValues(storage, fileKeys, fileKeySet)

        // The sender's record keeps the sender's key, the receiver's copy keeps the receiver's key.
        storage.putString(
            smartContractKeyMaker.makeKey(listOf(shareArgs.fileMetadata.key, "original")),
            ShareData(
                shareArgs.fileMetadata.key,
                shareArgs.shareId,
                shareArgs.fromAddress,
                shareArgs.toAddress,
                shareArgs.fileMetadata.data,
                shareArgs.fileCount,
                shareArgs.fileMetadata.mimeType,
                shareArgs.fileMetadata.status,
                shareArgs.fromSymmetricKey,
                shareArgs.timestamp,
                shareArgs.fileMetadata.expiresIn,
                shareArgs.fileMetadata.iv,
                shareArgs.fileMetadata.allowCount,
                shareArgs.fileMetadata.reserved1,
                shareArgs.fileMetadata.reserved2,
                shareArgs.reserved3,
                shareArgs.reserved4
            ).serialize()
        )

        // Both records are written unconditionally. An owner re-sharing an existing file key
        // therefore replaces the previous original and copy, including their keys, expiry and
        // status.
        storage.putString(
            smartContractKeyMaker.makeKey(listOf(shareArgs.fileMetadata.key, "copy")),
            ShareData(
                shareArgs.fileMetadata.key,
                shareArgs.shareId,
                shareArgs.fromAddress,
                shareArgs.toAddress,
                shareArgs.fileMetadata.data,
                shareArgs.fileCount,
                shareArgs.fileMetadata.mimeType,
                shareArgs.fileMetadata.status,
                shareArgs.toSymmetricKey,
                shareArgs.timestamp,
                shareArgs.fileMetadata.expiresIn,
                shareArgs.fileMetadata.iv,
                shareArgs.fileMetadata.allowCount,
                shareArgs.fileMetadata.reserved1,
                shareArgs.fileMetadata.reserved2,
                shareArgs.reserved3,
                shareArgs.reserved4
            ).serialize()
        )

        // Records a SHARED event for the file key with the share's timestamp. It dispatches a
        // nested transaction that reuses this transaction's nonce and public key.
        execute(
            transactionBuilder.buildTransaction(
                transaction.nonce,
                transaction.publicKey,
                0L,
                50L,
                50L,
                TraceSmartContract.AddArgument(shareArgs.fileMetadata.key, shareArgs.timestamp, TraceSmartContract.Event.SHARED.name).serialize()
            )
        )

        return shareArgs.fileMetadata.key
    }

    /**
     * Returns one resolved record per requested file key, in request order. Duplicates in the
     * request give duplicate entries, and an empty request gives an empty list. Any key without
     * its stored records throws, so the whole call fails.
     */
    @SmartContractFunction(id = 41L, readOnly = true)
    fun get(transaction: Transaction, address: String, storage: ConfigurationStorage): List<ShareData> {
        if (transaction.smartContractValues == null) {
            throw BlockchainException.SmartContractException("get() value should not be null")
        }

        val fileKeys = ShareSmartContractArgument.GetShareData.deserialize(transaction.smartContractValues)
        val result = mutableListOf<ShareData>()
        fileKeys.fileKeys.forEach {
            result.add(resolveShareData(address, it, storage))
        }

        return result
    }

    /**
     * Lists every share reachable from the members returned by the nested call, each resolved for
     * the caller's address. The nested transaction has no payload. Its result is cast to Map, so
     * any other type throws ClassCastException, and values that are not MemberSmartContract.Member
     * are skipped.
     */
    @SmartContractFunction(id = 42L, readOnly = true)
    fun getAll(transaction: Transaction, address: String, storage: ConfigurationStorage): List<ShareData> {
        val result = execute(
            transactionBuilder.buildTransaction(
                transaction.nonce,
                transaction.publicKey,
                0L,
                20L,
                21L,
                null
            )
        )

        val listOfShareId = result as Map<*, *>
        val shareDataList = mutableListOf<ShareData>()
        // Despite the local names, the set under member.address holds share ids, as share() writes
        // them. The set under (member address, share id) holds file keys, and those are what
        // resolveShareData is given.
        listOfShareId.values.filterIsInstance<MemberSmartContract.Member>().forEach { member ->
            val memberFileKey = getValues(storage, member.address)
            memberFileKey.map { fileKey ->
                val shareIds = getValues(storage, smartContractKeyMaker.makeKey(listOf(member.address, fileKey)))
                shareIds.forEach { shareId ->
                    val shareData = resolveShareData(address, shareId, storage)
                    shareDataList.add(shareData)
                }
            }
        }

        return shareDataList
    }

    /**
     * Revokes each listed file: it clears the symmetric key in both records, sets expiresIn to the
     * revoke timestamp and emits a REVOKED event. Only the owner may revoke. Keys are handled in
     * order, and the first failing key throws. Example: expiresIn 2000, timestamp 1500 gives both
     * records a null key and expiresIn 1500. A second revoke then fails the null-key check, and a
     * timestamp of 2500 would fail the expiry check instead.
     */
    @SmartContractFunction(id = 43L, readOnly = false)
    fun revoke(transaction: Transaction, address: String, storage: ConfigurationStorage): List<String> {
        if (transaction.smartContractValues == null) {
            throw BlockchainException.SmartContractException("revoke contract value should Not be null")
        }

        val revokeArgs = ShareSmartContractArgument.Revoke.deserialize(transaction.smartContractValues)
        if (BlockchainLogger.isLoggable()) {
            BlockchainLogger.debug(TAG, "", "execute(), $revokeArgs")
        }

        revokeArgs.fileKeys.forEach { fileKey ->
            val originalData = storage.get(smartContractKeyMaker.makeKey(listOf(fileKey, "original")), null)
                ?: throw BlockchainException.SmartContractException("${fileKey}_original is not stored")

            val originalShareData = ShareData.deserialize(originalData)
            if (originalShareData.fromAddress != address) {
                BlockchainLogger.error(TAG, "", "$address can't revoke $fileKey, owner is ${originalShareData.fromAddress}")
                throw BlockchainException.SmartContractException("$address is not file owner")
            }

            // An expiry equal to the timestamp still counts as live; only a strictly earlier
            // expiry is rejected.
            if (originalShareData.expiresIn < revokeArgs.timestamp) {
                BlockchainLogger.error(TAG, "", "original file is already expired ${originalShareData.expiresIn}")
                throw BlockchainException.SmartContractException("original file is already expired ${originalShareData.expiresIn}")
            }

            if (originalShareData.symmetricKey == null) {
                BlockchainLogger.error(TAG, "", "original file is already revoked")
                throw BlockchainException.SmartContractException("original file is already revoked")
            }

            originalShareData.symmetricKey = null
            originalShareData.expiresIn = revokeArgs.timestamp
            storage.putString(
                smartContractKeyMaker.makeKey(listOf(fileKey, "original")),
                originalShareData.serialize()
            )

            // The copy gets the same expiry and key checks. Ownership was already settled on the
            // original.
            val copyShareData = storage.get(smartContractKeyMaker.makeKey(listOf(fileKey, "copy")), null)
                ?: throw BlockchainException.SmartContractException("${fileKey}_copy is not stored")

            val copyShareDataObj = ShareData.deserialize(copyShareData)
            if (copyShareDataObj.expiresIn < revokeArgs.timestamp) {
                BlockchainLogger.error(TAG, "", "copy file is already expired ${copyShareDataObj.expiresIn}")
                throw BlockchainException.SmartContractException("copy file is already expired ${copyShareDataObj.expiresIn}")
            }

            if (copyShareDataObj.symmetricKey == null) {
                BlockchainLogger.error(TAG, "", "copy file is already revoked")
                throw BlockchainException.SmartContractException("copy file is already revoked")
            }

            copyShareDataObj.symmetricKey = null
            copyShareDataObj.expiresIn = revokeArgs.timestamp
            storage.putString(
                smartContractKeyMaker.makeKey(listOf(fileKey, "copy")),
                copyShareDataObj.serialize()
            )

            execute(
                transactionBuilder.buildTransaction(
                    transaction.nonce,
                    transaction.publicKey,
                    0L,
                    50L,
                    50L,
                    TraceSmartContract.AddArgument(fileKey, revokeArgs.timestamp, TraceSmartContract.Event.REVOKED.name).serialize()
                )
            )
        }

        return revokeArgs.fileKeys
    }

    /**
     * Sets a new expiresIn on both records of each owned file and emits EXPIRE_TIME_CHANGED with
     * the call's timestamp. A record counts as ended here only when its key is null. The current
     * expiry is never compared with a time, so a share past expiry whose key is not yet cleared
     * can still be given a new expiry.
     */
    @SmartContractFunction(id = 44L, readOnly = false)
    fun changeExpireTime(transaction: Transaction, address: String, storage: ConfigurationStorage): List<String> {
        if (transaction.smartContractValues == null) {
            throw BlockchainException.SmartContractException("revoke contract value should Not be null")
        }

        val changeArgs = ShareSmartContractArgument.ChangeExpireTime.deserialize(transaction.smartContractValues)
        if (BlockchainLogger.isLoggable()) {
            BlockchainLogger.debug(TAG, "", "execute(), $changeArgs")
        }

        changeArgs.fileKeys.forEach { fileKey ->
            val originalShareData = storage.get(smartContractKeyMaker.makeKey(listOf(fileKey, "original")), null)
                ?: throw BlockchainException.SmartContractException("${fileKey}_original is not stored")

            val originalShareDataObj = ShareData.deserialize(originalShareData)
            if (originalShareDataObj.fromAddress != address) {
                BlockchainLogger.error(TAG, "", "$address can't revoke $fileKey, owner is ${originalShareDataObj.fromAddress}")
                throw BlockchainException.SmartContractException("$address is not file owner")
            }

            if (originalShareDataObj.symmetricKey == null) {
                throw BlockchainException.SmartContractException("already original expired, can't change expire time")
            }

            originalShareDataObj.expiresIn = changeArgs.expiresIn
            storage.putString(
                smartContractKeyMaker.makeKey(listOf(fileKey, "original")),
                originalShareDataObj.serialize()
            )

            val copyShareData = storage.get(smartContractKeyMaker.makeKey(listOf(fileKey, "copy")), null)
                ?: throw BlockchainException.SmartContractException("${fileKey}_copy is not stored")

            val copyShareDataObj = ShareData.deserialize(copyShareData)
            if (copyShareDataObj.symmetricKey == null) {
                throw BlockchainException.SmartContractException("already copy expired, can't change expire time")
            }

            copyShareDataObj.expiresIn = changeArgs.expiresIn
            storage.putString(
                smartContractKeyMaker.makeKey(listOf(fileKey, "copy")),
                copyShareDataObj.serialize()
            )

            execute(
                transactionBuilder.buildTransaction(
                    transaction.nonce,
                    transaction.publicKey,
                    0L,
                    50L,
                    50L,
                    TraceSmartContract.AddArgument(fileKey, changeArgs.timestamp, TraceSmartContract.Event.EXPIRE_TIME_CHANGED.name).serialize()
                )
            )
        }

        return changeArgs.fileKeys
    }

    /**
     * Sets a status on one record per entry, chosen by the caller's role. The owner updates the
     * original, the receiver updates the copy, and anyone else is rejected. The status string is
     * stored as given, and the entry keys are returned in input order.
     */
    @SmartContractFunction(id = 45L, readOnly = false)
    fun changeStatus(transaction: Transaction, address: String, storage: ConfigurationStorage): List<String> {
        if (transaction.smartContractValues == null) {
            throw BlockchainException.SmartContractException("changeStatus contract value should Not be null")
        }

        val changeArgs = ShareSmartContractArgument.ChangeStatus.deserialize(transaction.smartContractValues)
        if (BlockchainLogger.isLoggable()) {
            BlockchainLogger.debug(TAG, "", "execute(), $changeArgs")
        }

        changeArgs.datas.forEach { data ->
            val originalShareData = storage.get(smartContractKeyMaker.makeKey(listOf(data.key, "original")), null)
                ?: throw BlockchainException.SmartContractException("${data.key}_original is not stored")

            var originalShareDataObj = ShareData.deserialize(originalShareData)
            // A non-owner falls through to the copy, and the receiver check there is what rejects
            // third parties.
            if (originalShareDataObj.fromAddress != address) {
                val copyShareData = storage.get(smartContractKeyMaker.makeKey(listOf(data.key, "copy")), null)
                    ?: throw BlockchainException.SmartContractException("${data.key}_copy is not stored")

                originalShareDataObj = ShareData.deserialize(copyShareData)
                if (originalShareDataObj.toAddress != address) {
                    throw BlockchainException.SmartContractException("$address is not file receiver")
                }
                originalShareDataObj.status = data.status

                storage.putString(
                    smartContractKeyMaker.makeKey(listOf(data.key, "copy")),
                    originalShareDataObj.serialize()
                )
            } else {
                originalShareDataObj.status = data.status

                storage.putString(
                    smartContractKeyMaker.makeKey(listOf(data.key, "original")),
                    originalShareDataObj.serialize()
                )
            }

            // Only a DELETED status produces a trace event, stamped with the entry's own timestamp
            // rather than a call-wide one.
            if (data.status == FileStatus.DELETED.name) {
                execute(
                    transactionBuilder.buildTransaction(
                        transaction.nonce,
                        transaction.publicKey,
                        0L,
                        50L,
                        50L,
                        TraceSmartContract.AddArgument(data.key, data.timestamp, TraceSmartContract.Event.DELETED.name).serialize()
                    )
                )
            }
        }

        return changeArgs.datas.map { it.key }
    }

    /**
     * Returns the file keys stored for the requested share id under the first member whose
     * share-id set contains it. If no member has it, the result is empty. Only the first match is
     * read.
     */
    @SmartContractFunction(id = 46L, readOnly = true)
    fun getFileKeysOfShareId(transaction: Transaction, address: String, storage: ConfigurationStorage): List<String> {
        if (transaction.smartContractValues == null) {
            throw BlockchainException.SmartContractException("getFileKeysOfShareId contract value should Not be null")
        }

        val arguments = ShareSmartContractArgument.GetFileKeysOfShareId.deserialize(transaction.smartContractValues)
        val result = execute(
            transactionBuilder.buildTransaction(
                transaction.nonce,
                transaction.publicKey,
                0L,
                20L,
                21L,
                null
            )
        )

        // Same member listing as getAll: values that are not Member are ignored, and a result that
        // is not a Map throws.
        val listOfShareId = result as Map<*, *>
        val fileKeys = mutableListOf<String>()
        listOfShareId.values.filterIsInstance<MemberSmartContract.Member>().firstOrNull {
            getValues(storage, it.address).contains(arguments.shareId)
        }?.let {
            fileKeys.addAll(
                getValues(storage, smartContractKeyMaker.makeKey(listOf(it.address, arguments.shareId))).toList()
            )
        }

        return fileKeys
    }

    /**
     * Clears the key and marks EXPIRED on each share that filterExpiredShares reports for the
     * caller, then returns their file keys. An owner clears both records. A receiver clears only
     * its copy, and the original keeps its key until the owner runs this too. Example: an owner
     * with one share past expiry ends with a null key and status EXPIRED on both original and
     * copy, and the result is [fileKey].
     */
    @SmartContractFunction(id = 47L, readOnly = false)
    fun removeExpiredSymmetricKeys(transaction: Transaction, address: String, storage: ConfigurationStorage): List<String> {
        if (transaction.smartContractValues == null) {
            throw BlockchainException.SmartContractException("changeStatus contract value should Not be null")
        }

        val arguments = ShareSmartContractArgument.RemoveExpiredSymmetricKeys.deserialize(transaction.smartContractValues)
        if (BlockchainLogger.isLoggable()) {
            BlockchainLogger.debug(TAG, "", "execute(), $arguments")
        }

        val items = filterExpiredShares(
            transaction,
            address, storage,
            arguments.currentTime
        )

        val fileKeys = mutableListOf<String>()
        // Each item is the caller's resolved view. It is changed in memory here and written back
        // below.
        items.forEach { item ->
            item.symmetricKey = null
            item.status = FileStatus.EXPIRED.name
            val filePrefix = if (item.fromAddress == address) {
                "original"
            } else {
                "copy"
            }

            // The owner's pass also expires the receiver's copy. The copy is re-read from storage
            // because item holds the original's fields, including the owner's key.
            if (filePrefix == "original") {
                val value = storage.get(smartContractKeyMaker.makeKey(listOf(item.fileKey, "copy")), null)
                    ?: throw BlockchainException.SmartContractException("${item.fileKey}_copyis not stored")

                val shareData = ShareData.deserialize(value)
                shareData.symmetricKey = null
                shareData.status = FileStatus.EXPIRED.name
                storage.putString(
                    smartContractKeyMaker.makeKey(listOf(shareData.fileKey, "copy")),
                    shareData.serialize()
                )
            }
            // item was resolved for this caller, so writing it under filePrefix replaces exactly
            // the record it came from.
            storage.putString(
                smartContractKeyMaker.makeKey(listOf(item.fileKey, filePrefix)),
                item.serialize()
            )
            fileKeys.add(item.fileKey)
        }

        return fileKeys
    }

    /**
     * Read-only counterpart of removeExpiredSymmetricKeys. It returns the same filtered records,
     * keys included, without changing storage.
     */
    @SmartContractFunction(id = 48L, readOnly = true)
    fun getExpiredButExistSymmetricKeys(transaction: Transaction, address: String, storage: ConfigurationStorage): List<ShareData> {
        if (transaction.smartContractValues == null) {
            throw BlockchainException.SmartContractException("changeStatus contract value should Not be null")
        }

        val arguments = ShareSmartContractArgument.GetExpiredButExistSymmetricKeys.deserialize(transaction.smartContractValues)
        if (BlockchainLogger.isLoggable()) {
            BlockchainLogger.debug(TAG, "", "execute(), $arguments")
        }

        return filterExpiredShares(transaction, address, storage, arguments.currentTime)
    }

    /**
     * Resolves one file key for address. The original must exist for every caller. Non-owners also
     * need the copy, and if either record is missing the method throws.
     */
    private fun resolveShareData(address: String, fileKey: String, state: ConfigurationStorage): ShareData {
        val rawOldValue = state.get(smartContractKeyMaker.makeKey(listOf(fileKey, "original")), null)
            ?: throw BlockchainException.SmartContractException("${fileKey}_original is not stored")

        var shareData = ShareData.deserialize(rawOldValue)

        // Anyone other than the owner reads the receiver's copy; only the receiver gets its key.
        if (shareData.fromAddress != address) {
            val value = state.get(smartContractKeyMaker.makeKey(listOf(fileKey, "copy")), null)
                ?: throw BlockchainException.SmartContractException("${fileKey}_copy is not stored")

            shareData = ShareData.deserialize(value)
            if (shareData.toAddress != address) {
                // Only the returned object changes; the stored copy keeps its key.
                shareData.symmetricKey = null
            }
        }

        return shareData
    }

    companion object {
        private const val TAG = "ShareSmartContract"
    }
}
