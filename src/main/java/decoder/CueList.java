package decoder;

import java.util.Collections;
import java.util.List;

import o5.b_2;

/**
 * Subtitle with a single event at time 0. All cues are visible from 0 onward, and none before it.
 */
public final class CueList implements o5.f_2 {

    public final List<b_2> cues;

    public CueList(List<b_2> cues) {
        this.cues = cues;
    }

    @Override
    public int d() {
        return 1;
    }

    @Override
    public long b(int index) {
        // Index 0 is the only valid event index, because d reports exactly one event.
        c6.a_2.a(index == 0);
        return 0;
    }

    @Override
    public int a(long timeUs) {
        // For times before 0 the next event is index 0. From 0 on, -1 means there are no further
        // events.
        return timeUs < 0 ? 0 : -1;
    }

    @Override
    public List<b_2> c(long timeUs) {
        return timeUs >= 0 ? cues : Collections.emptyList();
    }
}
