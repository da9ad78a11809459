package com.samsung.android.privacy.internal.blockchain.data;

import ib.i_2;

public final class TransactionStatusConverter {
  public final Transaction.Status convert(final String status) {
    i_2.e(status, "status");
    final Transaction.Status.Companion companion = Transaction.Status.Companion;
    return companion.getStatus(status);
  }

  /**
   * The stored text is the constant's name(), so renaming a constant changes what gets written.
   */
  public final String convert(final Transaction.Status status) {
    i_2.e(status, "status");
    return status.name();
  }
}
