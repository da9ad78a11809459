/*
 * Checks one transaction against the member list of a channel before it is executed. The signer's
 * address is derived from the transaction's public key and looked up among the channel members.
 * The pair of contract 10 and function 10 is exempt from membership, but it is allowed only while
 * the channel has no members. If an owner signature is present it must verify over the transaction
 * hash; a missing signature is tolerated only when no block index is set. Each failure throws its
 * own ValidationException subclass.
 */
package blockchain;

import com.samsung.android.privacy.internal.blockchain.data.Transaction;
import com.samsung.android.privacy.internal.blockchain.smartcontract.MemberSmartContract;

import chain.crypto.Verifier;
import chain.storage.MemberGetter;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.SignatureException;
import java.security.spec.InvalidKeySpecException;
import java.util.Map;

public final class TransactionValidator {

    public final Verifier verifier;
    public final MemberGetter memberGetter;
    public final AddressTransformer addressTransformer;

    public TransactionValidator(Verifier verifier, MemberGetter memberGetter, AddressTransformer addressTransformer) {
        Intrinsics.checkNotNullParameter(verifier, "verifier");
        Intrinsics.checkNotNullParameter(memberGetter, "memberGetter");
        Intrinsics.checkNotNullParameter(addressTransformer, "addressTransformer");
        this.verifier = verifier;
        this.memberGetter = memberGetter;
        this.addressTransformer = addressTransformer;
    }

    public final void validate(String channelId, Transaction transaction) throws ValidationException,
            InvalidKeyException, NoSuchAlgorithmException, SignatureException, InvalidKeySpecException {
        boolean signatureMissing;
        Intrinsics.checkNotNullParameter(channelId, "channelId");
        Intrinsics.checkNotNullParameter(transaction, "transaction");
        // The address is derived once, before any check, and the membership rule below uses it.
        String address = addressTransformer.deriveAddress(transaction.getPublicKey());
        Map<String, MemberSmartContract.Member> members = memberGetter.getMembers(channelId);
        // Example: the 10/10 pair in a channel with 0 members passes this check, while the same
        // pair in a channel with 3 members throws GenesisChannelException.
        if (transaction.getSmartContractId() == 10 && transaction.getSmartContractFunctionId() == 10 && (!members.isEmpty())) {
            throw new ValidationException.GenesisChannelException("genesis smartContract but channel not empty " + channelId);
        }
        // This throws unless the transaction is the 10/10 pair or its derived address is a member
        // key, so an empty channel accepts only the 10/10 pair.
        if (((transaction.getSmartContractId() == 10 && transaction.getSmartContractFunctionId() == 10) || members.containsKey(address)) ? false : true) {
            throw new ValidationException.UnknownMemberException("unknown member transaction (address : " + address + ')');
        }
        CharSequence signatureOfOwner = transaction.getSignatureOfOwner();
        // A null signature and an empty string are both treated as missing.
        if (signatureOfOwner == null || signatureOfOwner.length() == 0) {
            signatureMissing = true;
        } else {
            signatureMissing = false;
        }
        if (!signatureMissing) {
            // The decoded signature is verified over the decoded hash bytes with the decoded
            // public key; malformed Base64 throws IllegalArgumentException instead of a
            // ValidationException.
            if (!this.verifier.verify(Base64Kt.getDecodeBase64(transaction.getPublicKey()), Base64Kt.getDecodeBase64(transaction.getHash()), Base64Kt.getDecodeBase64(transaction.getSignatureOfOwner()))) {
                throw new ValidationException.OwnerVerificationException("fail to verification of owner");
            }
        } else if (transaction.getBlockIndex() != null) {
            throw new ValidationException.BlockSignatureException("transaction of block must do signature");
        }
    }

    /**
     * Thrown by validate; WorldStateHashCalculator passes it on, and BlockValidator turns it into
     * InvalidWorldStateHashException.
     */
    public static abstract class ValidationException extends Exception {
        public ValidationException(String message) {
            super(message);
        }

        public ValidationException(String message, DefaultConstructorMarker marker) {
            this(message);
        }

        public static final class OwnerVerificationException extends ValidationException {
            public OwnerVerificationException(String message) {
                super(message, null);
            }
        }

        public static final class BlockSignatureException extends ValidationException {
            public BlockSignatureException(String message) {
                super(message, null);
            }
        }

        public static final class UnknownMemberException extends ValidationException {
            public UnknownMemberException(String message) {
                super(message, null);
            }
        }

        public static final class GenesisChannelException extends ValidationException {
            public GenesisChannelException(String message) {
                super(message, null);
                Intrinsics.checkNotNullParameter(message, "message");
            }
        }
    }
}
