/*
 * Reports, for each channel, the time of its most recent completed file-log event of a given type.
 * `latestEventTimes` reads every card from the DAO, keeps only cards matching the requested event
 * type with COMPLETED status, then groups them by channel id. It then picks the card with the
 * largest event time in each group. Results come out in the order each channel first appears among
 * the kept cards.
 */
package app.share;

import com.samsung.android.privacy.data.ChannelEventTime;
import com.samsung.android.privacy.data.FileLogCard;
import com.samsung.android.privacy.data.FileLogCardDao;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class FileLogSummarizer {
    public final FileLogCardDao fileLogCardDao;

    public FileLogSummarizer(FileLogCardDao fileLogCardDao) {
        Intrinsics.checkNotNullParameter(fileLogCardDao, "fileLogCardDao");
        this.fileLogCardDao = fileLogCardDao;
    }

    public final List<ChannelEventTime> latestEventTimes(FileLogCard.EventType eventType) {
        Intrinsics.checkNotNullParameter(eventType, "eventType");
        List<ChannelEventTime> eventTimeList = new ArrayList<>();
        // The DAO is queried once per call and all filtering happens in memory, so an empty DAO
        // result yields an empty list.
        Iterable allCards = this.fileLogCardDao.get();
        List completedCards = new ArrayList();
        for (Object element : allCards) {
            FileLogCard card = (FileLogCard) element;
            boolean matches = true;
            // A card is kept only if both its event type equals the argument and its status is
            // COMPLETED; failing either check drops it.
            if (card.getEventType() != eventType || card.getFileStatus() != FileLogCard.FileStatus.COMPLETED) {
                matches = false;
            }
            if (matches) {
                completedCards.add(element);
            }
        }
        // Group the completed cards by channel, keeping insertion order
        Map fileLogCardMap = new LinkedHashMap();
        for (Object element : completedCards) {
            Object channelId = ((FileLogCard) element).getChannelId();
            Object group = fileLogCardMap.get(channelId);
            if (group == null) {
                ArrayList newGroup = new ArrayList();
                fileLogCardMap.put(channelId, newGroup);
                group = newGroup;
            }
            ((List) group).add(element);
        }
        // Each group holds at least one card, because a list is created only when a card is about
        // to be added. The scan below is a hand-written max-by over event time.
        for (Map.Entry entry : (Set<Map.Entry>) fileLogCardMap.entrySet()) {
            Object latest;
            Iterator iterator = ((Iterable) entry.getValue()).iterator();
            if (!iterator.hasNext()) {
                latest = null;
            } else {
                Object maxElement = iterator.next();
                if (!iterator.hasNext()) {
                    latest = maxElement;
                } else {
                    FileLogCard first = (FileLogCard) maxElement;
                    long maxTime = first.getEventTime();
                    do {
                        Object candidate = iterator.next();
                        FileLogCard candidateCard = (FileLogCard) candidate;
                        long candidateTime = candidateCard.getEventTime();
                        // The strict less-than keeps the earliest card on ties. For example, times
                        // 5, 9, 9 in one channel select the first card with 9.
                        if (maxTime < candidateTime) {
                            maxElement = candidate;
                            maxTime = candidateTime;
                        }
                    } while (iterator.hasNext());
                    latest = maxElement;
                }
            }
            FileLogCard fileLogCard = (FileLogCard) latest;
            if (fileLogCard != null) {
                eventTimeList.add(new ChannelEventTime(fileLogCard.getChannelId(), fileLogCard.getEventTime()));
            }
        }
        // One entry per channel, carrying that channel's id and its largest completed event time.
        return eventTimeList;
    }
}
