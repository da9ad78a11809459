/*
 * Serves a fixed list of timed cues through ExoPlayer's Subtitle interface. The constructor
 * records each cue's start and end and builds one sorted array of all those times, which answers
 * the event-time queries. getCues picks the cues active at a time and stacks the ones without a
 * line position at the bottom, ordered by start time.
 */
package app.subtitle;

import com.google.android.exoplayer2.util.Util;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public final class SubtitleTimeline implements com.google.android.exoplayer2.text.Subtitle {
    public final List<Cue> cues;

    public final long[] cueStartEndTimes;

    /**
     * Holds every start and every end time, sorted, so the event count is twice the cue count. For
     * example, cues 1000 to 2000 and 1500 to 3000 give [1000, 1500, 2000, 3000].
     */
    public final long[] sortedStartTimes;

    public SubtitleTimeline(List<Cue> subtitles) {
        cues = Collections.unmodifiableList(new ArrayList<>(subtitles));

        cueStartEndTimes = new long[subtitles.size() * 2];

        for (int i = 0; i < subtitles.size(); i++) {
            Cue subtitle = subtitles.get(i);

            int loc = i * 2;

            cueStartEndTimes[loc] = subtitle.startTime;
            cueStartEndTimes[loc + 1] = subtitle.endTime;
        }

        sortedStartTimes = Arrays.copyOf(cueStartEndTimes, cueStartEndTimes.length);

        Arrays.sort(sortedStartTimes);
    }

    public static int compareByStartTime(Cue cue1, Cue cue2) {
        return Long.compare(cue1.startTime, cue2.startTime);
    }

    @Override
    public long getEventTime(int i) {
        com.google.android.exoplayer2.util.Assertions.checkArgument(i >= 0);
        com.google.android.exoplayer2.util.Assertions.checkArgument(i < sortedStartTimes.length);

        return sortedStartTimes[i];
    }

    @Override
    public int getNextEventTimeIndex(long l) {
        // With inclusive false this finds the first time strictly after l; for example, l = 1500
        // gives index 2. Past the last time it returns the array length, which is mapped to -1.
        int idx = Util.binarySearchCeil(sortedStartTimes, l, false, false);

        return (idx >= sortedStartTimes.length) ? -1 : idx;
    }

    @Override
    public int getEventTimeCount() {
        return sortedStartTimes.length;
    }

    @Override
    public List<com.google.android.exoplayer2.text.Cue> getCues(long l) {
        // Create a list for cues we want to draw
        List<com.google.android.exoplayer2.text.Cue> unpositionedCues = new ArrayList<>();

        List<Cue> actualCues = new ArrayList<>();

        for (int i = 0; i < cues.size(); i++) {
            // A cue is active from its start time up to, but excluding, its end time.
            if (cueStartEndTimes[i*2] <= l && l < cueStartEndTimes[(i*2)+1]){
                Cue cue = cues.get(i);

                com.google.android.exoplayer2.text.Cue cueText = cue.text;

                if (cueText.line != -Float.MAX_VALUE){
                    unpositionedCues.add(cueText);
                } else {
                    actualCues.add(cue);
                }
            }
        }

        // Sort the cues without a set line by their start time
        Collections.sort(actualCues, (cue1, cue2) -> SubtitleTimeline.compareByStartTime(cue1, cue2));

        // Then add them to our main list
        for (int i = 0; i < actualCues.size(); i++){
            // The earliest-starting unpositioned cue gets line -1, the next -2, and so on. With
            // line type 1, negative numbers count up from the bottom, so these cues stack upward
            // after the positioned ones in the list.
            unpositionedCues.add(actualCues.get(i).text.buildUpon()
                .setLine(-1 - i, 1)
                .build());
        }

        return unpositionedCues;
    }
}
