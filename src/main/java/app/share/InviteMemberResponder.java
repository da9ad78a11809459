/*
 * Answers a pending invitation for the member whose subscription matches the invitation's owner
 * number. respond checks the stored status first. On accept, the code creates or reuses a channel
 * for a generated id, marks the invitation ACCEPTING, deletes it on the server and pushes a signed
 * acceptance. On deny, it uses the index-0 key, deletes the server invitation, pushes a signed
 * refusal and removes the local row. Server deletion errors reset the local status to NONE and
 * propagate. Push failures only mark the invitation EXPIRED.
 */
package app.share;

import com.samsung.android.privacy.data.BlockchainServiceClient;
import com.samsung.android.privacy.data.Channel;
import com.samsung.android.privacy.data.Invitation;
import com.samsung.android.privacy.data.InvitationDao;
import com.samsung.android.privacy.data.InvitationStatus;
import com.samsung.android.privacy.data.InvitationStatusKt;
import com.samsung.android.privacy.data.InviteMemberResponse;
import com.samsung.android.privacy.data.PrivateShareServerException;
import com.samsung.android.privacy.data.RetrofitFunctionsKt;
import com.samsung.android.privacy.data.Subscription;
import com.samsung.android.privacy.data.SubscriptionDao;
import app.crypto.ContentSigner;
import app.crypto.KeyPairProvider;
import app.di.Base64EncodeKt;
import app.di.DateFormatKt;
import app.di.Logger;
import app.di.PhoneNumberFormatKt;
import app.download.ServerHashIdPushChannel;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;

public final class InviteMemberResponder {
    public static final Companion Companion = new Companion();

    private static final String TAG = "InviteMemberResponder";

    public final InvitationDao invitationDao;

    public final BlockchainServiceClient blockchainServiceClient;

    public final ChannelIdGenerator channelIdGenerator;

    public final ContentSigner signer;

    public final PublicKeyShortener addressTransformer;

    public final PushChannelSender pushChannelSender;
    public final ChannelGenerator channelGenerator;
    public final InvitationDeleter invitationDeleter;
    public final DerivationPathBuilder hdPathBuilder;
    public final KeyPairProvider keyPairGenerator;
    public final SubscriptionDao subscriptionDao;

    public InviteMemberResponder(InvitationDao invitationDao, BlockchainServiceClient blockchainServiceClient,
                                 ChannelIdGenerator channelIdGenerator, ContentSigner signer,
                                 PublicKeyShortener addressTransformer, PushChannelSender pushChannelSender,
                                 ChannelGenerator channelGenerator, InvitationDeleter invitationDeleter,
                                 DerivationPathBuilder hdPathBuilder, KeyPairProvider keyPairGenerator,
                                 SubscriptionDao subscriptionDao) {
        this.invitationDao = invitationDao;
        this.blockchainServiceClient = blockchainServiceClient;
        this.channelIdGenerator = channelIdGenerator;
        this.signer = signer;
        this.addressTransformer = addressTransformer;
        this.pushChannelSender = pushChannelSender;
        this.channelGenerator = channelGenerator;
        this.invitationDeleter = invitationDeleter;
        this.hdPathBuilder = hdPathBuilder;
        this.keyPairGenerator = keyPairGenerator;
        this.subscriptionDao = subscriptionDao;
    }

