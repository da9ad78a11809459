/*
 * Wraps a Koin lookup of InvitationErrorNotificationSender as a no-argument function. Nothing is
 * resolved at construction, only when invoke runs, so a missing definition shows up then as Koin's
 * resolution error.
 */
package com.samsung.android.privacy.view

import android.content.ComponentCallbacks
import org.koin.android.ext.android.getKoin
import kotlin.jvm.internal.Lambda

class InvitationErrorNotificationSenderProvider(
  private val thisInject: ComponentCallbacks,
  private val qualifier: org.koin.core.qualifier.Qualifier?,
  private val parameters: (() -> org.koin.core.parameter.DefinitionParameters)?
) : Lambda<InvitationErrorNotificationSender>(0), () -> InvitationErrorNotificationSender {
  final override fun invoke(): InvitationErrorNotificationSender {
        return thisInject.getKoin().get<InvitationErrorNotificationSender>(InvitationErrorNotificationSender::class, qualifier, parameters)
  }

}
