/*
 * Gives Koin the Android TelephonyManager by looking up the system service through the Context in
 * the scope.
 */
package app.di

import android.content.Context
import android.telephony.TelephonyManager
import org.koin.core.scope.Scope

object TelephonyManagerDefinition : Function2<Scope, org.koin.core.parameter.DefinitionParameters, TelephonyManager> {
    override fun invoke(scope: Scope, parametersHolder: org.koin.core.parameter.DefinitionParameters): TelephonyManager {
        val context: Context = scope.get()
        // The cast is to a non-null type, so it throws if getSystemService returns null for the
        // telephony service.
        return context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
    }
}
