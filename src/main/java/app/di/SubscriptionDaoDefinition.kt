package app.di

import com.samsung.android.privacy.data.AppDatabase
import com.samsung.android.privacy.data.SubscriptionDao
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/* Provides DAO access for file channel subscriptions. */
internal val SubscriptionDaoDefinition: Scope.(DefinitionParameters) -> SubscriptionDao = {
    get<AppDatabase>().subscriptionDao
}
