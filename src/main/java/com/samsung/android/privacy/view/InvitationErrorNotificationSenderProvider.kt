package com.samsung.android.privacy.view

import android.content.ComponentCallbacks
import kotlin.jvm.internal.Lambda

class InvitationErrorNotificationSenderProvider(
  private val thisInject: ComponentCallbacks,
  private val qualifier: md.a_2?,
  private val parameters: (() -> Any?)?
) : Lambda<InvitationErrorNotificationSender>(0), () -> InvitationErrorNotificationSender {
  /**
   * Resolves InvitationErrorNotificationSender on every invoke with the stored qualifier and
   * parameters; nothing is cached in this class.
   */
  final override fun invoke(): InvitationErrorNotificationSender {
        return rc.a_2.a(thisInject).g<InvitationErrorNotificationSender>(InvitationErrorNotificationSender::class, qualifier, parameters)
  }

}
