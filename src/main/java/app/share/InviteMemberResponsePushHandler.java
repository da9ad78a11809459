/*
 * Processes a push payload carrying a guest's reply to a membership invitation. accept
 * deserializes the reply and checks its version against local subscriptions. A denial deletes the
 * matching invitation and notifies the host. An acceptance is validated and mapped to a channel id
 * built from the invitation id and both hashed numbers. The handler then either resends an
 * existing genesis block or creates the channel, marks the invitation accepted, initializes the
 * channel with two members and pushes the genesis block to the guest. Last, it notifies the host
 * and submits a share transaction inside a database transaction. Most failure paths log and return
 * early rather than throw.
 */
package app.share;

import android.content.Context;

import com.samsung.android.privacy.data.AppDatabase;
import com.samsung.android.privacy.data.BlockchainServiceClient;
import com.samsung.android.privacy.data.Channel;
import com.samsung.android.privacy.data.ChannelDao;
import com.samsung.android.privacy.data.ChannelStatus;
import com.samsung.android.privacy.data.ChannelStatusKt;
import com.samsung.android.privacy.data.FileMetadataDao;
import com.samsung.android.privacy.data.IdentifierInformation;
import com.samsung.android.privacy.data.IdentifierInformationDao;
import com.samsung.android.privacy.data.ImportGenesisBlock;
import com.samsung.android.privacy.data.Invitation;
import com.samsung.android.privacy.data.InvitationDao;
import com.samsung.android.privacy.data.InvitationStatus;
import com.samsung.android.privacy.data.InvitationStatusKt;
import com.samsung.android.privacy.data.InviteMemberResponse;
import com.samsung.android.privacy.data.NotifyData;
import com.samsung.android.privacy.data.NotifyGroupData;
import com.samsung.android.privacy.data.Recipient;
import com.samsung.android.privacy.data.Subscription;
import com.samsung.android.privacy.data.SubscriptionDao;
import com.samsung.android.privacy.internal.blockchain.data.Block;
import com.samsung.android.privacy.internal.blockchain.smartcontract.MemberSmartContract;
import com.samsung.android.privateshare.R;

import app.crypto.AttestedKeyWrapper;
import app.crypto.KeyMaterialWrapper;
import app.di.Base64DecodeKt;
import app.di.Base64EncodeKt;
import app.di.DateFormatKt;
import app.di.Logger;
import app.di.NotificationChannelManager;
import app.di.PhoneNumberFormatKt;
import app.download.ServerHashIdPushChannel;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;

/**
 * Holds only final, constructor-injected collaborators. Each accept call therefore works through
 * the DAOs and services and keeps no state of its own between payloads.
 */
public final class InviteMemberResponsePushHandler implements ThrowingConsumer {
    public static final Companion Companion = new Companion(null);
    public final Context context;
    public final AppDatabase appDatabase;
    public final ChannelDao channelDao;
    public final ChannelGenerator channelGenerator;
    public final MemberChannelResolver channelIdFinder;
    public final ChannelStatusUpdater channelStatusUpdater;
    public final ChannelInitializer channelInitializer;
    public final InviteMemberResponseValidator inviteMemberResponseValidator;
    public final BlockchainServiceClient blockchainServiceClient;
    public final GenesisBlockPushSender genesisBlockPushSender;
    public final ChannelIdGenerator channelIdGenerator;
    public final InvitationDao invitationDao;
    public final DerivationPathBuilder hdPathBuilder;
    public final PublicKeyShortener addressTransformer;
    public final PushChannelSender pushChannelSender;
    public final ShareTransactionSubmitter shareTransactionSubmitter;
    public final FileMetadataDao fileMetadataDao;
    public final ContactsGetter contactsGetter;
    public final NotificationChannelManager notificationManager;
    /**
     * Used only in submitShareTransaction, where its wrap method turns the decoded invitation key
     * into the wrapped key material, using the derivation path for index 0.
     */
    public final KeyMaterialWrapper rsaDecrypter;
    public final AttestedKeyWrapper keyWrapper;
    public final DeepLinkBuilder deepLinkBuilder;
    public final SubscriptionDao subscriptionDao;
    public final IdentifierInformationDao identifierInformationDao;
    /**
     * Its getExpireDate value is added to the current GMT milliseconds when the invitation carries
     * no shared-file expiration date.
     */
    public final ExpireDateGetter defaultExpirationDateGetter;

