package com.samsung.android.privacy.view

import android.content.ComponentCallbacks
import kotlin.jvm.internal.Lambda

class DefaultAvatarBackgroundCacheProvider(
  private val thisInject: ComponentCallbacks,
  private val qualifier: md.a_2?,
  private val parameters: (() -> Any?)?
) : Lambda<DefaultAvatarBackgroundCache>(0), () -> DefaultAvatarBackgroundCache {
  /**
   * Resolves DefaultAvatarBackgroundCache anew on each invoke with the stored qualifier and
   * parameters; no instance is kept.
   */
  final override fun invoke(): DefaultAvatarBackgroundCache {
        return rc.a_2.a(thisInject).g<DefaultAvatarBackgroundCache>(DefaultAvatarBackgroundCache::class, qualifier, parameters)
  }

}
