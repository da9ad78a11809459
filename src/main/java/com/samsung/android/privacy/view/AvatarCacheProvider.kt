/*
 * A zero-argument function that, when invoked, looks up an AvatarCache in the Koin container
 * reached through the stored ComponentCallbacks, passing on the qualifier and parameters
 * unchanged.
 */
package com.samsung.android.privacy.view

import android.content.ComponentCallbacks
import org.koin.android.ext.android.getKoin
import kotlin.jvm.internal.Lambda

class AvatarCacheProvider(
  private val thisInject: ComponentCallbacks,
  private val qualifier: org.koin.core.qualifier.Qualifier?,
  private val parameters: (() -> org.koin.core.parameter.DefinitionParameters)?
) : Lambda<AvatarCache>(0), () -> AvatarCache {
  final override fun invoke(): AvatarCache {
        return thisInject.getKoin().get<AvatarCache>(AvatarCache::class, qualifier, parameters)
  }

}
