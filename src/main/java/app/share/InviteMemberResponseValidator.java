/*
 * Checks a response to a member invitation against the stored invitations. The invitation is
 * looked up by the response's invitation id together with the sender and recipient hashed phone
 * numbers. Its stored request time is then checked with the expiry calculator. A missing record
 * raises InvalidInvitationException and an expired one raises ExpiredInvitationException.
 * Otherwise the stored Invitation is returned.
 */
package app.share;

import app.di.Logger;
import com.samsung.android.privacy.data.Invitation;
import com.samsung.android.privacy.data.InvitationDao;
import com.samsung.android.privacy.data.InviteMemberResponse;

public final class InviteMemberResponseValidator {

	public final InvitationDao invitationDao;
	public final InvitationExpireTimeCalculator invitationExpireTimeCalculator;

	public static final Companion Companion = new Companion();

	public InviteMemberResponseValidator(InvitationDao invitationDao,
	                                     InvitationExpireTimeCalculator invitationExpireTimeCalculator) {
		this.invitationDao = invitationDao;
		this.invitationExpireTimeCalculator = invitationExpireTimeCalculator;
	}

	public final Invitation validate(InviteMemberResponse inviteMemberResponse)
			throws ValidationException.ExpiredInvitationException, ValidationException.InvalidInvitationException {
		// All three keys must match a stored record. The lookup comes first, so expiry is never
		// evaluated for an unknown invitation.
		Invitation invitation = invitationDao.get(inviteMemberResponse.getInvitationId(),
				inviteMemberResponse.getHashedPhoneNumber(), inviteMemberResponse.getToHashedPhoneNumber());
		if (invitation == null) {
			throw new ValidationException.InvalidInvitationException(
					"Invalid invitation response[" + inviteMemberResponse + "]");
		}

		Logger logger = Logger.INSTANCE;
		if (logger.isDebug()) {
			Logger.verbose(logger, "InviteMemberResponseValidator", "invitation : " + invitation, null, 4, null);
		}
		// Expiry is judged from the stored request time, not from any time carried in the
		// response.
		if (invitationExpireTimeCalculator.isInvitationExpired(invitation.getRequestTime())) {
			throw new ValidationException.ExpiredInvitationException(
					"Expired invitation response[" + inviteMemberResponse + "]");
		}
		return invitation;
	}

	/**
	 * A checked common base, so callers can catch both failure kinds with one clause or handle
	 * each one separately.
	 */
	public static abstract class ValidationException extends Exception {
		public ValidationException(String message) {
			super(message);
		}

		public static final class ExpiredInvitationException extends ValidationException {
			public ExpiredInvitationException(String detailMessage) {
				super(detailMessage);
			}
		}

		public static final class InvalidInvitationException extends ValidationException {
			public InvalidInvitationException(String detailMessage) {
				super(detailMessage);
			}
		}
	}

	public static final class Companion {
		public Companion() {
		}
	}

}
