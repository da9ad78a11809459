package app.di

import app.share.DeviceFoldableGetter
import org.koin.core.scope.Scope

object NetworkStateFactory : Function2<Scope, ld.a_2, DeviceFoldableGetter> {
    override fun invoke(scope: Scope, parameters: ld.a_2): DeviceFoldableGetter {
        // DeviceFoldableGetter needs no scope lookups, and each call makes a new one.
        return DeviceFoldableGetter()
    }
}
