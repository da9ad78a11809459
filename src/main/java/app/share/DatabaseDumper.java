/*
 * Builds a plain-text debug dump of the app database: a device info block followed by
 * pipe-separated rows from the invitation, channel, member and file log tables. dump creates the
 * StringBuilder and passes it first to appendDeviceInfo and then to dumpTables. Both methods only
 * append, so the order of those calls fixes the order of sections in the returned string.
 */
package app.share;

import android.os.Build;

import com.samsung.android.privacy.data.AppDatabase;
import com.samsung.android.privacy.data.Channel;
import com.samsung.android.privacy.data.FileLogCard;
import com.samsung.android.privacy.data.Invitation;
import com.samsung.android.privacy.data.Member;

import java.util.Iterator;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import kotlin.Unit;

public final class DatabaseDumper {
    public final AppDatabase appDatabase;

    public DatabaseDumper(AppDatabase appDatabase) {
        Intrinsics.checkNotNullParameter(appDatabase, "appDatabase");
        this.appDatabase = appDatabase;
    }

    /**
     * Each table gets a dashed title line, a header row of column names, and then one line per row
     * in the order its DAO returns them. An empty table leaves only the title and header. The
     * caller owns sb, and the text is appended after whatever it already holds.
     */
    public final void dumpTables(StringBuilder sb) {
        sb.append("---------------------------Invitation--------------------------\n");
        sb.append("|id|hostName|attenderName|hashedPhoneNumber|expireTime|shareId|status|acceptingTime|ownerNumber|\n\n");
        for (Invitation invitation : this.appDatabase.getInvitationDao().get()) {
            sb.append("|" + invitation.getId() + "|" + invitation.getHostName() + "|" + invitation.getAttenderName() + "|" + invitation.getHashedPhoneNumber() + "|" + invitation.getRequestTime() + "|" + invitation.getShareId() + "|" + invitation.getStatus() + "|" + invitation.getAcceptingTime() + "|" + invitation.getOwnerNumber() + "|\n");
        }
        sb.append("\n");
        sb.append("---------------------------Channel--------------------------\n");
        // Channels have no column header; each row is written using its own toString form.
        Iterator<Channel> it = this.appDatabase.getChannelDao().get().iterator();
        while (it.hasNext()) {
            sb.append(it.next() + "\n");
        }
        sb.append("\n");
        sb.append("---------------------------Member--------------------------\n");
        sb.append("|channelId|hashedPhoneNumber|name|publicKey|\n\n");
        for (Member member : this.appDatabase.getMemberDao().get()) {
            sb.append("|" + member.getChannelId() + "|" + member.getHashedPhoneNumber() + "|" + member.getName() + "|" + member.getPublicKey() + "|\n");
        }
        sb.append("\n");
        sb.append("---------------------------FileLogCard--------------------------\n");
        sb.append("|channelId|shareId|fileKey|fileName|eventType|mimeType|fileStatus|eventTime|expireTime|\n\n");
        for (FileLogCard fileLogCard : this.appDatabase.getFileLogCardDao().get()) {
            sb.append("|" + fileLogCard.getChannelId() + "|" + fileLogCard.getShareId() + "|" + fileLogCard.getFileKey() + "|" + fileLogCard.getFileName() + "|" + fileLogCard.getEventType() + "|" + fileLogCard.getMimeType() + "|" + fileLogCard.getFileStatus() + "|" + fileLogCard.getEventTime() + "|" + fileLogCard.getExpireTime() + "|\n");
        }
        sb.append("\n\n");
    }

    public final void appendDeviceInfo(StringBuilder sb) {
        // trimIndent strips the common leading whitespace and drops the blank first and last
        // lines. As a result, the block starts at the dashed line with each field flush left.
        sb.append(StringsKt.trimIndent("\n               ---------------------------------------------------------------\n               Model: " + Build.MODEL + "\n               OS Version: " + Build.VERSION.RELEASE + "\n               Application Version: 1.2.01.15\n               Device Version Code: " + Build.FINGERPRINT + "\n               ---------------------------------------------------------------\n            "));
        // Four newlines separate the device block from what dump appends next.
        sb.append("\n\n\n\n");
    }

    public final String dump() {
        StringBuilder sb = new StringBuilder();
        appendDeviceInfo(sb);
        Unit unit = Unit.INSTANCE;
        // Unit.INSTANCE is appended as text before and after the tables, so its string form shows in the
        // output.
        sb.append(unit);
        dumpTables(sb);
        sb.append(unit);
        String output = sb.toString();
        Intrinsics.checkNotNullExpressionValue(output, "output.toString()");
        return output;
    }
}
