/*
 * Provides the InvitationDao by asking the scope's AppDatabase for it through getInvitationDao.
 * The database must therefore be resolvable whenever an InvitationDao is requested.
 */
package app.di

import com.samsung.android.privacy.data.AppDatabase
import com.samsung.android.privacy.data.InvitationDao

object InvitationDaoProviderDefinition : Function2<org.koin.core.scope.Scope, org.koin.core.parameter.DefinitionParameters, InvitationDao> {
    override fun invoke(scope: org.koin.core.scope.Scope, params: org.koin.core.parameter.DefinitionParameters): InvitationDao =
        scope.get<AppDatabase>(AppDatabase::class, null, null).getInvitationDao()
}
