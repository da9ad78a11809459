package app.di

import com.samsung.android.privacy.data.AppDatabase
import com.samsung.android.privacy.data.IdentifierInformationDao
import ld.a_2
import od.Scope

/**
 * The DAO comes from the AppDatabase in scope, so it uses that same database.
 */
val identifierInformationDaoDefinition: Function2<Scope, a_2, IdentifierInformationDao> = { scope, _ ->
    scope.get<AppDatabase>(AppDatabase::class, null).getIdentifierInformationDao()
}
