/*
 * Dispatches share-related blockchain transactions for a channel to the matching handler.
 * onTransaction requires the channel to exist locally and acts only while it is ACTIVE. It records
 * the current GMT time on the channel and, on a successful transaction, picks a handler by the
 * transaction's smart contract function id. Each handler gets the channel's public key and the
 * transaction result. Failed transactions are only logged after the time update.
 */
package app.share;

import app.di.DateFormatKt;
import app.di.Logger;
import com.samsung.android.privacy.data.Channel;
import com.samsung.android.privacy.data.ChannelDao;
import com.samsung.android.privacy.data.ChannelStatus;
import com.samsung.android.privacy.internal.blockchain.data.Transaction;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public final class ShareTransactionHandler implements TransactionCallback {

    public static final Companion Companion = new Companion(null);
    public final ChannelDao channelDao;
    public final ShareFunctionHandler shareFunctionHandler;
    public final RevokeFunctionHandler revokeFunctionHandler;
    public final ChangeExpireTimeHandler changeExpireTimeFunctionHandler;
    public final ShareStatusChanger changeStatusFunctionHandler;

    public ShareTransactionHandler(ChannelDao channelDao, ShareFunctionHandler shareFunctionHandler, RevokeFunctionHandler revokeFunctionHandler, ChangeExpireTimeHandler changeExpireTimeFunctionHandler, ShareStatusChanger changeStatusFunctionHandler) {
        Intrinsics.checkNotNullParameter(channelDao, "channelDao");
        Intrinsics.checkNotNullParameter(shareFunctionHandler, "shareFunctionHandler");
        Intrinsics.checkNotNullParameter(revokeFunctionHandler, "revokeFunctionHandler");
        Intrinsics.checkNotNullParameter(changeExpireTimeFunctionHandler, "changeExpireTimeFunctionHandler");
        Intrinsics.checkNotNullParameter(changeStatusFunctionHandler, "changeStatusFunctionHandler");
        this.channelDao = channelDao;
        this.shareFunctionHandler = shareFunctionHandler;
        this.revokeFunctionHandler = revokeFunctionHandler;
        this.changeExpireTimeFunctionHandler = changeExpireTimeFunctionHandler;
        this.changeStatusFunctionHandler = changeStatusFunctionHandler;
    }

    @Override
    public void onTransaction(String channelId, Transaction transaction, Object result) {
        Intrinsics.checkNotNullParameter(channelId, "channelId");
        Intrinsics.checkNotNullParameter(transaction, "transaction");
        Intrinsics.checkNotNullParameter(result, "result");

        Logger.INSTANCE.info(ShareTransactionHandler.class.getSimpleName(), "onReceive channelId(" + channelId + "), " + result, null);
        Channel channel = this.channelDao.get(channelId);

        // A missing channel throws IllegalStateException, while a channel in any status other than
        // ACTIVE is ignored without logging.
        if (channel == null) {
            throw new IllegalStateException("channel can't be null");
        } else if (channel.getStatus() == ChannelStatus.ACTIVE) {
            ChannelDao channelDao = this.channelDao;
            Calendar instance = Calendar.getInstance();
            Intrinsics.checkNotNullExpressionValue(instance, "getInstance()");
            // Written before the transaction status is checked, so failed transactions and
            // unrecognised function ids still update the channel's time.
            channelDao.update(channelId, DateFormatKt.getGmtMillis(instance));
            if (transaction.getStatus() == Transaction.Status.SUCCESS) {
                long smartContractFunctionId = transaction.getSmartContractFunctionId();
                // Ids other than 40, 43, 44 and 45 fall through with no handler call.
                if (smartContractFunctionId == 40) {
                    this.shareFunctionHandler.handleShare(channelId, channel.getPublicKey(), (String) result);
                } else if (smartContractFunctionId == 43) {
                    // only the String entries of the result are passed on
                    List<String> values = new ArrayList<>();
                    // For example, a result of ["a", 7, "b"] reaches the handler as ["a", "b"],
                    // and an empty list is passed on as empty.
                    for (Object item : (List<?>) result) {
                        if (item instanceof String) {
                            values.add((String) item);
                        }
                    }
                    this.revokeFunctionHandler.revokeFileKeys(channelId, channel.getPublicKey(), values);
                } else if (smartContractFunctionId == 44) {
                    // Same String filtering as for id 43.
                    List<String> values = new ArrayList<>();
                    for (Object item : (List<?>) result) {
                        if (item instanceof String) {
                            values.add((String) item);
                        }
                    }
                    this.changeExpireTimeFunctionHandler.changeExpireTime(channelId, channel.getPublicKey(), values);
                } else if (smartContractFunctionId == 45) {
                    // Same String filtering as for ids 43 and 44.
                    List<String> values = new ArrayList<>();
                    for (Object item : (List<?>) result) {
                        if (item instanceof String) {
                            values.add((String) item);
                        }
                    }
                    this.changeStatusFunctionHandler.changeStatus(channelId, channel.getPublicKey(), values);
                }
            } else {
                // Logs the failing status only; no handler runs and no exception is raised.
                Logger.INSTANCE.info(ShareTransactionHandler.class.getSimpleName(), "onReceive channelId(" + channelId + "), result=" + transaction.getStatus(), null);
                transaction.getSmartContractFunctionId();
            }
        }
    }

    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }
}
