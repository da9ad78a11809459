/*
 * Gives Koin the MemberDao by taking it from the AppDatabase held in the scope.
 */
package app.di

import com.samsung.android.privacy.data.AppDatabase
import com.samsung.android.privacy.data.MemberDao
import org.koin.core.scope.Scope

object MemberDaoDefinition : Function2<Scope, org.koin.core.parameter.DefinitionParameters, MemberDao> {
    override fun invoke(scope: Scope, parametersHolder: org.koin.core.parameter.DefinitionParameters): MemberDao {
        // The DAO therefore belongs to whichever AppDatabase instance the scope resolves, instead
        // of being built here.
        return scope.get<AppDatabase>().getMemberDao()
    }
}
