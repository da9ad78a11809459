/*
 * Delays getting the NotificationChannelManager until invoke is called, then asks the Koin
 * container behind the stored ComponentCallbacks for it, passing on the optional qualifier and
 * definition parameters each time.
 */
package com.samsung.android.privacy.view

import android.content.ComponentCallbacks
import org.koin.android.ext.android.getKoin
import app.di.NotificationChannelManager
import kotlin.jvm.internal.Lambda

class NotificationChannelManagerProvider(
  private val thisInject: ComponentCallbacks,
  private val qualifier: org.koin.core.qualifier.Qualifier?,
  private val parameters: (() -> org.koin.core.parameter.DefinitionParameters)?
) : Lambda<NotificationChannelManager>(0), () -> NotificationChannelManager {
  final override fun invoke(): NotificationChannelManager {
        return thisInject.getKoin().get<NotificationChannelManager>(NotificationChannelManager::class, qualifier, parameters)
  }

}
