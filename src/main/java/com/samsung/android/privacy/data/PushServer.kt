/*
 * Declares a Retrofit push endpoint that posts a SendPushRequest and gets back success and failure
 * counts. Failures can be broken down per target by hashId, private number and address. A fixed
 * set of FCM error names is also kept as message strings.
 */
package com.samsung.android.privacy.data

import org.koin.core.component.KoinComponent
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST

interface PushServer : KoinComponent {
    companion object {
        private const val PUSH_PATH = "/ps/v2/push"
    }

    /**
     * failureDetails may be null even when failureCount is above zero, so callers must handle
     * both.
     */
    data class SendPushResponse(
        val successCount: Int,
        val failureCount: Int,
        val failureDetails: List<FailureDetail>? = null,
    ) {
        data class FailureDetail(
            val hashId: String,
            val privateNumber: String,
            val address: String,
            val error: String,
        )
    }

    /**
     * The message strings are matched as written, including INVALID_DATE_KEY, which maps to
     * "InvalidDataKey".
     */
    enum class FcmError(val message: String) {
        UNREGISTERED("Unregistered"),
        MISSING_REGISTRATION("MissingRegistration"),
        INVALID_REGISTRATION("InvalidRegistration"),
        NOT_REGISTERED("NotRegistered"),
        INVALID_PACKAGE_NAME("InvalidPackageName"),
        MISMATCH_SENDER_ID("MismatchSenderId"),
        INVALID_PARAMETERS("InvalidParameters"),
        MESSAGE_TOO_BIG("MessageTooBig"),
        INVALID_DATE_KEY("InvalidDataKey"),
        INVALID_TTL("InvalidTtl"),
        UNAVAILABLE("Unavailable"),
        INTERNAL_SERVER_ERROR("InternalServerError"),
        DEVICE_MESSAGE_RATE_EXCEEDED("DeviceMessageRateExceeded"),
        TOPICS_MESSAGE_RATE_EXCEEDED("TopicsMessageRateExceeded"),
        INVALID_APNS_CREDENTIAL("InvalidApnsCredential")
    }

    /**
     * The leading slash makes Retrofit resolve this path from the host root, not under any path in
     * the base URL; nothing is sent until the returned Call is executed or enqueued.
     */
    @POST(PUSH_PATH)
    fun send(@Body sendPushRequest: SendPushRequest): Call<SendPushResponse>
}
