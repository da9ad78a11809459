/*
 * Derives a channel id as the Base64 SHA-256 of the invitation id followed by the member hashes in
 * sorted order, so the same members in any order give the same id.
 */
package app.share;

import app.di.Logger;
import app.di.Sha256HashKt;

import java.util.List;

public final class ChannelIdGenerator {
   public static final Companion Companion = new Companion();

   // Hashes the invitation id followed by the sorted member hashes.
   public final String generateChannelId(String invitationId, List<String> hashedPhoneNumberOfMembers) {
      // A limit of -1 means joinToString never truncates, and the empty separator concatenates
      // directly. Invitation "x" with members ["b","a"] hashes "xab".
      String channelId = Sha256HashKt.sha256Base64(invitationId + kotlin.collections.CollectionsKt.joinToString(kotlin.collections.CollectionsKt.sorted(hashedPhoneNumberOfMembers), "", "", "", -1, "...", null));
      Logger logger = Logger.INSTANCE;
      if (logger.isDebug()) {
         logger.verbose("ChannelIdGenerator", channelId, (Throwable)null);
      }

      return channelId;
   }

   public static final class Companion {
      public Companion() {
      }
   }
}
