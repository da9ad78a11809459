/*
 * Decides whether a shared file in a channel may still be viewed by evaluating a transaction built
 * with ids 40 and 41 through the blockchain service client, and publishes the outcome, the other
 * channel member, watermark text and an expiry event as LiveData. getSharedData does this on the
 * injected dispatcher, and handleBlockchainResponse runs it again when a committed-transaction
 * intent for the same channel arrives. A valid share arms a Timer that posts expiredEvent just
 * after expiresIn; onCleared cancels it. Coroutine exception handlers turn failures into null or
 * ViewerError.UNKNOWN.
 */
package viewmodel

import android.content.Intent
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.di.Logger
import app.di.DateFormatKt.getGmtMillis
import app.share.PublicKeyShortener
import com.samsung.android.privacy.viewmodel.Resource
import app.share.TransactionBuilder
import app.share.WaterMarkGetter
import com.samsung.android.privacy.data.BlockchainServiceClient
import com.samsung.android.privacy.data.ChannelDao
import com.samsung.android.privacy.data.Member
import com.samsung.android.privacy.data.MemberDao
import com.samsung.android.privacy.smartcontract.ShareSmartContract.ShareData
import com.samsung.android.privacy.smartcontract.data.ShareSmartContractArgument.GetShareData
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.launch
import java.util.Calendar
import java.util.Timer
import java.util.TimerTask

