package app.di

import android.content.Context

import app.share.ImsPhoneNumberProvider

/**
 * IMS number lookup needs only the Context.
 */
object ContextBridgeDefinition : Function2<od.a_2, ld.a_2, ImsPhoneNumberProvider> {
    /**
     * Context comes from scope.
     */
    override fun invoke(scope: od.a_2, params: ld.a_2): ImsPhoneNumberProvider =
        ImsPhoneNumberProvider(scope.g(Context::class, null, null))
}
