package com.samsung.android.privacy.view

import android.content.ComponentCallbacks
import app.di.PermissionChecker
import kotlin.jvm.internal.Lambda

class PermissionCheckerProvider(
  private val thisInject: ComponentCallbacks,
  private val qualifier: md.a_2?,
  private val parameters: (() -> Any?)?
) : Lambda<PermissionChecker>(0), () -> PermissionChecker {
  /**
   * Looks up PermissionChecker through thisInject on every call; this class keeps no instance.
   */
  final override fun invoke(): PermissionChecker {
        return rc.a_2.a(thisInject).g<PermissionChecker>(PermissionChecker::class, qualifier, parameters)
  }

}
