/*
 * Builds the watermark text for a received file: the sender's phone number followed by the receive
 * time. It looks up the file's log card by channel and file key and returns null for files the
 * user sent. Otherwise, it finds the sender among the channel's members by matching their public
 * key to the channel's, then formats the card's event time.
 */
package app.share;

import com.samsung.android.privacy.data.Channel;
import com.samsung.android.privacy.data.ChannelDao;
import com.samsung.android.privacy.data.FileLogCard;
import com.samsung.android.privacy.data.FileLogCardDao;
import com.samsung.android.privacy.data.Member;
import com.samsung.android.privacy.data.MemberDao;

import java.text.SimpleDateFormat;
import java.util.Locale;

import app.di.Logger;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.CollectionsKt;

public final class WaterMarkGetter {
    public static final Companion Companion = new Companion(null);
    public final ChannelDao channelDao;
    public final FileLogCardDao fileLogCardDao;
    public final MemberDao memberDao;

    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }

    public WaterMarkGetter(MemberDao memberDao, ChannelDao channelDao, FileLogCardDao fileLogCardDao) {
        Intrinsics.checkNotNullParameter(memberDao, "memberDao");
        Intrinsics.checkNotNullParameter(channelDao, "channelDao");
        Intrinsics.checkNotNullParameter(fileLogCardDao, "fileLogCardDao");
        this.memberDao = memberDao;
        this.channelDao = channelDao;
        this.fileLogCardDao = fileLogCardDao;
    }

    public final String getWaterMark(String channelId, String fileKey) {
        Intrinsics.checkNotNullParameter(channelId, "channelId");
        Intrinsics.checkNotNullParameter(fileKey, "fileKey");
        // first throws NoSuchElementException when no card matches the channel and file key. When
        // several cards match, only the first is used.
        FileLogCard fileLogCard = CollectionsKt.first(this.fileLogCardDao.getByFileKey(channelId, fileKey));
        if (fileLogCard.getEventType() == FileLogCard.EventType.SENT) {
            Logger.info(Logger.INSTANCE, "WaterMarkGetter", "This is sent file", null, 4, null);
            return null;
        }
        // The sender is the first member whose public key matches the channel's
        Member sender = null;
        for (Member member : this.memberDao.get(channelId)) {
            // The channel is fetched inside the loop, once per member until a match is found. A
            // missing channel gives null for its key in the comparison.
            Channel channel = this.channelDao.get(channelId);
            if (Intrinsics.areEqual(channel != null ? channel.getPublicKey() : null, member.getPublicKey())) {
                sender = member;
                break;
            }
        }
        String phoneNumber = sender != null ? sender.getPhoneNumber() : null;
        if (Logger.INSTANCE.isDebug()) {
            Logger.verbose(Logger.INSTANCE, "WaterMarkGetter", "number : " + phoneNumber + ", receivedTime : " + fileLogCard.getEventTime(), null, 4, null);
        }
        // The time uses the pattern yyyy-MM-dd HH:mm with Korean locale symbols and the JVM's
        // default time zone. The result is the number, a space, and the minute-precision receive
        // time.
        return phoneNumber + " " + new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.KOREA).format(Long.valueOf(fileLogCard.getEventTime()));
    }
}
