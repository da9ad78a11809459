/*
 * Renders two tables of the light database as pipe-separated text: every channel with its current
 * state, then every member entry with its nextIndex. appendDump writes into a builder supplied by
 * the caller, so the text can be part of a larger dump, and dump wraps it in a new builder and
 * returns the string.
 */
package consensus;

import com.samsung.android.privacy.internal.blockchain.light.data.ChannelMetadata;
import com.samsung.android.privacy.internal.blockchain.light.data.LeaderControlledData;
import com.samsung.android.privacy.internal.blockchain.light.data.LightDatabase;

import java.util.List;

public final class LightDatabaseDumper {
    public final LightDatabase database;

    public LightDatabaseDumper(LightDatabase lightDatabase) {
        this.database = lightDatabase;
    }

    public final void appendDump(StringBuilder sb) {
        List<ChannelMetadata> channelMetadata = this.database.getChannelMetadataDao().get();
        // The header carries the row count; a database with two channels prints
        // ChannelMetadata(2), then one row such as |ch1|LEADER| for each channel.
        sb.append("---------------------------ChannelMetadata(" + channelMetadata.size() + ")--------------------------\n");
        sb.append("|channelId|currentState|\n");
        for (ChannelMetadata metadata : channelMetadata) {
            sb.append("|" + metadata.getChannelId() + "|" + metadata.getCurrentState() + "|\n");
        }
        sb.append("\n");
        List<LeaderControlledData> list = this.database.getLeaderControlledDataDao().get();
        sb.append("---------------------------LeaderControlledData(" + list.size() + ")--------------------------\n");
        sb.append("|channelId|address|nextIndex|\n");
        for (LeaderControlledData leaderControlledData : list) {
            sb.append("|" + leaderControlledData.getChannelId() + "|" + leaderControlledData.getAddress() + "|" + leaderControlledData.getNextIndex() + "|\n");
        }
        // Two blank lines end the block, which separates it from whatever the caller appends next.
        sb.append("\n\n");
    }

    public final String dump() {
        StringBuilder sb = new StringBuilder();
        appendDump(sb);
        String output = sb.toString();
        return output;
    }
}
