/*
 * Bundles what one notification needs: id and tag, channel type, title, optional body text, tap
 * intent and action buttons. The defaults let callers supply only id, channel and title.
 */
package com.samsung.android.privacy.data

import android.app.PendingIntent
import androidx.core.app.NotificationCompat
import app.di.NotificationChannelManager

data class NotifyData(
    val id: Int,
    val tag: String = DEFAULT_NOTIFICATION_TAG,
    val channel: NotificationChannelManager.NotificationChannelType,
    val title: String,
    val content: String = "",
    val pendingIntent: PendingIntent? = null,
    val actions: List<NotificationCompat.Action> = mutableListOf()
) {
    companion object {
        private const val DEFAULT_NOTIFICATION_TAG = ""
    }
}
