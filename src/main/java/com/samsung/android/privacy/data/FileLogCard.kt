/*
 * Describes one sent or received shared file: its channel, share id, times, optional file and
 * thumbnail keys, and a status that changes over time. id sits in the class body, so equals,
 * hashCode, toString and copy ignore it, and it stays 0 until set.
 */
package com.samsung.android.privacy.data

data class FileLogCard(
    val channelId: String,
    var shareId: String,
    val eventType: EventType,
    var fileStatus: FileStatus,
    val fileName: String,
    val eventTime: Long,
    val expireTime: Long,
    var fileKey: String? = null,
    var thumbnailKey: String? = null,
    val mimeType: String,
    var lastRefreshTime: Long,
) {

    var id: Int = 0

    enum class EventType {
        UNUSED,
        SENT,
        RECEIVED
    }

    enum class FileStatus {
        UPLOADING,
        PENDING_RECEPTION,
        COMPLETED,
        PENDING_REVOKE,
        PENDING_CHANGE_EXPIRE_TIME,
        REVOKED,
        DELETED;

        /**
         * True only for the three PENDING_ states; UPLOADING, COMPLETED, REVOKED and DELETED
         * return false.
         */
        fun isPendingTransaction(): Boolean {
            return this == PENDING_CHANGE_EXPIRE_TIME
                    || this == PENDING_REVOKE
                    || this == PENDING_RECEPTION
        }

        companion object {
            const val STATUS_COMPLETED = "COMPLETED"
            const val STATUS_PENDING_TRANSACTION = "PENDING_TRANSACTION"
            const val STATUS_PENDING_CHANGE_EXPIRE_TIME = "PENDING_CHANGE_EXPIRE_TIME"
            const val STATUS_PENDING_RECEPTION = "PENDING_RECEPTION"
            const val STATUS_REVOKED = "REVOKED"
            const val STATUS_DELETED = "DELETED"
            const val STATUS_PENDING_REVOKE = "PENDING_REVOKE"
            const val STATUS_UPLOADING = "UPLOADING"
        }
    }

    companion object {
        /**
         * The concatenation yields fileLogCard_id, which shares its prefix with the channel
         * column.
         */
        const val COLUMN_FILE_LOG_CARD_ID = "fileLogCard_" + "id"
        const val COLUMN_CHANNEL_ID = "fileLogCard_channelId"
    }
}
