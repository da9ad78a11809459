/*
 * Converts a transaction status between its enum value and the stored name string. Reading a name
 * back goes through the Status companion lookup, and both directions reject a null argument.
 */
package com.samsung.android.privacy.internal.blockchain.data;

import kotlin.jvm.internal.Intrinsics;

public final class TransactionStatusConverter {
  public final Transaction.Status convert(final String status) {
    Intrinsics.checkNotNullParameter(status, "status");
    final Transaction.Status.Companion companion = Transaction.Status.Companion;
    return companion.getStatus(status);
  }

  public final String convert(final Transaction.Status status) {
    Intrinsics.checkNotNullParameter(status, "status");
    return status.name();
  }
}
