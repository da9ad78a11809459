/*
 * Builds a TextLinkDecorator around a Handler bound to the main Looper. Work posted to that
 * Handler runs on the main thread, whichever thread resolves the definition.
 */
package app.di

import android.os.Handler
import android.os.Looper

import com.samsung.android.privacy.view.TextLinkDecorator

object TextLinkDecoratorDefinition : Function2<org.koin.core.scope.Scope, org.koin.core.parameter.DefinitionParameters, TextLinkDecorator> {
    override fun invoke(scope: org.koin.core.scope.Scope, params: org.koin.core.parameter.DefinitionParameters): TextLinkDecorator =
        TextLinkDecorator(Handler(Looper.getMainLooper()))
}
