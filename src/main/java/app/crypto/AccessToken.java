/*
 * Holds an access token string and the moment it stops being valid, computed once at construction;
 * both are exposed read-only.
 */
package app.crypto;

import androidx.annotation.NonNull;

import java.util.Calendar;

import app.di.DateFormatKt;

public final class AccessToken {

	public static final Companion Companion = new Companion();

	public static final class Companion {
		public Companion() {
		}
	}
	public final String token;
	/**
	 * For example, a token created when getGmtMillis returns 1,000,000 gets an expiresAt of
	 * 22,600,000.
	 */
	public final long expiresAt;

	public AccessToken(@NonNull String accessToken) {
		super();
		token = accessToken;
		Calendar expiredDate = Calendar.getInstance();
		// valid for 6 hours from creation
		expiresAt = DateFormatKt.getGmtMillis(expiredDate) + 21600000L;
	}

	public final String getToken() {
		return token;
	}

	public final long getExpiresAt() {
		return expiresAt;
	}
}