open class ViewerViewModel(
    private val channelId: String,
    private val fileKey: String,
    val coroutineDispatcher: CoroutineDispatcher,
    private val channelDao: ChannelDao,
    private val memberDao: MemberDao,
    private val addressTransformer: PublicKeyShortener,
    private val blockchainServiceClient: BlockchainServiceClient,
    private val transactionBuilder: TransactionBuilder,
    private val waterMarkGetter: WaterMarkGetter
) : ViewModel() {
    companion object {
        private const val TAG = "ViewerViewModel"
    }

    val channel = channelDao.load(channelId)

    private val _member = MutableLiveData<Member?>()
    val member: LiveData<Member?> = _member

    private val _shareResult = MutableLiveData<Resource<ShareData, ViewerError>>()
    val shareResult: LiveData<Resource<ShareData, ViewerError>> = _shareResult

    private val _waterMarkText = MutableLiveData<String?>()
    val waterMarkText: LiveData<String?> = _waterMarkText

    private val _expiredEvent = MutableLiveData<Unit>()
    val expiredEvent: LiveData<Unit> = _expiredEvent

    /**
     * Holds at most one pending expiry timer: each re-arm cancels the previous one, and onCleared
     * cancels the last one.
     */
    private var expireTimer: Timer? = null

    /**
     * On any exception null is posted, so observers see null both when loading fails and when the
     * getter itself returns null.
     */
    fun loadWaterMarkText() {
        val exceptionHandler = CoroutineExceptionHandler { _, throwable ->
            Logger.error(TAG, "getWaterMarkText() error", throwable)
            _waterMarkText.postValue(null)
        }

        viewModelScope.launch(coroutineDispatcher + exceptionHandler) {
            _waterMarkText.postValue(waterMarkGetter.getWaterMark(channelId, fileKey))
        }
    }

    /**
     * Must equal the action matched in handleBlockchainResponse, or intents filtered on this value
     * would never trigger a refresh.
     */
    val transactionCommittedAction: String
        get() = "com.samsung.android.privacy.ACTION_TRANSACTION_COMMITTED"

    /**
     * Only a committed transaction for this channel with contract id 40 triggers a refresh; a
     * missing id extra defaults to -1 and never matches. The function id is only logged, and other
     * actions are ignored.
     */
    fun handleBlockchainResponse(intent: Intent) {
        Logger.info(TAG, "handleBlockchainResponse(), ${intent.action}")
        when (intent.action) {
            "com.samsung.android.privacy.ACTION_TRANSACTION_COMMITTED" -> {
                val channelId = intent.getStringExtra("EXTRA_KEY_CHANNEL_ID")
                val cid = intent.getLongExtra("EXTRA_SMART_CONTRACT_ID", -1L)
                val fid = intent.getLongExtra("EXTRA_SMART_CONTRACT_FUNCTION_ID", -1L)
                val txHash = intent.getStringExtra("EXTRA_KEY_TX_HASH")

                Logger.info(TAG, "onReceive($cid/$fid), $channelId, $txHash")

                if (channelId == this.channelId && cid == 40L) {
                    getSharedData()
                }
            }
        }
    }

    /**
     * Example: expiresIn 10_000 and now 9_000 give expire 10_001 and a delay of 1_001 ms. If
     * expire is not after now, nothing is scheduled and any earlier timer stays armed. Timer runs
     * on its own thread, hence postValue.
     */
    private fun setExpireTimeAlarm(expireInGmtMillis: Long) {
        val localMillis = Calendar.getInstance()
        val currentGmtMillis = getGmtMillis(localMillis)
        val expire = expireInGmtMillis + 1 // +1 for execute timer after expiration
        Logger.debug(TAG, "setExpireTimeAlarm() $expire, $currentGmtMillis")
        if (expire > currentGmtMillis) {
            expireTimer?.cancel()
            expireTimer = Timer().apply {
                schedule(object : TimerTask() {
                    override fun run() {
                        _expiredEvent.postValue(Unit)
                    }
                }, expire - currentGmtMillis)
            }
        }
    }

    override fun onCleared() {
        super.onCleared()

        expireTimer?.cancel()
    }

    /**
     * Loading is set with value rather than postValue, so this must be called on the main thread.
     * Every later result is posted from the coroutine.
     */
    fun getSharedData() {
        Logger.info(TAG, "getSharedData")

        _shareResult.value = Resource.loading()

        val exceptionHandler = CoroutineExceptionHandler { _, throwable ->
            Logger.error(TAG, "getSharedData() error", throwable)
            _shareResult.postValue(Resource.error(ViewerError.UNKNOWN))
        }

        viewModelScope.launch(coroutineDispatcher + exceptionHandler) {
            // A missing channel throws here, and the handler turns it into ViewerError.UNKNOWN.
            val channel = channelDao.get(channelId) ?: error("channel can't be null")
            val pkAddress = addressTransformer.shortenPublicKey(channel.publicKey)
            // The other participant is the first member whose key differs from the channel's key;
            // it is null when there is none.
            val member = memberDao.get(channelId)
                    .firstOrNull { it.publicKey != channel.publicKey }

            // The nonce comes from the service for the shortened address, and the argument is a
            // GetShareData for this single file key. A result that is not a List fails the cast
            // and ends in UNKNOWN.
            val rsv = blockchainServiceClient.evaluate(
                    channelId,
                    transactionBuilder.createTransaction(
                            blockchainServiceClient.getNonce(channelId, pkAddress),
                            channel.publicKey,
                            0L,
                            40L,
                            41L,
                            GetShareData(listOf(fileKey)).serialize()
                    ),
                    pkAddress
            ) as List<*>

            // Exactly one ShareData is expected, because exactly one file key was requested.
            if (rsv.size != 1) error("${rsv.size} is not 1")

            val shareData = rsv[0] as ShareData

            // A null symmetric key counts as revoked. Revocation is checked first, so a share that
            // is both revoked and expired reports ALREADY_REVOKED.
            val isRevoked = shareData.symmetricKey == null
            // Both sides are GMT millis; when expiresIn equals the current time, the share is not
            // yet expired.
            val isExpired = (shareData.expiresIn < getGmtMillis(Calendar.getInstance()))

            Logger.debug(TAG, "isExpired: ${shareData.expiresIn}, current=${getGmtMillis(Calendar.getInstance())}")

            // The member is posted before the result, whatever the outcome of the checks.
            _member.postValue(member)

            if (isRevoked) _shareResult.postValue(Resource.error(ViewerError.ALREADY_REVOKED))
            else if (isExpired) _shareResult.postValue(Resource.error(ViewerError.ALREADY_EXPIRED))
            else {
                // The expiry alarm is armed only for a share that passed both checks.
                setExpireTimeAlarm(shareData.expiresIn)
                _shareResult.postValue(Resource.success(shareData))
            }
        }
    }

    /**
     * UNKNOWN covers every exception in getSharedData; the other two come from the revocation and
     * expiry checks.
     */
    enum class ViewerError {
        UNKNOWN,
        ALREADY_REVOKED,
        ALREADY_EXPIRED
    }


}
