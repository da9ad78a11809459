/*
 * Derives a share id as the Base64 SHA-256 digest of the hashed phone number joined with the
 * clock's current reading. Two calls for the same number therefore give different ids whenever the
 * clock value differs.
 */
package app.share;

import app.di.Clock;
import app.di.Logger;
import app.di.Sha256HashKt;

public final class ShareIdGenerator {

	public final Clock nanoTimeGetter;

	public static final Companion Companion = new Companion();

	public ShareIdGenerator(Clock nanoTimeGetter) {
		this.nanoTimeGetter = nanoTimeGetter;
	}

	public final String generateShareId(String hashPhoneNumber) {
		String shareId = Sha256HashKt.sha256Base64(hashPhoneNumber + nanoTimeGetter.now());
		Logger logger = Logger.INSTANCE;
		if (logger.isDebug()) {
			Logger.verbose(logger, "ShareIdGenerator", shareId, null, 4, null);
		}
		return shareId;
	}

	public static final class Companion {
		public Companion() {
		}
	}

}
