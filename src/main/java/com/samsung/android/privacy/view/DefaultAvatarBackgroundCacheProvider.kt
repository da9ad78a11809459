/*
 * Resolves a DefaultAvatarBackgroundCache from Koin each time it is invoked, through the stored
 * ComponentCallbacks. The qualifier picks among definitions, and the parameters lambda, when
 * present, supplies definition arguments.
 */
package com.samsung.android.privacy.view

import android.content.ComponentCallbacks
import org.koin.android.ext.android.getKoin
import kotlin.jvm.internal.Lambda

class DefaultAvatarBackgroundCacheProvider(
  private val thisInject: ComponentCallbacks,
  private val qualifier: org.koin.core.qualifier.Qualifier?,
  private val parameters: (() -> org.koin.core.parameter.DefinitionParameters)?
) : Lambda<DefaultAvatarBackgroundCache>(0), () -> DefaultAvatarBackgroundCache {
  final override fun invoke(): DefaultAvatarBackgroundCache {
        return thisInject.getKoin().get<DefaultAvatarBackgroundCache>(DefaultAvatarBackgroundCache::class, qualifier, parameters)
  }

}
