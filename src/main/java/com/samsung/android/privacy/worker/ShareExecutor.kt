/*
 * Shares files with channel members and invites other recipients. Each file may be downscaled,
 * gets a thumbnail, and is encrypted into a temp file and uploaded; the encrypted copies are then
 * placed under each target channel's path. A freshly generated share key is encrypted to member
 * and channel keys and submitted, and recipients without an active channel get signed invitations
 * that are registered with a server and pushed. executeForRecipients and executeForChannel are the
 * two entry points: both write UPLOADING log cards first, replace them with PENDING_RECEPTION
 * cards once file metadata exists, and delete every card of the share on failure. The callback and
 * fileCount fields are set by those entry points and read by reportProgress during uploads.
 */
package com.samsung.android.privacy.worker

import android.media.MediaMetadataRetriever
import android.net.Uri
import app.crypto.AttestedKeyWrapper
import app.crypto.ContentSigner
import app.crypto.FileEncrypter
import app.crypto.KeyMaterialCipher
import app.crypto.UnsafeKeyGenerator
import app.di.Clock
import app.di.Logger
import app.di.Base64DecodeKt
import app.di.Base64EncodeKt
import app.di.DateFormatKt
import app.download.FileUploader
import app.download.ServerHashIdPushChannel.SendFailureException
import app.share.DerivationPathBuilder
import app.share.ExpireDateGetter
import app.share.FileCopier
import app.share.FilePathBuilder
import app.share.ImageResizer
import app.share.InvitationDeleter
import app.share.InvitationGenerator
import app.share.InvitationRegistrar
import app.share.PublicKeyShortener
import app.share.PushChannelSender
import app.share.ShareTransactionSubmitter
import app.share.SymmetricKeyImporter
import app.share.TempFileLocator
import app.share.ThumbnailGenerator
import app.share.VideoResizer
import com.samsung.android.privacy.data.AppDatabase
import com.samsung.android.privacy.data.ChannelDao
import com.samsung.android.privacy.data.ChannelStatus
import com.samsung.android.privacy.data.FileLogCard
import com.samsung.android.privacy.data.FileLogCardDao
import com.samsung.android.privacy.data.FileMetadata
import com.samsung.android.privacy.data.FileMetadataDao
import com.samsung.android.privacy.data.FileUploadRequestBody
import com.samsung.android.privacy.data.Invitation
import com.samsung.android.privacy.data.InvitationDao
import com.samsung.android.privacy.data.InvitationStatus
import com.samsung.android.privacy.data.InviteMember
import com.samsung.android.privacy.data.Member
import com.samsung.android.privacy.data.MemberDao
import com.samsung.android.privacy.data.MimeType
import com.samsung.android.privacy.data.Recipient
import com.samsung.android.privacy.data.RegisterInvitationResponse
import com.samsung.android.privacy.data.SharedFile
import com.samsung.android.privacy.data.UploadedFile
import com.samsung.android.privacy.data.InvitationStatusKt
import com.samsung.android.privacy.data.RegisterInvitationResponseKt
import com.samsung.android.privacy.data.RetrofitFunctionsKt
import java.io.File
import java.io.FileNotFoundException
import java.io.IOException
import java.io.InterruptedIOException
import java.security.InvalidKeyException
import java.security.NoSuchAlgorithmException
import java.util.Calendar
import javax.crypto.BadPaddingException
import javax.crypto.IllegalBlockSizeException
import javax.crypto.NoSuchPaddingException
import javax.crypto.SecretKey

/**
 * Holds no per-share state apart from callback and fileCount; everything else is read from or
 * written to the injected DAOs, crypto helpers and network senders.
 */