    /**
     * Every argument is null-checked before it is stored, so a missing dependency fails at
     * construction rather than midway through handling a push.
     */
    public InviteMemberResponsePushHandler(Context context, AppDatabase appDatabase, ChannelDao channelDao, ChannelGenerator channelGenerator, MemberChannelResolver channelIdFinder, ChannelStatusUpdater channelStatusUpdater, ChannelInitializer channelInitializer, InviteMemberResponseValidator inviteMemberResponseValidator, BlockchainServiceClient blockchainServiceClient, GenesisBlockPushSender genesisBlockPushSender, ChannelIdGenerator channelIdGenerator, InvitationDao invitationDao, DerivationPathBuilder hdPathBuilder, PublicKeyShortener addressTransformer, PushChannelSender pushChannelSender, ShareTransactionSubmitter shareTransactionSubmitter, FileMetadataDao fileMetadataDao, ContactsGetter contactsGetter, NotificationChannelManager notificationManager, KeyMaterialWrapper rsaDecrypter, AttestedKeyWrapper keyWrapper, DeepLinkBuilder deepLinkBuilder, SubscriptionDao subscriptionDao, IdentifierInformationDao identifierInformationDao, ExpireDateGetter defaultExpirationDateGetter) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(appDatabase, "appDatabase");
        Intrinsics.checkNotNullParameter(channelDao, "channelDao");
        Intrinsics.checkNotNullParameter(channelGenerator, "channelGenerator");
        Intrinsics.checkNotNullParameter(channelIdFinder, "channelIdFinder");
        Intrinsics.checkNotNullParameter(channelStatusUpdater, "channelStatusUpdater");
        Intrinsics.checkNotNullParameter(channelInitializer, "channelInitializer");
        Intrinsics.checkNotNullParameter(inviteMemberResponseValidator, "inviteMemberResponseValidator");
        Intrinsics.checkNotNullParameter(blockchainServiceClient, "blockchainServiceClient");
        Intrinsics.checkNotNullParameter(genesisBlockPushSender, "genesisBlockPushSender");
        Intrinsics.checkNotNullParameter(channelIdGenerator, "channelIdGenerator");
        Intrinsics.checkNotNullParameter(invitationDao, "invitationDao");
        Intrinsics.checkNotNullParameter(hdPathBuilder, "hdPathBuilder");
        Intrinsics.checkNotNullParameter(addressTransformer, "addressTransformer");
        Intrinsics.checkNotNullParameter(pushChannelSender, "pushChannelSender");
        Intrinsics.checkNotNullParameter(shareTransactionSubmitter, "shareTransactionSubmitter");
        Intrinsics.checkNotNullParameter(fileMetadataDao, "fileMetadataDao");
        Intrinsics.checkNotNullParameter(contactsGetter, "contactsGetter");
        Intrinsics.checkNotNullParameter(notificationManager, "notificationManager");
        Intrinsics.checkNotNullParameter(rsaDecrypter, "rsaDecrypter");
        Intrinsics.checkNotNullParameter(keyWrapper, "keyWrapper");
        Intrinsics.checkNotNullParameter(deepLinkBuilder, "deepLinkBuilder");
        Intrinsics.checkNotNullParameter(subscriptionDao, "subscriptionDao");
        Intrinsics.checkNotNullParameter(identifierInformationDao, "identifierInformationDao");
        Intrinsics.checkNotNullParameter(defaultExpirationDateGetter, "defaultExpirationDateGetter");
        this.context = context;
        this.appDatabase = appDatabase;
        this.channelDao = channelDao;
        this.channelGenerator = channelGenerator;
        this.channelIdFinder = channelIdFinder;
        this.channelStatusUpdater = channelStatusUpdater;
        this.channelInitializer = channelInitializer;
        this.inviteMemberResponseValidator = inviteMemberResponseValidator;
        this.blockchainServiceClient = blockchainServiceClient;
        this.genesisBlockPushSender = genesisBlockPushSender;
        this.channelIdGenerator = channelIdGenerator;
        this.invitationDao = invitationDao;
        this.hdPathBuilder = hdPathBuilder;
        this.addressTransformer = addressTransformer;
        this.pushChannelSender = pushChannelSender;
        this.shareTransactionSubmitter = shareTransactionSubmitter;
        this.fileMetadataDao = fileMetadataDao;
        this.contactsGetter = contactsGetter;
        this.notificationManager = notificationManager;
        this.rsaDecrypter = rsaDecrypter;
        this.keyWrapper = keyWrapper;
        this.deepLinkBuilder = deepLinkBuilder;
        this.subscriptionDao = subscriptionDao;
        this.identifierInformationDao = identifierInformationDao;
        this.defaultExpirationDateGetter = defaultExpirationDateGetter;
    }

    @Override // app.share.ThrowingConsumer
    public void accept(final String data) throws ChannelInserter.ChannelInserterException.ChannelAlreadyExistException {
        Intrinsics.checkNotNullParameter(data, "data");
        Logger logger = Logger.INSTANCE;
        // The whole payload is logged only in debug builds; the info line below logs just the
        // invitation id and the accept flag.
        if (logger.isDebug()) {
            Logger.debug$default(logger, "InviteMemberResponsePushHandler", "onReceive, " + data, null, 4, null);
        }
        final InviteMemberResponse inviteMemberResponseDeserialize = InviteMemberResponse.Companion.deserialize(data);
        // Runs before the accept and deny branches, so a denial with a version above 1 also needs
        // an active subscription for the host number.
        validateVersion(inviteMemberResponseDeserialize);
        Logger.info$default(logger, "InviteMemberResponsePushHandler", "onReceive, [" + inviteMemberResponseDeserialize.getInvitationId() + "], " + inviteMemberResponseDeserialize.isAccept(), null, 4, null);
        if (!inviteMemberResponseDeserialize.isAccept()) {
            Logger.info$default(logger, "InviteMemberResponsePushHandler", "inviteMemberResponse, Denied", null, 4, null);
            // delete returns the number of rows removed. The host is notified only when a row
            // actually went away, so a repeated or unknown denial shows nothing.
            if (this.invitationDao.delete(inviteMemberResponseDeserialize.getInvitationId(), inviteMemberResponseDeserialize.getHashedPhoneNumber(), inviteMemberResponseDeserialize.getToHashedPhoneNumber()) > 0) {
                // The $default form with mask 2 sends a null channelId, which gives the
                // notification the home-and-history link instead of a channel link.
                sendInvitationResponseNotification$default(this, inviteMemberResponseDeserialize, null, 2, null);
                return;
            }
            return;
        }
        try {
            // A reply that fails validation makes the handler ask the guest, by hashed number, to
            // delete the invitation, and then stop. A failed send is only logged.
            this.inviteMemberResponseValidator.validate(inviteMemberResponseDeserialize);
        } catch (InviteMemberResponseValidator.ValidationException e) {
            Logger.INSTANCE.error("InviteMemberResponsePushHandler", "[validate]", e);
            try {
                // lets javac accept catching a checked exception the Kotlin callee does not declare
                if (false) {
                    throw (ServerHashIdPushChannel.SendFailureException) null;
                }
                this.pushChannelSender.sendDeleteInvitation(inviteMemberResponseDeserialize.getHashedPhoneNumber(), inviteMemberResponseDeserialize.getInvitationId());
            } catch (ServerHashIdPushChannel.SendFailureException sendException) {
                Logger.INSTANCE.error("InviteMemberResponsePushHandler", "sendDeleteInvitation: ", sendException);
            }
            return;
        }
        // The host's own subscription is found by the reply's toHashedPhoneNumber. The host hashed
        // number and plain phone number used from here on come from this record, not from the
        // payload.
        Subscription byHashedPhoneNumber = this.subscriptionDao.getByHashedPhoneNumber(inviteMemberResponseDeserialize.getToHashedPhoneNumber());
        if (byHashedPhoneNumber == null) {
            throw new IllegalStateException("DB hasn't PhoneNumber");
        }
        final String hashedPhoneNumber = byHashedPhoneNumber.getHashedPhoneNumber();
        final String phoneNumber = byHashedPhoneNumber.getPhoneNumber();
        // The list holds the host hashed number first and the guest's second; channelId is
        // computed from it together with the invitation id.
        List listOf = kotlin.collections.CollectionsKt.listOf(new String[]{hashedPhoneNumber, inviteMemberResponseDeserialize.getHashedPhoneNumber()});
        ChannelIdGenerator channelIdGenerator = this.channelIdGenerator;
        final String channelId = channelIdGenerator.generateChannelId(inviteMemberResponseDeserialize.getInvitationId(), listOf);
        // A stored channel that isInActive reports as inactive ends processing after a delete
        // request to the guest. Any other stored channel falls through to the genesis-block check.
        Channel channel = this.channelDao.get(channelId);
        if (channel != null) {
            Logger.info$default(logger, "InviteMemberResponsePushHandler", '[' + inviteMemberResponseDeserialize.getInvitationId() + "] Channel exists. " + channelId + '(' + channel.getStatus() + ')', null, 4, null);
            if (ChannelStatusKt.isInActive(channel.getStatus())) {
                try {
                    if (false) {
                        throw (ServerHashIdPushChannel.SendFailureException) null;
                    }
                    this.pushChannelSender.sendDeleteInvitation(inviteMemberResponseDeserialize.getHashedPhoneNumber(), inviteMemberResponseDeserialize.getInvitationId());
                    return;
                } catch (ServerHashIdPushChannel.SendFailureException e) {
                    Logger.INSTANCE.error("InviteMemberResponsePushHandler", "sendDeleteInvitation: ", e);
                    return;
                }
            }
        }
        // A block at height 0 for channelId means the channel was already initialized. The genesis
        // block is then just sent to the guest again, and the handler stops whether or not the
        // send succeeds.
        if (this.blockchainServiceClient.getBlock(channelId, 0L) != null) {
            Logger.info$default(logger, "InviteMemberResponsePushHandler", channelId + " is exist & send GenesisBlock", null, 4, null);
            try {
                if (false) {
                    throw (ServerHashIdPushChannel.SendFailureException) null;
                }
                this.genesisBlockPushSender.sendGenesisBlock(channelId, inviteMemberResponseDeserialize.getHashedPhoneNumber(), hashedPhoneNumber, inviteMemberResponseDeserialize.getInvitationId(), phoneNumber);
                return;
            } catch (ServerHashIdPushChannel.SendFailureException e) {
                Logger.INSTANCE.error("InviteMemberResponsePushHandler", "[GenesisBlock] sendImportGenesisBlock: ", e);
                return;
            }
        }
        // These are the other channels shared by host and guest. The current channelId is filtered
        // out, so it is never destroyed or treated as a conflict below.
        Iterable<String> other = this.channelIdFinder.findSharedChannelIds(inviteMemberResponseDeserialize.getToHashedPhoneNumber(), inviteMemberResponseDeserialize.getHashedPhoneNumber());
        ArrayList arrayList = new ArrayList();
        for (Object obj : other) {
            String it = (String) obj;
            if (!Intrinsics.areEqual(it, channelId)) {
                arrayList.add(obj);
            }
        }
        // Holds every shared id other than channelId, whatever its status; the loop below checks
        // each status.
        Iterable inactiveChannelIds = (List) arrayList;
        Iterator channelIdIterator = inactiveChannelIds.iterator();
        while (channelIdIterator.hasNext()) {
            String otherChannelId = (String) channelIdIterator.next();
            Channel otherChannel = this.channelDao.get(otherChannelId);
            ChannelStatus status = otherChannel != null ? otherChannel.getStatus() : null;
            // A missing channel row gives a null status, which maps to -1 and matches no case, so
            // that id is skipped. For example, with shared ids [A (EXPIRED), B (ACTIVE)], A is
            // marked DESTROYED before B causes the return, and A's update stays.
            switch (status == null ? -1 : WhenMappings.$SwitchMap$com$samsung$android$privacy$data$ChannelStatus[status.ordinal()]) {
                case 1:
                case 2:
                case 3:
                    Logger.info$default(logger, "InviteMemberResponsePushHandler", "already existed user, so destroy " + inviteMemberResponseDeserialize.getHashedPhoneNumber() + ", [" + otherChannelId + ']', null, 4, null);
                    this.channelStatusUpdater.updateStatus(otherChannelId, ChannelStatus.DESTROYED);
                    break;
                case 4:
                case 5:
                    Logger.warn$default(Logger.INSTANCE, "InviteMemberResponsePushHandler", "There is an active channel with the same number: " + otherChannelId, null, 4, null);
                    // One pending or active sibling channel abandons the whole reply: no channel
                    // is created, the invitation stays pending and the guest receives nothing.
                    return;
                case 6:
                    Logger.info$default(logger, "InviteMemberResponsePushHandler", "already destroyed", null, 4, null);
                    break;
            }
        }
        try {
            if (false) {
                throw (ChannelGenerator.RegistrationException) null;
            }
            // The outcomes differ. RegistrationException stops processing,
            // AlreadyExistOnApplicationException is logged and processing continues with the local
            // row, and ChannelAlreadyExistException is rethrown to the caller.
            this.channelGenerator.generateChannel(channelId, inviteMemberResponseDeserialize.getToHashedPhoneNumber(), inviteMemberResponseDeserialize.getDoesNonSamsungDeviceExist());
        } catch (ChannelGenerator.RegistrationException e) {
            Logger.warn$default(Logger.INSTANCE, "InviteMemberResponsePushHandler", "channelGenerator, RegisterAddressException: " + channelId, null, 4, null);
            return;
        } catch (ChannelInserter.ChannelInserterException.AlreadyExistOnApplicationException e) {
            // No return here, so the channel already stored in the application is reused by the
            // steps below.
            Logger.verbose$default(Logger.INSTANCE, "InviteMemberResponsePushHandler", "channelGenerator, AlreadyExistOnApplicationException: " + channelId, null, 4, null);
        } catch (ChannelInserter.ChannelInserterException.ChannelAlreadyExistException e) {
            Logger.warn$default(Logger.INSTANCE, "InviteMemberResponsePushHandler", "channelGenerator, AlreadyExistOnBlockchainException: " + channelId, null, 4, null);
            throw e;
        }
        // The row is read again after generation for its index and public key; if it is absent,
        // processing stops with an exception.
        final Channel createdChannel = this.channelDao.get(channelId);
        if (createdChannel == null) {
            throw new IllegalStateException(channelId + " is empty");
        }
        // The shortened host public key serves as the host's member address and is also passed to
        // submitShareTransaction as the host address.
        final String strShortenPublicKey = this.addressTransformer.shortenPublicKey(createdChannel.getPublicKey());
        Invitation invitation = this.invitationDao.get(inviteMemberResponseDeserialize.getInvitationId(), inviteMemberResponseDeserialize.getHashedPhoneNumber(), inviteMemberResponseDeserialize.getToHashedPhoneNumber());
        // This check runs only after the channel has been generated, so a missing or non-pending
        // invitation stops here with the channel already stored.
        if (invitation == null || !InvitationStatusKt.isPending(invitation.getStatus())) {
            Logger.warn$default(Logger.INSTANCE, "InviteMemberResponsePushHandler", "Invitation is invalid. " + inviteMemberResponseDeserialize.getInvitationId() + " / " + invitation, null, 4, null);
            return;
        }
        String guestPhoneNumber = inviteMemberResponseDeserialize.getGuestPhoneNumber();
        if (guestPhoneNumber != null) {
            // The guest's plain number is recorded against the guest's hashed number only when the
            // reply carries one.
            this.identifierInformationDao.insert(new IdentifierInformation(inviteMemberResponseDeserialize.getHashedPhoneNumber(), guestPhoneNumber));
        }
        // Once the status is ACCEPTED, a repeated reply for this invitation no longer passes the
        // pending check above.
        this.invitationDao.updateStatus(inviteMemberResponseDeserialize.getInvitationId(), inviteMemberResponseDeserialize.getHashedPhoneNumber(), inviteMemberResponseDeserialize.getToHashedPhoneNumber(), InvitationStatus.ACCEPTED);
        ChannelInitializer channelInitializer = this.channelInitializer;
        // The path comes from the new channel's own index, unlike the fixed index 0 used in
        // submitShareTransaction.
        String derivationPath = this.hdPathBuilder.getDerivationPath(createdChannel.getIndex());
        String publicKey = createdChannel.getPublicKey();
        // Member 0 is the host: shortened key, host hashed number, full public key and full phone
        // number. Member 1 is the guest: the address from the reply, hashed number, public key and
        // only the last phone digits.
        MemberSmartContract.Member[] members = new MemberSmartContract.Member[2];
        String hostPublicKey = createdChannel.getPublicKey();
        members[0] = new MemberSmartContract.Member(strShortenPublicKey, hashedPhoneNumber, hostPublicKey, phoneNumber, null, null);
        String address = inviteMemberResponseDeserialize.getAddress();
        String guestPublicKey = inviteMemberResponseDeserialize.getPublicKey();
        String guestHashedPhoneNumber = inviteMemberResponseDeserialize.getHashedPhoneNumber();
        String lastPhoneNumberDigits = inviteMemberResponseDeserialize.getLastPhoneNumberDigits();
        members[1] = new MemberSmartContract.Member(address, guestHashedPhoneNumber, guestPublicKey, lastPhoneNumberDigits, null, null);
        // The returned genesis block is what the guest receives in the ImportGenesisBlock push
        // below.
        Block blockInitializeChannel = channelInitializer.initializeChannel(channelId, derivationPath, publicKey, kotlin.collections.CollectionsKt.arrayListOf(members));
        try {
            if (false) {
                throw (IOException) null;
            }
            if (false) {
                throw (ServerHashIdPushChannel.SendFailureException) null;
            }
            Logger.info$default(Logger.INSTANCE, "InviteMemberResponsePushHandler", "sendImportGenesisBlock: [" + inviteMemberResponseDeserialize.getInvitationId() + ']', null, 4, null);
            // The push carries the invitation id, host and guest hashed numbers, the genesis
            // block, the host phone number and 2. A failed push is only logged, so the
            // notification and the share transaction still run.
            this.pushChannelSender.sendImportGenesisBlock(inviteMemberResponseDeserialize.getHashedPhoneNumber(), new ImportGenesisBlock(inviteMemberResponseDeserialize.getInvitationId(), hashedPhoneNumber, inviteMemberResponseDeserialize.getHashedPhoneNumber(), blockInitializeChannel, phoneNumber, 2));
        } catch (IOException | ServerHashIdPushChannel.SendFailureException e) {
            Logger.INSTANCE.error("InviteMemberResponsePushHandler", "sendImportGenesisBlock: ", e);
        }
        // Passing channelId makes the notification link open this channel's history.
        sendInvitationResponseNotification(inviteMemberResponseDeserialize, channelId);
        // The share submission is the last step and runs inside appDatabase's transaction.
        this.appDatabase.runInTransaction(() -> submitShareTransaction(this, inviteMemberResponseDeserialize, channelId, createdChannel, strShortenPublicKey));
    }

    /**
     * Re-reads the invitation and does nothing if it is gone. A null shareId or encryptedKey
     * throws. The decoded key is wrapped, then encrypted twice, once for the guest's public key
     * from the reply and once for the channel's public key, each Base64-encoded for the submitter.
     */
    public static final void submitShareTransaction(InviteMemberResponsePushHandler this$0, InviteMemberResponse inviteMemberResponse, String channelId, Channel channel, String address) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        Intrinsics.checkNotNullParameter(inviteMemberResponse, "$inviteMemberResponse");
        Intrinsics.checkNotNullParameter(channelId, "$channelId");
        Intrinsics.checkNotNullParameter(channel, "$channel");
        Intrinsics.checkNotNullParameter(address, "$address");
        Invitation invitation = this$0.invitationDao.get(inviteMemberResponse.getInvitationId(), inviteMemberResponse.getHashedPhoneNumber(), inviteMemberResponse.getToHashedPhoneNumber());
        if (invitation != null) {
            String shareId = invitation.getShareId();
            if (shareId != null) {
                KeyMaterialWrapper keyMaterialWrapper = this$0.rsaDecrypter;
                // Index 0 is fixed here, whatever index the channel itself was created with.
                String derivationPath = this$0.hdPathBuilder.getDerivationPath(0);
                String encryptedKey = invitation.getEncryptedKey();
                if (encryptedKey == null) {
                    throw new IllegalStateException("encryptedKey can't be null");
                }
                byte[] encryptedKeyBytes = Base64DecodeKt.decodeBase64(encryptedKey);
                // A key that fails Base64 decoding ends in the same exception message as a null
                // key.
                if (encryptedKeyBytes != null) {
                    byte[] wrappedKey = keyMaterialWrapper.wrap(derivationPath, encryptedKeyBytes);
                    // The invitation's own expiration wins. Otherwise it is now plus the default;
                    // with now at 1,000,000 ms and getExpireDate returning 86,400,000, the value
                    // sent is 87,400,000.
                    this$0.shareTransactionSubmitter.submit(channelId, channel.getPublicKey(), shareId, inviteMemberResponse.getAddress(), address, Base64EncodeKt.encodeBase64(this$0.keyWrapper.encryptKeyMaterial(Base64DecodeKt.decodeBase64(inviteMemberResponse.getPublicKey()), wrappedKey)), Base64EncodeKt.encodeBase64(this$0.keyWrapper.encryptKeyMaterial(Base64DecodeKt.decodeBase64(channel.getPublicKey()), wrappedKey)), this$0.fileMetadataDao.getByShareId(shareId), invitation.getSharedFileExpirationDate() != null ? invitation.getSharedFileExpirationDate().longValue() : DateFormatKt.getGmtMillis(Calendar.getInstance()) + this$0.defaultExpirationDateGetter.getExpireDate());
                    return;
                }
                throw new IllegalStateException("encryptedKey can't be null");
            }
            throw new IllegalStateException("shareId can't be null");
        }
    }

    /**
     * Returns false when no subscription is stored for the number; otherwise it returns the
     * subscription's isAvailable flag.
     */
    public final boolean hasActiveSubscription(String hashedPhoneNumber) {
        Subscription byHashedPhoneNumber = this.subscriptionDao.getByHashedPhoneNumber(hashedPhoneNumber);
        if (byHashedPhoneNumber != null) {
            return byHashedPhoneNumber.isAvailable();
        }
        return false;
    }

    /**
     * When bit 2 of i is set, str is replaced by null; obj is ignored.
     */
    public static void sendInvitationResponseNotification$default(InviteMemberResponsePushHandler inviteMemberResponsePushHandler, InviteMemberResponse inviteMemberResponse, String str, int i, Object obj) {
        if ((i & 2) != 0) {
            str = null;
        }
        inviteMemberResponsePushHandler.sendInvitationResponseNotification(inviteMemberResponse, str);
    }

    /**
     * The title and body depend on the accept flag. Accepted replies link to the channel's history
     * for the host number, and denied ones to the home-and-history screen. The notification tag is
     * the invitation id followed by the guest hashed number.
     */
    public final void sendInvitationResponseNotification(InviteMemberResponse inviteMemberResponse, String channelId) {
        Intrinsics.checkNotNullParameter(inviteMemberResponse, "inviteMemberResponse");
        Logger.info$default(Logger.INSTANCE, "InviteMemberResponsePushHandler", "isAccept = " + inviteMemberResponse.isAccept() + ", channelId = " + channelId, null, 4, null);
        // The formatted last digits are the fallback name when no contact matches the guest's
        // hashed number.
        String displayName = PhoneNumberFormatKt.formatPhoneNumber(inviteMemberResponse.getLastPhoneNumberDigits());
        Iterator<Recipient> it = this.contactsGetter.findRecipients(kotlin.collections.CollectionsKt.listOf(inviteMemberResponse.getHashedPhoneNumber())).iterator();
        while (it.hasNext()) {
            // Each match overwrites displayName, so the last recipient returned is the name shown.
            displayName = it.next().getDisplayName();
        }
        String prefix = this.context.getString(inviteMemberResponse.isAccept() ? R.string.notification_invitation_response_title : R.string.notification_invitation_response_denied_title);
        Intrinsics.checkNotNullExpressionValue(prefix, "context.getString(\n     …          }\n            )");
        String contents = this.context.getString(inviteMemberResponse.isAccept() ? R.string.notification_invitation_response_description : R.string.notification_invitation_response_denied_description, displayName);
        Intrinsics.checkNotNullExpressionValue(contents, "context.getString(\n     …ttenderName\n            )");
        NotifyData notifyData = new NotifyData(NotificationChannelManager.NotificationChannelType.CONNECTIONS.getNotificationId(), inviteMemberResponse.getInvitationId() + inviteMemberResponse.getHashedPhoneNumber(), NotificationChannelManager.NotificationChannelType.CONNECTIONS, prefix, contents, inviteMemberResponse.isAccept() ? DeepLinkPendingIntentsKt.historyPendingIntent(this.deepLinkBuilder.buildHistoryDeepLink(inviteMemberResponse.getToHashedPhoneNumber(), channelId, true), inviteMemberResponse.getToHashedPhoneNumber(), channelId, true) : DeepLinkPendingIntentsKt.homeAndHistoryPendingIntent(DeepLinkBuilder.buildHomeAndHistoryDeepLink$default(this.deepLinkBuilder, inviteMemberResponse.getToHashedPhoneNumber(), null, false, 6, null), inviteMemberResponse.getToHashedPhoneNumber()), new ArrayList<>());
        // A fresh NotifyGroupData is passed on each call.
        this.notificationManager.notify(notifyData, new NotifyGroupData());
    }

    /**
     * Versions of 1 or lower always pass. A higher version passes only if the host number has an
     * available subscription; for example, version 2 with no stored subscription throws.
     */
    public final void validateVersion(InviteMemberResponse inviteMemberResponse) {
        Intrinsics.checkNotNullParameter(inviteMemberResponse, "inviteMemberResponse");
        if (inviteMemberResponse.getVersion() <= 1 || hasActiveSubscription(inviteMemberResponse.getToHashedPhoneNumber())) {
            return;
        }
        throw new IllegalStateException("The toHashedPhoneNumber must be the same as the HashedPhoneNumber.");
    }

    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }

    /**
     * Maps each ChannelStatus ordinal to the case label used in accept's switch; any status not
     * assigned here stays 0 and matches no case.
     */
    public static final class WhenMappings {
        public static final int[] $SwitchMap$com$samsung$android$privacy$data$ChannelStatus;

        static {
            int[] is = new int[ChannelStatus.values().length];
            is[ChannelStatus.EXITED.ordinal()] = 1;
            is[ChannelStatus.EXITED_BY_OTHER.ordinal()] = 2;
            is[ChannelStatus.EXPIRED.ordinal()] = 3;
            is[ChannelStatus.PENDING.ordinal()] = 4;
            is[ChannelStatus.ACTIVE.ordinal()] = 5;
            is[ChannelStatus.DESTROYED.ordinal()] = 6;
            $SwitchMap$com$samsung$android$privacy$data$ChannelStatus = is;
        }
    }
}
