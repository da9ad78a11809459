/*
 * Asks the blockchain service client to flush channels whose oldest pending transaction has waited
 * over ten minutes. flushOldTransactions fetches every channel and its oldest pending transaction,
 * then sorts channels by that timestamp and then by channel id. It requests flushes in that order
 * until the limit is reached. The two selector classes supply the sort keys to Kotlin's compareBy.
 */
package app.share;

import app.di.DateFormatKt;
import app.di.Logger;
import com.samsung.android.privacy.data.BlockchainServiceClient;
import com.samsung.android.privacy.internal.blockchain.data.Transaction;

import java.util.Calendar;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public final class OldTransactionFlusher {
   public static final Companion Companion = new Companion();
   public static final long OLD_TRANSACTION_AGE_MS;
   public final BlockchainServiceClient blockchainServiceClient;

   static {
      // Ten minutes, or 600,000 ms.
      OLD_TRANSACTION_AGE_MS = TimeUnit.MINUTES.toMillis((long)10);
   }

   public OldTransactionFlusher(BlockchainServiceClient blockchainServiceClient) {
      this.blockchainServiceClient = blockchainServiceClient;
   }

   // Requests a flush for channels whose oldest pending transaction is older than
   // OLD_TRANSACTION_AGE_MS, oldest first, up to the given number of requests.
   public final void flushOldTransactions(int limit) {
      // A limit of zero or below throws IllegalStateException.
      if (limit > 0) {

         List<String> channels = this.blockchainServiceClient.getAllChannels();
         String message;
         if (channels.isEmpty()) {
            message = "channel is empty";
         } else {
            Map oldestPendingTransactions = this.blockchainServiceClient.getOldestPendingTransactions(channels);
            // compareBy orders by the pending timestamp first and breaks ties by channel id, so
            // the order is fixed even when timestamps match.
            Iterator iterator = kotlin.collections.MapsKt.toSortedMap(oldestPendingTransactions, kotlin.comparisons.ComparisonsKt.compareBy(new OldestPendingTimestampSelector(oldestPendingTransactions), IdentitySelector.INSTANCE)).entrySet().iterator();
            int requestCount = 0;

            while (true) {
               if (!iterator.hasNext()) {
                  return;
               }

               Map.Entry entry = (Map.Entry)iterator.next();
               String channelId = (String)entry.getKey();
               kotlin.Pair pending = (kotlin.Pair)entry.getValue();
               // The limit is checked before each entry. Once requestCount reaches it, the loop
               // breaks and logs "exceed limit". Running out of entries instead returns without
               // logging.
               if (requestCount >= limit) {
                  message = "exceed limit";
                  break;
               }

               // The pair's first element is the pending timestamp, and the second the transaction
               // itself.
               long pendingSince = ((Number)pending.getFirst()).longValue();
               Calendar now = Calendar.getInstance();
               // The cutoff is now in GMT millis minus 600,000. At now = 1,000,000 the cutoff is
               // 400,000, so a timestamp of 399,999 is flushed and 400,000 is not. Skipped entries
               // do not count toward the limit.
               if (pendingSince < DateFormatKt.getGmtMillis(now) - OLD_TRANSACTION_AGE_MS) {
                  String flushMessage = "request flush(), " + channelId + ", " + pendingSince;
                  Logger.INSTANCE.debug("OldTransactionFlushRequester", flushMessage, (Throwable)null);
                  BlockchainServiceClient client = this.blockchainServiceClient;
                  client.flush(channelId);
                  ++requestCount;
               }
            }
         }

         Logger.INSTANCE.info("OldTransactionFlushRequester", message, (Throwable)null);
      } else {

         String errorMessage = "request limit can't be less than 0";
         throw new IllegalStateException(errorMessage);
      }
   }

   public static final class Companion {
      public Companion() {
      }
   }

   public static final class IdentitySelector extends kotlin.jvm.internal.Lambda<Comparable<?>> implements kotlin.jvm.functions.Function1<String, Comparable<?>> {
      public static final OldTransactionFlusher.IdentitySelector INSTANCE = new OldTransactionFlusher.IdentitySelector();

      public IdentitySelector() {
         super(1);
      }

      @Override
      public final Comparable<?> invoke(String channelId) {
         // The secondary sort key is the channel id itself.
         return channelId;
      }
   }

   public static final class OldestPendingTimestampSelector extends kotlin.jvm.internal.Lambda<Comparable<?>> implements kotlin.jvm.functions.Function1<String, Comparable<?>> {
      public final Map<String, kotlin.Pair<Long, Transaction>> $oldestPendingTransactions;

      public OldestPendingTimestampSelector(Map<String, kotlin.Pair<Long, Transaction>> oldestPendingTransactions) {
         super(1);
         this.$oldestPendingTransactions = oldestPendingTransactions;
      }

      @Override
      public final Comparable<?> invoke(String channelId) {
         kotlin.Pair pending = this.$oldestPendingTransactions.get(channelId);
         // Returns the pending timestamp for the channel, or null when the map has no entry for
         // it.
         return pending != null ? (Long)pending.getFirst() : null;
      }
   }
}
