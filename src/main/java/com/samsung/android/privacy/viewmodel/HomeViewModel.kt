package com.samsung.android.privacy.viewmodel

import app.di.Logger
import app.download.ServerHashIdPushChannel
import com.samsung.android.privacy.data.ChannelLogCard
import com.samsung.android.privacy.data.Invitation
import com.samsung.android.privacy.data.PrivateShareServerException
import com.google.gson.reflect.TypeToken
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler


/**
 * A concrete subclass keeps the Map<String, Long> type argument available to Gson at runtime. A
 * bare generic type would be erased.
 */
class StringLongMapTypeToken : TypeToken<Map<String, Long>>()


/**
 * Only logs the failure. No state is posted, so anything waiting on invitations gets no error
 * signal.
 */
class GetInvitationsExceptionHandler(key: CoroutineExceptionHandler.Key) :
    AbstractCoroutineContextElement(key), CoroutineExceptionHandler {
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        Logger.error(TAG, "getInvitations() error", exception)
    }

    companion object {
        private const val TAG = "HomeViewModel"
    }
}

class RequestDeleteInvitationExceptionHandler(
    key: CoroutineExceptionHandler.Key,
    private val model: HomeViewModel
) : AbstractCoroutineContextElement(key), CoroutineExceptionHandler {
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        Logger.error(TAG, "requestDeleteInvitation(), error", exception)
        // Maps the cause to a delete error for the UI. A server exception becomes NETWORK_ERROR, a
        // failed push send becomes UNREGISTER_USER, and anything else becomes UNKNOWN.
        when (exception) {
            is PrivateShareServerException -> {
                model.mutableDeleteState.postValue(Resource.error(HomeViewModel.DeleteError.NETWORK_ERROR))
            }
            is ServerHashIdPushChannel.SendFailureException -> {
                model.mutableDeleteState.postValue(Resource.error(HomeViewModel.DeleteError.UNREGISTER_USER))
            }
            else -> {
                model.mutableDeleteState.postValue(Resource.error(HomeViewModel.DeleteError.UNKNOWN))
            }
        }
    }

    companion object {
        private const val TAG = "HomeViewModel"
    }
}

/**
 * Log-only handler. A failed delete from this path leaves mutableDeleteState untouched.
 */
class DeleteInvitationFromFbExceptionHandler(key: CoroutineExceptionHandler.Key) :
    AbstractCoroutineContextElement(key), CoroutineExceptionHandler {
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        Logger.error(TAG, "deleteInvitationFomFB(), error", exception)
    }

    companion object {
        private const val TAG = "HomeViewModel"
    }
}

class AcceptFailedExceptionHandler(key: CoroutineExceptionHandler.Key) :
    AbstractCoroutineContextElement(key), CoroutineExceptionHandler {
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        Logger.error(TAG, "acceptFailed error", exception)
    }

    companion object {
        private const val TAG = "HomeViewModel"
    }
}

class GetInvitationFromDbExceptionHandler(key: CoroutineExceptionHandler.Key) :
    AbstractCoroutineContextElement(key), CoroutineExceptionHandler {
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        Logger.error(TAG, "getInvitationFromDB() error", exception)
    }

    companion object {
        private const val TAG = "HomeViewModel"
    }
}

class GetChannelLogCardsFromDbExceptionHandler(key: CoroutineExceptionHandler.Key) :
    AbstractCoroutineContextElement(key), CoroutineExceptionHandler {
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        Logger.error(TAG, "getChannelLogCardsFromDB() error", exception)
    }

    companion object {
        private const val TAG = "HomeViewModel"
    }
}

class DestroyChannelExceptionHandler(key: CoroutineExceptionHandler.Key) :
    AbstractCoroutineContextElement(key), CoroutineExceptionHandler {
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        Logger.error(TAG, "destroyChannel error", exception)
    }

    companion object {
        private const val TAG = "HomeViewModel"
    }
}

class GetRecipientSubscriptionsExceptionHandler(key: CoroutineExceptionHandler.Key) :
    AbstractCoroutineContextElement(key), CoroutineExceptionHandler {
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        Logger.error(TAG, "getRecipientSubscriptions(), ", exception)
    }

    companion object {
        private const val TAG = "HomeViewModel"
    }
}