    /**
     * Precondition: a subscription must exist for the owner number. Without one,
     * IllegalStateException is thrown before any side effect.
     */
    public void accept(Invitation invitation) throws IOException {
        Logger.info(TAG, "accept, [" + invitation.getId() + "]");

        Subscription memberEntity = subscriptionDao.getByHashedPhoneNumber(invitation.getOwnerNumber());
        if (memberEntity == null) {
            throw new IllegalStateException("DB hasn't PhoneNumber");
        }
        String hashedPhoneNumber = memberEntity.getHashedPhoneNumber();

        // The channel id is derived from the invitation id and a two-element list. The
        // invitation's hashed number comes first and the member's own hashed number second.
        String channelId = channelIdGenerator.generateChannelId(invitation.getId(),
                new ArrayList<>(Arrays.asList(invitation.getHashedPhoneNumber(), hashedPhoneNumber)));
        String phoneNumber = memberEntity.getPhoneNumber();

        Channel channel = null;
        try {
            // lets javac accept catching a checked exception the callee does not declare
            if (false) {
                throw (ChannelGenerator.RegistrationException) null;
            }
            // A channel that is already stored locally is not an error here. The catch below
            // recovers its record, and the flow continues with it.
            channel = channelGenerator.generateChannel(channelId, invitation.getOwnerNumber(), false);
            if (Logger.isDebug()) {
                Logger.verbose(TAG, "channel: " + channel);
            }
        } catch (ChannelGenerator.RegistrationException e) {
            Logger.error(TAG, "channelGenerator, RegisterAddressException: " + channelId);
            throw sneakyThrow(e);
        } catch (ChannelInserter.ChannelInserterException.AlreadyExistOnApplicationException e) {
            Logger.warn(TAG, "channelGenerator, AlreadyExistOnApplicationException: " + channelId);
            channel = e.getChannel();
        } catch (ChannelInserter.ChannelInserterException.ChannelAlreadyExistException e) {
            Logger.warn(TAG, "channelGenerator, ChannelAlreadyExistException: " + channelId);
            if (blockchainServiceClient.getBlock(channelId, 0L) != null) {
                Logger.warn(TAG, "GenesisBlock already exist", e);
                return;
            }
            throw sneakyThrow(e);
        }

        // The status becomes ACCEPTING before the server deletion. A failing deletion then resets
        // it to NONE inside deleteInvitation.
        invitationDao.updateStatus(invitation.getId(), invitation.getHashedPhoneNumber(), invitation.getOwnerNumber(),
                InvitationStatus.ACCEPTING, DateFormatKt.getGmtMillis(Calendar.getInstance()));

        deleteInvitation(invitation, hashedPhoneNumber);

        // The acceptance carries the channel's public key, its shortened address and a signature
        // from the key at the channel's index path. The subscription's phone number is passed
        // unformatted here, while deny formats it first.
        if (null != channel) {
            InviteMemberResponse response = buildResponse(invitation.getId(), hashedPhoneNumber,
                    invitation.getHashedPhoneNumber(), addressTransformer.shortenPublicKey(channel.getPublicKey()),
                    channel.getPublicKey(), true, hdPathBuilder.getDerivationPath(channel.getIndex()), phoneNumber);
            if (null != response) {
                sendResponse(invitation, response);
                return;
            }
        }
        // Reached only when no channel was obtained, because the final class's buildResponse
        // always returns a new object.
        throw new IllegalStateException("channel is not empty");
    }

    /**
     * Deletes the invitation on the server in the receiver's name. An IOException from execute is
     * not caught here, so the local status stays as it was.
     */
    public void deleteInvitation(Invitation invitation, String hashedPhoneNumber) throws IOException {
        try {
            if (false) {
                throw (PrivateShareServerException) null;
            }
            RetrofitFunctionsKt.checkIsSuccessful(invitationDeleter.deleteByReceiver(invitation.getId(), hashedPhoneNumber).execute());
        } catch (PrivateShareServerException e) {
            // An HTTP 400 with this one result code is only logged, and the caller continues as if
            // the deletion succeeded. Any other server error resets the local status to NONE and
            // rethrows.
            if (400 != e.getResponseCode() || !"SMPS1N1001".equals(e.getResultCode())) {
                Logger.error(TAG, "[deleteInvitation] fail", e);
                invitationDao.updateStatus(invitation.getId(),
                        invitation.getHashedPhoneNumber(), invitation.getOwnerNumber(),
                        InvitationStatus.NONE, DateFormatKt.getGmtMillis(Calendar.getInstance()));

                // Rethrown without a throws clause, as the callers declare only IOException
                throw sneakyThrow(e);
            } else {
                Logger.warn(TAG, "[deleteInvitation] invalid invitation", e);
            }
        }
    }

