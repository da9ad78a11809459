/*
 * Finds the channels two phone-number hashes share. It takes every member row stored for the other
 * hash and keeps each row's channel id when that channel's member list also contains my hash.
 */
package app.share;

import com.samsung.android.privacy.data.Member;
import com.samsung.android.privacy.data.MemberDao;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

public final class MemberChannelResolver {
   public final MemberDao memberDao;

   public MemberChannelResolver(MemberDao memberDao) {
      this.memberDao = memberDao;
   }

   public final List<String> findSharedChannelIds(String myHashedPhoneNumber, String otherHashedPhoneNumber) {
      // The result is not deduplicated, so several rows for the same channel would add its id more
      // than once.
      Iterable<Member> otherMembers = this.memberDao.getByHashedPhoneNumber(otherHashedPhoneNumber);
      List<String> channelIds = new ArrayList<>();
      Iterator<Member> iterator = otherMembers.iterator();

      while(iterator.hasNext()) {
         Member member = iterator.next();
         String channelId;
         // This issues one member query per row found for the other hash.
         if (this.isMemberOfChannel(member.getChannelId(), myHashedPhoneNumber)) {
            channelId = member.getChannelId();
         } else {
            channelId = null;
         }

         if (channelId != null) {
            channelIds.add(channelId);
         }
      }

      return channelIds;
   }

   public final boolean isMemberOfChannel(String channelId, String hashedPhoneNumber) {
      List<Member> members = this.memberDao.get(channelId);
      // The do-while loop returns true on the first member whose hash equals the given one, and
      // false once the iterator runs out.
      if (members.isEmpty()) {
         return false;
      } else {
         Iterator<Member> iterator = members.iterator();

         do {
            if (!iterator.hasNext()) {
               return false;
            }
         } while(!Objects.equals(iterator.next().getHashedPhoneNumber(), hashedPhoneNumber));

         return true;
      }
   }
}
