/*
 * Declares batch insert, lookup by hash, full listing and update of Transaction records.
 */
package com.samsung.android.privacy.internal.blockchain.data;

import java.util.List;

public interface TransactionDao {

    List<Long> insert(final List<Transaction> transactions);

    Transaction get(final String hash);

    List<Transaction> get();

    void update(final Transaction transaction);
}