    // Rethrows any throwable, checked or not, without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * Always signs with the key at derivation index 0, because no channel exists on this path.
     */
    public void deny(Invitation invitation) throws IOException {
        Logger.info(TAG, "deny, [" + invitation.getId() + "]");
        Subscription memberEntity = subscriptionDao.getByHashedPhoneNumber(invitation.getOwnerNumber());

        if (memberEntity == null) {
            throw new IllegalStateException("DB hasn't PhoneNumber");
        }
        int currentIndex = 0;
        String derivationPath = hdPathBuilder.getDerivationPath(currentIndex);
        KeyPair keyPair = keyPairGenerator.getKeyPair(derivationPath);

        String publicKey = Base64EncodeKt.encodeBase64(keyPair.getPublic().getEncoded());
        // Server deletion runs before the push. If it fails, nothing is sent and the local row is
        // kept.
        deleteInvitation(invitation, memberEntity.getHashedPhoneNumber());

        sendResponse(invitation,
                buildResponse(invitation.getId(), memberEntity.getHashedPhoneNumber(),
                        invitation.getHashedPhoneNumber(), addressTransformer.shortenPublicKey(publicKey),
                        publicKey, false, derivationPath, PhoneNumberFormatKt.formatPhoneNumber(memberEntity.getPhoneNumber())));

        // The local row is removed even when the push failed and sendResponse had marked it
        // EXPIRED.
        invitationDao.delete(invitation.getId(), invitation.getHashedPhoneNumber(), invitation.getOwnerNumber());
    }

    /**
     * Signs the UTF-8 bytes of invitationId + ownerHashedPhoneNumber + address + publicKey, joined
     * with no separator, using the key at derivationPath. The signature is Base64-encoded. The
     * receiver number, accept flag and ownerNumber are not covered by the signature. Example: id
     * "i1", owner "h", address "a" and key "k" give the signed text "i1hak".
     */
    public InviteMemberResponse buildResponse(String invitationId, String ownerHashedPhoneNumber,
                                              String receiverHashedPhoneNumber, String address,
                                              String publicKey, boolean accept, String derivationPath, String ownerNumber) {
        String msg = invitationId + ownerHashedPhoneNumber + address + publicKey;
        String sign = Base64EncodeKt.encodeBase64(signer.sign(derivationPath, msg.getBytes(StandardCharsets.UTF_8)));

        return new InviteMemberResponse(invitationId, ownerHashedPhoneNumber, receiverHashedPhoneNumber,
                ownerNumber, address, publicKey, sign, accept, null, 2, true);
    }

    /**
     * Returns false when no row matches the three keys or the row's status is null. Otherwise
     * InvitationStatusKt.isPending decides.
     */
    public boolean isPending(String invitationId, String receiverHashedPhoneNumber, String ownerHashedPhoneNumber) {
        Invitation invitation = invitationDao.get(invitationId, receiverHashedPhoneNumber, ownerHashedPhoneNumber);
        if (invitation != null) {
            InvitationStatus status = invitation.getStatus();
            if (status != null) {
                return InvitationStatusKt.isPending(status);
            }
        }
        return false;
    }

    public void respond(Invitation invitation, boolean answer) throws IOException {
        Logger.info(TAG, "response, [" + invitation.getId() + "], " + answer);

        if (Logger.isDebug()) {
            Logger.verbose(TAG, "response, " + invitation);
        }

        // Only pending invitations may be answered. A missing local row also ends in
        // IllegalStateException, which reports the id and the in-memory status.
        if (isPending(invitation.getId(), invitation.getHashedPhoneNumber(), invitation.getOwnerNumber())) {
            if (answer) {
                accept(invitation);
            } else {
                deny(invitation);
            }
        } else {
            throw new IllegalStateException("[" + invitation.getId() + "/" + invitation.getStatus() + "] invalid invitation");
        }
    }

    /**
     * A SendFailureException is absorbed: it is logged, and the invitation is marked EXPIRED
     * through the updateStatus overload that takes no timestamp. Other exceptions propagate.
     */
    public void sendResponse(Invitation invitation, InviteMemberResponse response) {
        try {
            if (false) {
                throw (ServerHashIdPushChannel.SendFailureException) null;
            }
            Logger.info(TAG, "sendInviteMember: [" + invitation.getId() + "]");
            pushChannelSender.sendInviteMemberResponse(invitation.getHashedPhoneNumber(), response);
        } catch (ServerHashIdPushChannel.SendFailureException e) {
            Logger.error(TAG, "sendInviteMemberResponse: ", e);
            invitationDao.updateStatus(invitation.getId(), invitation.getHashedPhoneNumber(),
                    invitation.getOwnerNumber(), InvitationStatus.EXPIRED);
        }
    }

    public static final class Companion {
        public Companion() {
        }
    }
}