class ShareExecutor(
    val database: AppDatabase,
    val memberDao: MemberDao,
    val channelDao: ChannelDao,
    val fileLogCardDao: FileLogCardDao,
    val unsafeKeyGenerator: UnsafeKeyGenerator,
    val hdPathBuilder: DerivationPathBuilder,
    val symmetricKeyImporter: SymmetricKeyImporter,
    val fileMetadataDao: FileMetadataDao,
    val shareTransactionSubmitter: ShareTransactionSubmitter,
    val addressTransformer: PublicKeyShortener,
    val keyWrapper: AttestedKeyWrapper,
    val invitationGenerator: InvitationGenerator,
    val rsaEncrypter: KeyMaterialCipher,
    val signer: ContentSigner,
    val invitationDao: InvitationDao,
    val pushChannelSender: PushChannelSender,
    val fileEncrypter: FileEncrypter,
    val fileUploader: FileUploader,
    val thumbnailGenerator: ThumbnailGenerator,
    val tempFilePathGenerator: TempFileLocator,
    val nanoTimeGetter: Clock,
    val filePathGenerator: FilePathBuilder,
    val fileCopier: FileCopier,
    val invitationDeleter: InvitationDeleter,
    val invitationRegister: InvitationRegistrar,
    val defaultExpirationDateGetter: ExpireDateGetter,
    val imageResizer: ImageResizer,
    val videoResizer: VideoResizer,
    val mediaMetadataRetriever: MediaMetadataRetriever
) {
    /**
     * Both fields are overwritten at the start of each execute call, so two executions running at
     * once on one instance would report progress through each other's callback and file count.
     */
    private var callback: ProgressCallback? = null
    private var fileCount: Int = 0

    /**
     * Downscales oversized media before it is encrypted, so the uploaded bytes are those of the
     * resized file; other MIME types pass through untouched.
     */
    @Throws(FileNotFoundException::class)
    private fun resizeIfNeeded(file: SharedFile) {

        if (file.mimeType == MimeType.IMAGE) {
            // A missing ImageLength tag gives 0, so the image is left as is; only height is
            // checked for images, and an 8192-pixel-high image is resized by 4096 / 8192 = 0.5.
            val height = androidx.exifinterface.media.ExifInterface(file.file).getAttribute("ImageLength")?.toFloat() ?: 0f
            if (height > 4096) {
                imageResizer.resize(
                    file,
                    4096f / height
                )
            }
        } else if (file.mimeType == MimeType.VIDEO) {
            // The retriever is one injected instance reused for every file, so each call re-points
            // it at the current file before any metadata is read.
            mediaMetadataRetriever.setDataSource(file.file.path)

            if (mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_MIMETYPE) == "video/mp4") {
                val videoWidth: Float =
                    mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH)
                        ?.toFloat() ?: 0f
                val videoHeight: Float =
                    mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT)
                        ?.toFloat() ?: 0f

                Logger.info("ShareExecutor", "mp4 ${videoWidth.toInt()} x ${videoHeight.toInt()}")

                // Either side over 4096 triggers a resize as long as the other side is known
                // (greater than 0).
                if (videoWidth > 4096 && videoHeight > 0 || videoHeight > 4096 && videoWidth > 0) {
                    // Scales by the longer side so it lands on exactly 4096, e.g. 5120 x 2880
                    // gives 4096 / 5120 = 0.8 and a target of 4096 x 2304.
                    val scalingFactor: Float = if (videoWidth > videoHeight) {
                        4096 / videoWidth
                    } else {
                        4096 / videoHeight
                    }

                    videoResizer.resizeVideo(
                        file.file,
                        (videoWidth * scalingFactor).toInt(),
                        (videoHeight * scalingFactor).toInt()
                    )
                }
            }
        }
    }

    /**
     * Builds the invitation records kept when sending fails; executeForRecipients calls it from
     * its catch block for the recipients it meant to invite.
     */
    fun createInvitations(
        myHashedPhoneNumber: String,
        shareId: String,
        recipients: List<Recipient>,
        sharedFiles: Array<SharedFile>,
        expirationDate: Long
    ): List<Invitation> {
        return invitationGenerator.generateFailedInvitations(
            myHashedPhoneNumber,
            recipients,
            shareId,
            sharedFiles,
            expirationDate
        )
    }

    /**
     * Asks the server, synchronously, to withdraw an invitation this host sent; sendInvitations
     * uses it when the push to the recipient reports NotRegisteredException.
     */
    fun cancelInvitation(invitation: Invitation, hostHashedPhoneNumber: String) {
        val response = invitationDeleter.deleteBySender(
            invitation.id,
            hostHashedPhoneNumber,
            invitation.hashedPhoneNumber
        ).execute()
        // The call result is not inspected here; whether a failed response stops the caller
        // depends on checkIsSuccessful.
        response.checkIsSuccessful()
    }

    @Throws(
        SendFailedException::class,
        IOException::class,
        InvalidKeyException::class,
        NoSuchAlgorithmException::class,
        BadPaddingException::class,
        IllegalBlockSizeException::class,
        NoSuchPaddingException::class
    )
    /**
     * Sends to three groups: recipients with an active shared channel plus the members passed in
     * get the files and the key, recipients with no pending invitation and no active channel get
     * new invitations, and recipients with a pending received invitation are only reported back.
     * On failure, logs are removed and, if there were invitees, their invitations are saved as
     * failed and a SendFailedException is thrown.
     */
    fun executeForRecipients(
        myHashedPhoneNumber: String,
        shareId: String,
        recipients: Array<Recipient>,
        members: Array<Member>,
        sharedFiles: Array<SharedFile>,
        expirationDate: Long,
        callback: ProgressCallback
    ): FailedRecipient {
        Logger.info("ShareExecutor", "execute, [$myHashedPhoneNumber] $shareId")

        this.callback = callback
        this.fileCount = sharedFiles.size

        val targetMembers = mutableListOf<Member>()

        // hasActiveMember is checked before findActiveMember, so mapNotNull only drops recipients
        // without an active member.
        targetMembers.addAll(
            recipients.mapNotNull { recipient ->
                if (hasActiveMember(myHashedPhoneNumber, recipient)) {
                    findActiveMember(myHashedPhoneNumber, recipient)
                } else {
                    null
                }
            }
        )
        // No deduplication is done, so a member found from recipients and also passed in members
        // receives the file copies and the key twice.
        targetMembers.addAll(members)

        // Only recipients with neither a pending invitation nor an active member are invited.
        val inviteMembers = recipients.filterNot {
            hasPendingInvitation(it.hashedPhoneNumber, myHashedPhoneNumber) ||
                    hasActiveMember(myHashedPhoneNumber, it)
        }

        // These recipients are not invited again and are returned in
        // FailedRecipient.hasInvitationRecipients; one with an active member is still sent the
        // files through that member.
        val failedInvitationRecipients = recipients.filter {
            hasPendingInvitation(it.hashedPhoneNumber, myHashedPhoneNumber)
        }
        val notRegisterRecipients: MutableList<Recipient> = mutableListOf()

        val channelIds = targetMembers.map { it.channelId }
        // Cards are written before any upload, so the share shows up as uploading while the files
        // are processed.
        insertFileLogs(shareId, channelIds, sharedFiles, expirationDate)

        try {
            val shareKey = createShareKey(shareId)
            val uploadedFiles = uploadSharedFiles(
                shareId,
                sharedFiles,
                targetMembers.size + (inviteMembers.size * 2)
            )

            // Every member gets its own copy of each encrypted file under its channel's path; the
            // temp originals stay until the cleanup loop below.
            for (recipient in targetMembers) {
                for (uploadedFile in uploadedFiles) {
                    fileCopier.copy(
                        Uri.fromFile(uploadedFile.encryptedFile),
                        getFilePath(recipient.channelId, shareId, uploadedFile.fileKey),
                        false
                    )
                    // A thumbnail key exists only when uploadThumbnail found the thumbnail file,
                    // and every UploadedFile is built with a thumbnail file, so the throw is not
                    // expected on this path.
                    uploadedFile.thumbnailKey?.let { thumbnailKey ->
                        fileCopier.copy(
                            Uri.fromFile(
                                uploadedFile.thumbnailFile
                                    ?: throw IllegalArgumentException("type couldn't be null")
                            ),
                            getFilePath(recipient.channelId, shareId, thumbnailKey),
                            false
                        )
                    }
                }
            }

            // Runs after the copies and before the keys are sent, replacing this share's UPLOADING
            // cards with PENDING_RECEPTION cards that carry the file keys.
            insertSentLogs(shareId, targetMembers.map { it.channelId }, expirationDate)
            targetMembers.forEach { sendKeyToMember(shareId, shareKey, it, expirationDate) }
            val registrationErrorRecipients =
                sendInvitations(myHashedPhoneNumber, shareId, shareKey, expirationDate, inviteMembers)

            notRegisterRecipients.addAll(registrationErrorRecipients)

            // Temp files are removed only on this success path; the catch block leaves them in
            // place.
            for (i in uploadedFiles) {
                if (i.encryptedFile.exists())
                    i.encryptedFile.delete()
                i.thumbnailFile?.let {
                    if (it.exists())
                        it.delete()
                }
            }
        } catch (e: Exception) {
            // Also catches failures from key submission and invitation sending, not only uploads.
            Logger.error("ShareExecutor", "upload error: ", e)

            // delete all share logs
            fileLogCardDao.deleteByShareId(shareId)

            // save failed invitations
            if (e is InterruptedIOException || inviteMembers.isEmpty()) {
                // An interrupted upload or a send with nobody to invite propagates unchanged, with
                // no invitations saved.
                throw e
            }

            // Every planned invitee is stored as a failed invitation, even if some were already
            // invited before the failure.
            saveInvitations(createInvitations(myHashedPhoneNumber, shareId, inviteMembers, sharedFiles, expirationDate))

            throw SendFailedException(inviteMembers, targetMembers, "failed Invitation")
        }

        return FailedRecipient(failedInvitationRecipients, notRegisterRecipients)
    }

    @Throws(FileNotFoundException::class)
    fun executeForChannel(
        shareId: String,
        channelId: String,
        sharedFiles: Array<SharedFile>,
        callback: ProgressCallback
    ) {
        Logger.info("ShareExecutor", "execute, [$channelId] $shareId")

        val channel = channelDao.get(channelId) ?: throw IllegalArgumentException("channel is empty")
        check(channel.status == ChannelStatus.ACTIVE) { "status error: ${channel.status}" }
        this.callback = callback
        this.fileCount = sharedFiles.size

        insertFileLogs(shareId, listOf(channel.id), sharedFiles, getDefaultExpirationDate())

        try {
            val shareKey = createShareKey(shareId)
            // One target channel, so the count passed to the uploader is 1.
            val uploadedFiles = uploadSharedFiles(shareId, sharedFiles, 1)

            // Members whose public key equals the channel's public key are skipped here and when
            // sending keys.
            memberDao.get(channelId).forEach { member ->
                if (member.publicKey != channelDao.get(channelId)?.publicKey) {
                    uploadedFiles.forEach { uploadedFile ->
                        val encryptedFile = uploadedFile.encryptedFile
                        val filePath = getFilePath(channelId, shareId, uploadedFile.fileKey)
                        if (filePath.parentFile?.exists() == false) {
                            filePath.parentFile?.mkdirs()
                        }

                        // renameTo moves the temp file into place, so no cleanup of the encrypted
                        // temp file is needed afterwards; a failed move aborts the share through
                        // the catch block.
                        check(encryptedFile.renameTo(filePath)) { "Failed the file's rename." }

                        uploadedFile.thumbnailFile?.let { thumbnailFile ->
                            if (thumbnailFile.exists()) {
                                // A thumbnail file that exists always got a key from
                                // uploadThumbnail, so error() is not expected here.
                                val thumbnailKey = uploadedFile.thumbnailKey ?: error("ThumbnailKey is not exist")
                                thumbnailFile.renameTo(
                                    getFilePath(channelId, shareId, thumbnailKey)
                                )
                            }
                        }
                    }
                }
            }

            insertSentLogs(shareId, listOf(channel.id), getDefaultExpirationDate())

            memberDao.get(channelId).forEach { member ->
                if (member.publicKey != channelDao.get(channelId)?.publicKey) {
                    sendKeyToMember(shareId, shareKey, member, getDefaultExpirationDate())
                }
            }
        } catch (e: Exception) {
            Logger.error("ShareExecutor", "upload error: ", e)

            // delete all share logs
            fileLogCardDao.deleteByShareId(shareId)
            throw e
        }
    }

    /**
     * All stored share files are addressed by channel, share and the server key returned from
     * upload.
     */
    private fun getFilePath(channelId: String, shareId: String, key: String): File =
        File(filePathGenerator.buildFilePath(channelId, shareId, key))

    /**
     * Names temp files after the clock's current value plus ".tmp", creating the temp directory
     * when it is absent.
     */
    private fun createTempFile(): File {
        val file =
            File(tempFilePathGenerator.getTempFilePath(nanoTimeGetter.now().toString() + ".tmp"))
        if (file.parentFile?.exists() == false) {
            file.parentFile?.mkdirs()
        }

        return file
    }

    private fun getDefaultExpirationDate(): Long {
        return defaultExpirationDateGetter.getExpireDate()
    }

    /**
     * Builds the signed payload pushed to an invitee. The signed message concatenates invitation
     * id, the caller's hashedPhoneNumber, master public key, host name, the invitation's own
     * hashedPhoneNumber and request time, in that order, signed with the key at derivation depth 0
     * and Base64-encoded.
     */
    fun buildInviteMember(
        hashedPhoneNumber: String,
        invitation: Invitation
    ): InviteMember {
        val messageToSign = invitation.run {
            // Inside run, a bare hashedPhoneNumber resolves to the function parameter because
            // locals win over receiver members, so this.hashedPhoneNumber is needed to reach the
            // invitation's field.
            id + hashedPhoneNumber + masterPublicKey + hostName + this.hashedPhoneNumber + requestTime
        }

        return InviteMember(
            invitation.id,
            invitation.masterPublicKey,
            invitation.hostName,
            hashedPhoneNumber,
            invitation.hashedPhoneNumber,
            invitation.requestTime,
            signer.sign(hdPathBuilder.getDerivationPath(0), messageToSign.toByteArray()).encodeBase64()
        )
    }

    /**
     * Returns the first stored member with the recipient's hashed number whose channel also
     * contains the caller and is ACTIVE, or null when none qualifies.
     */
    fun findActiveMember(myHashedPhoneNumber: String, recipient: Recipient): Member? {
        return memberDao.getByHashedPhoneNumber(recipient.hashedPhoneNumber).mapNotNull {
            if (isMemberInChannel(it.channelId, myHashedPhoneNumber) &&
                channelDao.get(it.channelId)?.status == ChannelStatus.ACTIVE
            ) {
                it
            } else {
                null
            }
        }.firstOrNull()
    }

    /**
     * True when any stored invitation for this number and owner is pending and isSender() is false
     * for it.
     */
    fun hasPendingInvitation(hashedPhoneNumber: String, ownerNumber: String): Boolean =
        invitationDao.get(hashedPhoneNumber, ownerNumber).any {
            it.status.isPending() && !it.isSender()
        }

    /**
     * Same test as findActiveMember without returning the member; executeForRecipients calls both
     * per recipient.
     */
    fun hasActiveMember(myHashedPhoneNumber: String, recipient: Recipient): Boolean {
        return memberDao.getByHashedPhoneNumber(recipient.hashedPhoneNumber).any {
            isMemberInChannel(it.channelId, myHashedPhoneNumber) &&
                    channelDao.get(it.channelId)?.status == ChannelStatus.ACTIVE
        }
    }

    /**
     * The raw key is imported under derivation depth 0 with the shareId and also returned, because
     * callers wrap its encoded bytes for members, channels and invitations.
     */
    fun createShareKey(shareId: String): SecretKey {
        val shareKey = unsafeKeyGenerator.generateKey()
        val derivationPath = hdPathBuilder.getDerivationPath(0)
        symmetricKeyImporter.importKey(shareKey, derivationPath, shareId)
        return shareKey
    }

    fun saveInvitations(invitationList: List<Invitation>) {
        invitationDao.insert(invitationList)
    }

    /**
     * Writes one UPLOADING card per channel per file, with keys null because nothing is uploaded
     * yet; 3 channels and 2 files give 6 cards. expirationDate is added to the current GMT millis,
     * so it is a duration rather than a timestamp.
     */
    fun insertFileLogs(
        shareId: String,
        channelIds: List<String>,
        sharedFiles: Array<SharedFile>,
        expirationDate: Long
    ) {
        channelIds.forEach {
            sharedFiles.forEach { file ->
                fileLogCardDao.insert(
                    FileLogCard(
                        it,
                        shareId,
                        FileLogCard.EventType.SENT,
                        FileLogCard.FileStatus.UPLOADING,
                        file.file.name,
                        Calendar.getInstance().getGmtMillis(),
                        Calendar.getInstance().getGmtMillis() + expirationDate,
                        null,
                        null,
                        file.mimeType.name,
                        Calendar.getInstance().getGmtMillis()
                    )
                )
            }
        }
    }

    @Throws(
        IOException::class,
        InvalidKeyException::class,
        NoSuchAlgorithmException::class,
        BadPaddingException::class,
        IllegalBlockSizeException::class,
        NoSuchPaddingException::class
    )
    /**
     * Wraps the share key once with the RSA cipher at depth 0 and generates one invitation per
     * recipient from it. Each invitation is signed, registered on the server and, unless the
     * server reports it as a duplicate, pushed and stored. Returns the recipients whose push
     * reported them as not registered.
     */
    fun sendInvitations(
        myHashedPhoneNumber: String,
        shareId: String,
        symmetricKey: SecretKey,
        expirationDate: Long,
        recipients: List<Recipient>
    ): MutableList<Recipient> {
        val pathDepth = 0
        val derivationPath = hdPathBuilder.getDerivationPath(pathDepth)
        val registrationFailRecipient = mutableListOf<Recipient>()
        val invitations = mutableListOf<Invitation>()

        invitationGenerator.generateInvitations(
            myHashedPhoneNumber,
            recipients,
            shareId,
            rsaEncrypter.wrap(derivationPath, symmetricKey.encoded).encodeBase64(),
            expirationDate
        ).forEach { invitation ->
            val inviteMember = buildInviteMember(myHashedPhoneNumber, invitation)

            val registerInvitationResponse = registerInvitation(invitation, inviteMember)

            // an invitation the server already holds for this recipient is neither sent nor stored again
            val shouldSend = if (registerInvitationResponse.failureCount > 0) {
                // Only a duplicate entry for this invitation's recipient suppresses sending; other
                // failure details still let the invitation go out.
                val duplicatedDetail = registerInvitationResponse.failureDetails.firstOrNull {
                    it.hashId == invitation.hashedPhoneNumber && it.isDuplicated()
                }
                if (duplicatedDetail != null) {
                    Logger.debug(
                        "ShareExecutor", "The invitation is already registered. ${invitation.hashedPhoneNumber}"
                    )
                }
                duplicatedDetail == null
            } else {
                true
            }

            if (shouldSend) {
                try {
                    pushChannelSender.sendInviteMember(invitation.hashedPhoneNumber, inviteMember)
                } catch (e: SendFailureException.NotRegisteredException) {
                    Logger.error("ShareExecutor", "sendInviteMember: ", e)
                    cancelInvitation(invitation, myHashedPhoneNumber)
                    invitation.status = InvitationStatus.FAILED_NOT_REGISTER_USER
                    registrationFailRecipient.addAll(
                        recipients.filter { it.hashedPhoneNumber == invitation.hashedPhoneNumber }
                    )
                } catch (e: SendFailureException.UnregisteredException) {
                    // Only logged; the invitation keeps its generated status and is stored.
                    Logger.error("ShareExecutor", "sendInviteMember: ", e)
                }
                invitations.add(invitation)
            }
        }
        // All kept invitations are written in one insert after the loop, so an exception mid-loop
        // stores none of them.
        invitationDao.insert(invitations)

        return registrationFailRecipient
    }

    /**
     * Membership is decided only by a hashedPhoneNumber match among the channel's stored members.
     */
    fun isMemberInChannel(channelId: String, hashedPhoneNumber: String): Boolean =
        memberDao.get(channelId).any { hashedPhoneNumber == it.hashedPhoneNumber }

    @Throws(IOException::class)
    fun registerInvitation(
        invitation: Invitation,
        inviteMember: InviteMember
    ): RegisterInvitationResponse {
        val response = invitationRegister.registerInvitations(
            invitation.id,
            inviteMember.serialize(),
            invitation.ownerNumber,
            invitation.hashedPhoneNumber
        ).execute()
        response.checkIsSuccessful()

        return response.body() ?: throw IOException("body can't be null")
    }

    /**
     * Submits the share transaction for one member: the share key is encrypted separately to the
     * member's and the channel's Base64-decoded public keys, both keys are also passed in
     * shortened form, and all file metadata stored for the share is included. expirationDate is
     * added to now, as in insertFileLogs.
     */
    private fun sendKeyToMember(
        shareId: String,
        shareKey: SecretKey,
        member: Member,
        expirationDate: Long
    ) {
        // A member without a stored channel stops the whole share through the caller's catch
        // block.
        val channel = channelDao.get(member.channelId) ?: error("channel is not empty")

        shareTransactionSubmitter.submit(
            member.channelId,
            channel.publicKey,
            shareId,
            addressTransformer.shortenPublicKey(member.publicKey),
            addressTransformer.shortenPublicKey(channel.publicKey),
            keyWrapper.encryptKeyMaterial(
                member.publicKey.decodeBase64(), shareKey.encoded
            ).encodeBase64(),
            keyWrapper.encryptKeyMaterial(
                channel.publicKey.decodeBase64(), shareKey.encoded
            ).encodeBase64(),
            fileMetadataDao.getByShareId(shareId),
            Calendar.getInstance().getGmtMillis() + expirationDate
        )
    }

    /**
     * Builds one PENDING_RECEPTION card per channel per stored file metadata row, now with file
     * and thumbnail keys. The delete and insert run in one transaction, so readers see either the
     * old UPLOADING cards or the new ones, never an empty share.
     */
    private fun insertSentLogs(
        shareId: String,
        channelIds: List<String>,
        expirationDate: Long
    ) {
        val fileLogCards = channelIds
            .flatMap { channelId ->
                fileMetadataDao.getByShareId(shareId).map { fileItemInfo ->
                    FileLogCard(
                        channelId,
                        shareId,
                        FileLogCard.EventType.SENT,
                        FileLogCard.FileStatus.PENDING_RECEPTION,
                        fileItemInfo.fileName,
                        Calendar.getInstance().getGmtMillis(),
                        Calendar.getInstance().getGmtMillis() + expirationDate,
                        fileItemInfo.fileKey,
                        fileItemInfo.fileThumbnailKey,
                        fileItemInfo.fileType.name,
                        Calendar.getInstance().getGmtMillis()
                    )
                }
            }

        database.runInTransaction {
            fileLogCardDao.deleteByShareId(shareId)
            fileLogCardDao.insert(fileLogCards)
        }
    }

    @Throws(FileNotFoundException::class)
    fun uploadFile(
        encryptedFile: File,
        shareId: String,
        fileUrl: Uri,
        fileIndex: Int,
        totalCount: Int
    ): String {
        fileEncrypter.encryptFile(shareId, fileUrl, encryptedFile, false)
        return fileUploader.uploadFile(
            encryptedFile,
            totalCount,
            object : FileUploadRequestBody.Callback {
                override fun onUpdate(bytesWritten: Long, totalBytes: Long) {
                    // Maps bytes to a percentage of this file, e.g. 512 of 2048 bytes gives 25; a
                    // totalBytes of 0 would throw ArithmeticException from the Long division.
                    reportProgress(shareId, fileIndex, (100 * bytesWritten / totalBytes).toInt())
                }
            }
        )
    }

    @Throws(FileNotFoundException::class)
    private fun uploadSharedFiles(
        shareId: String,
        files: Array<SharedFile>,
        totalCount: Int
    ): List<UploadedFile> {
        // 알람용
        var fileIndex = 0

        // 반환용
        val uploadFiles = ArrayList<UploadedFile>()

        // 메타정보 저장용
        val fileMetadataList = ArrayList<FileMetadata>(files.size)
        for (file in files) {
            fileIndex++
            resizeIfNeeded(file)
            val thumbnailFile = createTempFile()
            val thumbnailKey = uploadThumbnail(
                thumbnailFile,
                shareId,
                Uri.fromFile(file.file),
                file.mimeType,
                fileIndex,
                totalCount
            )
            val encryptedFile = createTempFile()
            val fileKey = uploadFile(
                encryptedFile,
                shareId,
                Uri.fromFile(file.file),
                fileIndex,
                totalCount
            )
            uploadFiles.add(
                UploadedFile(
                    encryptedFile,
                    fileKey,
                    thumbnailFile,
                    thumbnailKey
                )
            )
            fileMetadataList.add(
                FileMetadata(
                    fileKey,
                    thumbnailKey,
                    shareId,
                    file.file.name,
                    file.mimeType,
                    fileEncrypter.iv.encodeBase64()
                )
            )
        }
        // If any file fails, no metadata for the share is stored, and the insertSentLogs and
        // sendKeyToMember steps are never reached.
        fileMetadataDao.insert(fileMetadataList)

        return uploadFiles
    }

    /**
     * Renders a 64 x 64 thumbnail into thumbnailFile; on the two caught generator errors the
     * partial file is deleted, so its absence means no thumbnail and null is returned. Other
     * exceptions propagate to the caller.
     */
    fun uploadThumbnail(
        thumbnailFile: File,
        shareId: String,
        fileUri: Uri,
        mimeType: MimeType,
        fileIndex: Int,
        totalCount: Int
    ): String? {
        try {
            thumbnailGenerator.generateThumbnail(fileUri, thumbnailFile, mimeType, 64, 64, true)
        } catch (e: IllegalStateException) {
            Logger.warn("ShareExecutor", "thumbnailGenerator error", e)
            thumbnailFile.delete()
        } catch (e: ThumbnailGenerator.ThumbnailException) {
            Logger.warn("ShareExecutor", "thumbnailGenerator error", e)
            thumbnailFile.delete()
        }
        return if (thumbnailFile.exists()) {
            fileUploader.uploadFile(
                thumbnailFile,
                totalCount,
                object : FileUploadRequestBody.Callback {
                    override fun onUpdate(bytesWritten: Long, totalBytes: Long) {
                        // Thumbnail progress is always reported as 0, which holds the bar at the
                        // start of this file's slice until the main upload reports.
                        reportProgress(shareId, fileIndex, 0)
                    }
                }
            )
        } else {
            null
        }
    }

    /**
     * Receives overall progress as a whole percentage for the share.
     */
    fun interface ProgressCallback {
        fun onProgress(shareId: String, progress: Int)
    }

    fun reportProgress(shareId: String, fileIndex: Int, fileProgress: Int) {
        // Each file owns an equal slice and fileProgress / fileCount is Int division; with 4
        // files, index 2 at 50% gives 25 * 1 + 12 = 37.
        val progress: Float = (100f / fileCount) * (fileIndex - 1) + (fileProgress / fileCount)
        callback?.onProgress(shareId, progress.toInt())
    }

    companion object

    /**
     * hasInvitationRecipients are the recipients skipped because a pending invitation already
     * existed; notRegisterRecipients are those whose invitation push reported them as not
     * registered.
     */
    data class FailedRecipient(
        val hasInvitationRecipients: List<Recipient>,
        val notRegisterRecipients: List<Recipient>
    )

    /**
     * Thrown by executeForRecipients after the failed invitations have been saved, carrying the
     * planned invitees and the targeted members.
     */
    class SendFailedException(
        val failedInvitationRecipients: List<Recipient>,
        val failedMembers: List<Member>,
        message: String? = null,
        cause: Throwable? = null
    ) : Exception(message, cause)
}

/**
 * File-private wrappers that delegate to helper functions so call sites can use extension syntax.
 */
private fun ByteArray.encodeBase64(): String = Base64EncodeKt.encodeBase64(this)

private fun String.decodeBase64(): ByteArray = Base64DecodeKt.decodeBase64(this)

private fun Calendar.getGmtMillis(): Long = DateFormatKt.getGmtMillis(this)

private fun <R> retrofit2.Response<R>.checkIsSuccessful() = RetrofitFunctionsKt.checkIsSuccessful(this)

private fun RegisterInvitationResponse.FailureDetail.isDuplicated(): Boolean =
    RegisterInvitationResponseKt.isDuplicated(this)

private fun InvitationStatus.isPending(): Boolean = InvitationStatusKt.isPending(this)
