package com.samsung.android.privacy.view

import android.content.ComponentCallbacks
import kotlin.jvm.internal.Lambda

class AvatarCacheProvider(
  private val thisInject: ComponentCallbacks,
  private val qualifier: md.a_2?,
  private val parameters: (() -> Any?)?
) : Lambda<AvatarCache>(0), () -> AvatarCache {
  /**
   * Looks up AvatarCache on every call; this class keeps no instance.
   */
  final override fun invoke(): AvatarCache {
        return rc.a_2.a(thisInject).g<AvatarCache>(AvatarCache::class, qualifier, parameters)
  }

}
