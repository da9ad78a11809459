/*
 * Defines an abstract checked exception with five final subclasses that each carry only a message,
 * so callers can catch the whole family as BlockchainException or catch one failure kind on its
 * own.
 */
package blockchain;

import kotlin.jvm.internal.DefaultConstructorMarker;

public abstract class BlockchainException extends Exception {
    public BlockchainException(String message) {
        super(message);
    }

    /**
     * The second constructor takes a marker argument it ignores and forwards to the message-only
     * constructor; every subclass below calls it and passes null.
     */
    public BlockchainException(String message, DefaultConstructorMarker defaultConstructorMarker) {
        this(message);
    }

    public static final class SmartContractException extends BlockchainException {
        public SmartContractException(String message) {
            super(message, null);
        }
    }

    public static final class NotReadOnlyException extends BlockchainException {
        public NotReadOnlyException(String message) {
            super(message, null);
        }
    }

    public static final class SmartContractLookupException extends BlockchainException {
        public SmartContractLookupException(String message) {
            super(message, null);
        }
    }

    /**
     * SmartContractExecutor raises this when an invoked contract function returns null.
     */
    public static final class NullResultException extends BlockchainException {
        public NullResultException(String message) {
            super(message, null);
        }
    }

    public static final class InvalidMimeTypeException extends BlockchainException {
        public InvalidMimeTypeException(String message) {
            super(message, null);
        }
    }
}
