/*
 * A no-argument function that returns the PermissionChecker registered in Koin, found through the
 * stored ComponentCallbacks with the optional qualifier and parameters; each call does the lookup
 * again.
 */
package com.samsung.android.privacy.view

import android.content.ComponentCallbacks
import org.koin.android.ext.android.getKoin
import app.di.PermissionChecker
import kotlin.jvm.internal.Lambda

class PermissionCheckerProvider(
  private val thisInject: ComponentCallbacks,
  private val qualifier: org.koin.core.qualifier.Qualifier?,
  private val parameters: (() -> org.koin.core.parameter.DefinitionParameters)?
) : Lambda<PermissionChecker>(0), () -> PermissionChecker {
  final override fun invoke(): PermissionChecker {
        return thisInject.getKoin().get<PermissionChecker>(PermissionChecker::class, qualifier, parameters)
  }

}
