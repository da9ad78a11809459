package blockchain;

import android.content.Context;

import com.samsung.android.privacy.internal.blockchain.data.TransactionDatabase;

import hb.Function2;

import ib.Intrinsics;
import ib.Lambda;
import ib.Reflection;

import j2.Room;

import od.Scope;

/**
 * Factory for the Room-built TransactionDatabase that all DAOs here come from.
 */
public final class TransactionDatabaseProvider extends Lambda<TransactionDatabase> implements Function2<Scope, ld.a_2, TransactionDatabase> {
    public static final TransactionDatabaseProvider INSTANCE = new TransactionDatabaseProvider();

    public TransactionDatabaseProvider() {
        super(2);
    }

    @Override
    public final TransactionDatabase invoke(Scope scope, ld.a_2 parameters) {
        Intrinsics.checkNotNullParameter(scope, "$this$single");
        Intrinsics.checkNotNullParameter(parameters, "it");
        // The file name fixes where data lives. Renaming it makes Room open a new, empty database,
        // and the old file stays untouched.
        return (TransactionDatabase) Room.databaseBuilder((Context) scope.g(Reflection.getOrCreateKotlinClass(Context.class), null, null), TransactionDatabase.class, "transaction_database.db").build();
    }
}
