package app.di

import com.samsung.android.privacy.data.AppDatabase
import com.samsung.android.privacy.data.MemberDao
import org.koin.core.scope.Scope

object MemberDaoDefinition : Function2<Scope, ld.a_2, MemberDao> {
    override fun invoke(scope: Scope, parametersHolder: ld.a_2): MemberDao {
        // Requires AppDatabase in scope. The DAO comes from whichever database instance that
        // resolution returns.
        return scope.get<AppDatabase>().getMemberDao()
    }
}
