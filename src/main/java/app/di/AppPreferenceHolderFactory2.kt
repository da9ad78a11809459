package app.di

import app.share.UserRegistrationChecker
import com.samsung.android.privacy.data.AppPreferenceStorage
import kotlin.jvm.internal.Lambda

object AppPreferenceHolderFactory2 : Lambda<UserRegistrationChecker>(2), Function2<od.a_2, ld.a_2, UserRegistrationChecker> {
    /**
     * Builds a UserRegistrationChecker whose only input is AppPreferenceStorage. Parameters are
     * not read.
     */
    override fun invoke(scope: od.a_2, parameters: ld.a_2) = UserRegistrationChecker(appPreferenceStorage = scope.g(AppPreferenceStorage::class, null, null))
}
