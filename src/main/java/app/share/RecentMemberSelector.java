/*
 * Builds a short list of distinct members taken from recent SENT activity. The list starts with
 * the member paired with the caller in the given last-sent members. It then walks channels by
 * their latest SENT event time, newest first, until the limit is reached. findMember yields at
 * most one other member per channel, and the member list for each channel comes from memberDao.
 * Members already present by hashed number are skipped.
 */
package app.share;

import com.samsung.android.privacy.data.ChannelEventTime;
import com.samsung.android.privacy.data.FileLogCard;
import com.samsung.android.privacy.data.Member;
import com.samsung.android.privacy.data.MemberDao;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import kotlin.collections.CollectionsKt;

public final class RecentMemberSelector {
    public static final Companion Companion = new Companion();
    public final MemberDao memberDao;
    public final FileLogSummarizer channelLastEventTimeListGetter;

    public RecentMemberSelector(MemberDao memberDao, FileLogSummarizer channelLastEventTimeListGetter) {
        this.memberDao = memberDao;
        this.channelLastEventTimeListGetter = channelLastEventTimeListGetter;
    }

    public static final class Companion {
        public Companion() {
        }
    }

    public List<Member> selectMembers(String myHashedPhoneNumber, List<Member> lastSentEventMembers) {
        return selectMembers(myHashedPhoneNumber, lastSentEventMembers, 2);
    }

    /**
     * Returns an empty list when no candidate is found. The limit must be positive.
     */
    public List<Member> selectMembers(String myHashedPhoneNumber, List<Member> lastSentEventMembers, int maxNumOfRandomMember) {
        List<Member> mutableListOf = new ArrayList<>();
        if (maxNumOfRandomMember <= 0) {
            throw new IllegalArgumentException("wrong max value " + maxNumOfRandomMember);
        }
        Member firstOrNull = findMember(myHashedPhoneNumber, lastSentEventMembers);
        if (firstOrNull != null) {
            mutableListOf.add(firstOrNull);
        }
        // Event times are fetched and sorted only when the first pick left room.
        if (mutableListOf.size() < maxNumOfRandomMember) {
            Iterable<ChannelEventTime> latestEventTimes = channelLastEventTimeListGetter.latestEventTimes(FileLogCard.EventType.SENT);
            List<ChannelEventTime> sortedEventTimes = CollectionsKt.sortedWith(latestEventTimes, new EventTimeComparator());

            for (ChannelEventTime channelEventTime : sortedEventTimes) {
                // Once the list is full, the loop keeps iterating but makes no more DAO lookups.
                if ((maxNumOfRandomMember > mutableListOf.size())) {
                    Member m = findMember(myHashedPhoneNumber, memberDao.get(channelEventTime.getChannelId()));
                    // The first pick also takes part in this duplicate check. Example: with limit
                    // 2 and a first pick of A, channel X (me, A) yields A, which is skipped.
                    // Channel Y (me, B) then adds B, giving [A, B].
                    if (m != null && !containsMember(mutableListOf, m.getHashedPhoneNumber())) {
                        mutableListOf.add(m);
                    }
                }
            }
        }
        return mutableListOf;
    }

    // Returns the last member other than the given one, but only if the given one is in the list.
    public Member findMember(String myHashedPhoneNumber, List<Member> lastSentEventMembers) {
        boolean containsMe = false;
        Member other = null;
        // When several other members are present, the last one wins. Examples: [B, me, C] returns
        // C; [me] alone returns null; [B, C] returns null.
        for (Member lastSentEventMember : lastSentEventMembers) {
            if (Objects.equals(lastSentEventMember.getHashedPhoneNumber(), myHashedPhoneNumber)) {
                containsMe = true;
                continue;
            }
            other = lastSentEventMember;
        }
        if (containsMe) {
            return other;
        }
        return null;
    }

    /**
     * A linear scan using Objects.equals, so two null hashed numbers count as a match.
     */
    public final boolean containsMember(List<Member> members, String hashedPhoneNumber) {
        for (Member it : members) {
            if (Objects.equals(it.getHashedPhoneNumber(), hashedPhoneNumber)) {
                return true;
            }
        }
        return false;
    }
}
