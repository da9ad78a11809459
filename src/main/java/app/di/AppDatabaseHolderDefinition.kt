package app.di

import com.samsung.android.privacy.data.AppDatabase

import app.share.DatabaseDumper

/**
 * DatabaseDumper wraps the whole AppDatabase rather than a single DAO.
 */
object AppDatabaseHolderDefinition : Function2<od.a_2, ld.a_2, DatabaseDumper> {
    /**
     * The params argument is ignored; only the scope supplies the database.
     */
    override fun invoke(scope: od.a_2, params: ld.a_2): DatabaseDumper =
        DatabaseDumper(scope.g(AppDatabase::class, null, null))
}