class SyncContactsExceptionHandler(key: CoroutineExceptionHandler.Key) :
    AbstractCoroutineContextElement(key), CoroutineExceptionHandler {
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        Logger.error(TAG, "syncContacts error", exception)
    }

    companion object {
        private const val TAG = "HomeViewModel"
    }
}

class CheckInvitationNeedsRetryExceptionHandler(key: CoroutineExceptionHandler.Key) :
    AbstractCoroutineContextElement(key), CoroutineExceptionHandler {
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        Logger.error(TAG, "checkInvitationNeedsRetry() error", exception)
    }

    companion object {
        private const val TAG = "HomeViewModel"
    }
}

/**
 * Unlike most handlers here, this one posts to the model, so the retry observer always gets an
 * error when a retry coroutine throws.
 */
class RetryInvitationExceptionHandler(
    key: CoroutineExceptionHandler.Key,
    private val model: HomeViewModel
) : AbstractCoroutineContextElement(key), CoroutineExceptionHandler {
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        Logger.error(TAG, "retryInvitation error", exception)
        // The error carries Unit, so the observer learns only that the retry failed, not why.
        model.mutableRetryState.postValue(Resource.error(Unit))
    }

    companion object {
        private const val TAG = "HomeViewModel"
    }
}

class SelectPhoneNumberExceptionHandler(key: CoroutineExceptionHandler.Key) :
    AbstractCoroutineContextElement(key), CoroutineExceptionHandler {
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        Logger.error(TAG, "selectPhoneNumber(hashedPhoneNumber) error", exception)
    }

    companion object {
        private const val TAG = "HomeViewModel"
    }
}

class CheckUpdateExitedByOtherChannelExceptionHandler(key: CoroutineExceptionHandler.Key) :
    AbstractCoroutineContextElement(key), CoroutineExceptionHandler {
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        Logger.error(TAG, "checkUpdateExitedByOtherChannel() error", exception)
    }

    companion object {
        private const val TAG = "HomeViewModel"
    }
}

class CheckInvitationExpirationExceptionHandler(key: CoroutineExceptionHandler.Key) :
    AbstractCoroutineContextElement(key), CoroutineExceptionHandler {
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        Logger.error(TAG, "checkInvitationExpiration() error", exception)
    }

    companion object {
        private const val TAG = "HomeViewModel"
    }
}

class CheckChannelLogCardExpirationExceptionHandler(key: CoroutineExceptionHandler.Key) :
    AbstractCoroutineContextElement(key), CoroutineExceptionHandler {
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        Logger.error(TAG, "checkChannelLogCardExpiration() error", exception)
    }

    companion object {
        private const val TAG = "HomeViewModel"
    }
}

/**
 * Casts both items to Invitation, so sorting any other element type throws ClassCastException.
 * Arguments are swapped for newest first: request times 300, 100 and 200 sort as 300, 200, 100.
 */
class InvitationRequestTimeDescendingComparator<T> : Comparator<T> {
    /**
     * compareValues treats null as smallest, so with swapped arguments any null requestTime sorts
     * last.
     */
    override fun compare(a: T, b: T): Int = compareValues((b as Invitation).requestTime, (a as Invitation).requestTime)
}

/**
 * Casts to ChannelLogCard and orders by channel.lastActiveTime, most recent first. Times 5, 9 and
 * 7 sort as 9, 7, 5.
 */
class ChannelLogCardLastActiveOrderComparator<T> : Comparator<T> {
    override fun compare(a: T, b: T): Int =
        compareValues((b as ChannelLogCard).channel.lastActiveTime, (a as ChannelLogCard).channel.lastActiveTime)
}

/**
 * Same ordering as ChannelLogCardLastActiveOrderComparator, most recent lastActiveTime first.
 * Non-ChannelLogCard elements throw ClassCastException.
 */
class ChannelLogCardLastActiveComparator<T> : Comparator<T> {
    override fun compare(a: T, b: T): Int =
        compareValues((b as ChannelLogCard).channel.lastActiveTime, (a as ChannelLogCard).channel.lastActiveTime)
}
