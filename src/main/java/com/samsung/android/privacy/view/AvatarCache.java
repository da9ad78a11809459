/*
 * Keeps avatar drawables in memory by string key, in an LruCache capped at 1000 entries. Each
 * entry counts as one under the default sizing, and the least recently used entry is evicted
 * first. get returns null on a miss, and clear evicts everything.
 */
package com.samsung.android.privacy.view;

import android.graphics.drawable.Drawable;
import android.util.LruCache;

import kotlin.jvm.internal.Intrinsics;

public final class AvatarCache {
    private final LruCache<String, Drawable> cache = new LruCache<>(1000);

    public final void clear() {
        this.cache.evictAll();
    }

    public final Drawable get(String key) {
        Intrinsics.checkNotNullParameter(key, "key");
        return this.cache.get(key);
    }

    public final void put(String key, Drawable avatar) {
        Intrinsics.checkNotNullParameter(key, "key");
        Intrinsics.checkNotNullParameter(avatar, "avatar");
        this.cache.put(key, avatar);
    }
}
