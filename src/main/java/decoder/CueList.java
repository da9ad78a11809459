/*
 * Presents a fixed list of cues as a Subtitle with a single event at time 0: before 0 no cue
 * shows, and from 0 on every cue does.
 */
package decoder;

import java.util.Collections;
import java.util.List;

import com.google.android.exoplayer2.text.Cue;

public final class CueList implements com.google.android.exoplayer2.text.Subtitle {

    public final List<Cue> cues;

    public CueList(List<Cue> cues) {
        this.cues = cues;
    }

    @Override
    public int getEventTimeCount() {
        return 1;
    }

    @Override
    public long getEventTime(int index) {
        // Index 0 is the only valid event index, because getEventTimeCount reports exactly one event.
        com.google.android.exoplayer2.util.Assertions.checkArgument(index == 0);
        return 0;
    }

    @Override
    public int getNextEventTimeIndex(long timeUs) {
        // For a negative time the event at index 0 is still ahead; from 0 on there is no later
        // event, so -1 is returned.
        return timeUs < 0 ? 0 : -1;
    }

    @Override
    public List<Cue> getCues(long timeUs) {
        // The list given to the constructor is returned as is, not copied, so later changes to it
        // show in these results.
        return timeUs >= 0 ? cues : Collections.emptyList();
    }
}
