package app.di

import android.os.Handler
import android.os.Looper

import com.samsung.android.privacy.view.TextLinkDecorator

/**
 * Each invocation creates a new Handler instead of sharing one.
 */
object TextLinkDecoratorDefinition : Function2<od.a_2, ld.a_2, TextLinkDecorator> {
    /**
     * The Handler is bound to the main looper, so work posted through it runs on the main thread
     * whatever thread built it.
     */
    override fun invoke(scope: od.a_2, params: ld.a_2): TextLinkDecorator =
        TextLinkDecorator(Handler(Looper.getMainLooper()))
}
