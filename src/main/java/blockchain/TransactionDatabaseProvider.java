/*
 * Creates the Room database named "transaction_database.db" with the Context from the scope, and
 * registers it as the one TransactionDatabase from which every DAO provider reads.
 */
package blockchain;

import android.content.Context;

import com.samsung.android.privacy.internal.blockchain.data.TransactionDatabase;

import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import androidx.room.Room;

import org.koin.core.scope.Scope;

public final class TransactionDatabaseProvider extends Lambda<TransactionDatabase> implements Function2<Scope, org.koin.core.parameter.DefinitionParameters, TransactionDatabase> {
    public static final TransactionDatabaseProvider INSTANCE = new TransactionDatabaseProvider();

    public TransactionDatabaseProvider() {
        super(2);
    }

    @Override
    public final TransactionDatabase invoke(Scope scope, org.koin.core.parameter.DefinitionParameters parameters) {
        Intrinsics.checkNotNullParameter(scope, "$this$single");
        Intrinsics.checkNotNullParameter(parameters, "it");
        // build() does not open the file yet; Room opens it on first access. No migrations or
        // main-thread allowance are set, so Room rejects queries on the main thread and fails to
        // open a file whose stored schema differs from TransactionDatabase's.
        return (TransactionDatabase) Room.databaseBuilder((Context) scope.get(Reflection.getOrCreateKotlinClass(Context.class), null, null), TransactionDatabase.class, "transaction_database.db").build();
    }
}
