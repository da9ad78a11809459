package app.di

import com.samsung.android.privacy.data.AppDatabase
import com.samsung.android.privacy.data.InvitationDao

/**
 * The DAO is taken from AppDatabase rather than constructed here.
 */
object InvitationDaoProviderDefinition : Function2<od.a_2, ld.a_2, InvitationDao> {
    /**
     * The database is resolved each time this runs, and its DAO is returned.
     */
    override fun invoke(scope: od.a_2, params: ld.a_2): InvitationDao =
        scope.g<AppDatabase>(AppDatabase::class, null, null).getInvitationDao()
}
