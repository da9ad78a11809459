/*
 * Works out, for a channel, which stored member is this device and which is the other party.
 * getMemberPair reads the channel's public key and scans the channel's members twice. It returns a
 * pair only when exactly one member has that key and exactly one has a different key. MemberPair
 * is a value holder whose equality and hash cover both members.
 */
package app.share;

import com.samsung.android.privacy.data.Channel;
import com.samsung.android.privacy.data.ChannelDao;
import com.samsung.android.privacy.data.Member;
import com.samsung.android.privacy.data.MemberDao;

import java.util.Iterator;

import kotlin.jvm.internal.Intrinsics;

public final class ChannelMembersGetter {
    public final ChannelDao channelDao;
    public final MemberDao memberDao;

    public static final class MemberPair {
        public final Member myMember;
        public final Member otherMember;

        public MemberPair(Member myMember, Member otherMember) {
            this.myMember = myMember;
            this.otherMember = otherMember;
        }

        @Override
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof MemberPair)) {
                return false;
            }
            MemberPair memberPair = (MemberPair) obj;
            return Intrinsics.areEqual(this.myMember, memberPair.myMember) && Intrinsics.areEqual(this.otherMember, memberPair.otherMember);
        }

        public final Member getMyMember() {
            return this.myMember;
        }

        public final Member getOtherMember() {
            return this.otherMember;
        }

        @Override
        public int hashCode() {
            // Combines both hashes with the 31 multiplier, matching equals over the same two
            // fields.
            return this.otherMember.hashCode() + (this.myMember.hashCode() * 31);
        }

        @Override
        public String toString() {
            return "Members(myMember=" + this.myMember + ", otherMember=" + this.otherMember + ")";
        }
    }

    public ChannelMembersGetter(ChannelDao channelDao, MemberDao memberDao) {
        this.channelDao = channelDao;
        this.memberDao = memberDao;
    }

    /**
     * Returns null if the channel is unknown or has no public key, or if there is not exactly one
     * own and one other member. For example, one own member plus two others gives null because the
     * second scan stops on the duplicate.
     */
    public final MemberPair getMemberPair(String channelId) {
        Channel channel = this.channelDao.get(channelId);
        MemberPair memberPair = null;
        if (channel != null) {
            String publicKey = channel.getPublicKey();
            if (publicKey != null) {
                // The only member holding the channel's public key, null if none or several
                Iterator<Member> it = this.memberDao.get(channelId).iterator();
                Member myMember = null;
                boolean foundMine = false;
                while (true) {
                    if (!it.hasNext()) {
                        break;
                    }
                    Member next = it.next();
                    if (Intrinsics.areEqual(next.getPublicKey(), publicKey)) {
                        // A second match clears the result and ends the scan, so duplicates count
                        // as not found.
                        if (foundMine) {
                            myMember = null;
                            break;
                        }
                        myMember = next;
                        foundMine = true;
                    }
                }
                // The only member with another public key, null if none or several
                Iterator<Member> it2 = this.memberDao.get(channelId).iterator();
                Member otherMember = null;
                boolean foundOther = false;
                while (true) {
                    if (!it2.hasNext()) {
                        break;
                    }
                    Member next2 = it2.next();
                    if (!Intrinsics.areEqual(next2.getPublicKey(), publicKey)) {
                        if (foundOther) {
                            otherMember = null;
                            break;
                        }
                        otherMember = next2;
                        foundOther = true;
                    }
                }
                // Both members must be found; either one missing leaves the result null.
                if (!(otherMember == null || myMember == null)) {
                    memberPair = new MemberPair(myMember, otherMember);
                }
            }
        }
        return memberPair;
    }
}
