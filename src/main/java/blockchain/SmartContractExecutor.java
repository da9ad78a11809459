/*
 * Runs one smart contract function named by a transaction and returns its non-null result. execute
 * builds a fresh contract through SmartContractFactory and hands it an ExecuteHelper, so contract
 * code can run nested transactions with the same channel, storage scope and read-only flag. Before
 * running, it checks the read-only flag against the function's annotation and checks the
 * transaction's contract version against the known version. It then invokes, through reflection,
 * the method whose SmartContractFunction id matches, while holding a lock shared by all executions
 * on this instance.
 */
package blockchain;

import com.samsung.android.privacy.internal.blockchain.data.Transaction;
import com.samsung.android.privacy.internal.blockchain.smartcontract.BaseSmartContract;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import chain.storage.ConfigurationStorage;
import chain.storage.MemberGetter;
import chain.storage.ScopedStorage;
import chain.storage.SmartContractKeyMaker;
import chain.storage.WorldStateKeys;

public final class SmartContractExecutor {

    public static final Companion Companion = new Companion(null);
    public final AddressTransformer addressTransformer;
    public final SmartContractFactory smartContractFactory;
    public final MemberGetter memberGetter;
    public final SmartContractKeyMaker smartContractKeyMaker;
    /**
     * Serialises every invocation on this executor. A nested execute call from the same thread
     * re-enters the lock, because Java monitors are reentrant.
     */
    public final Object lock;
    public SmartContractExecutor(SmartContractFactory smartContractFactory, MemberGetter memberGetter, SmartContractKeyMaker smartContractKeyMaker, AddressTransformer addressTransformer) {
        Intrinsics.checkNotNullParameter(smartContractFactory, "smartContractFactory");
        Intrinsics.checkNotNullParameter(memberGetter, "memberGetter");
        Intrinsics.checkNotNullParameter(smartContractKeyMaker, "smartContractKeyMaker");
        Intrinsics.checkNotNullParameter(addressTransformer, "addressTransformer");
        this.smartContractFactory = smartContractFactory;
        this.memberGetter = memberGetter;
        this.smartContractKeyMaker = smartContractKeyMaker;
        this.addressTransformer = addressTransformer;
        this.lock = new Object();
    }

    public final Object execute(String channelId, Transaction transaction, ScopedStorage storageScope, boolean readOnly) {
        try {
            Intrinsics.checkNotNullParameter(channelId, "channelId");
            Intrinsics.checkNotNullParameter(transaction, "transaction");
            Intrinsics.checkNotNullParameter(storageScope, "storageScope");
            ConfigurationStorage storage = storageScope.getStorage(transaction.getSmartContractId());
            BaseSmartContract smartContract = smartContractFactory.createSmartContract(transaction.getSmartContractId(), new ExecuteHelper(this, channelId, storageScope, readOnly), memberGetter, smartContractKeyMaker);
            // The function's readOnly annotation is checked only in read-only mode. A read-only
            // call to a writing function throws NotReadOnlyException, and an unknown function id
            // throws SmartContractLookupException at this point.
            if (readOnly && !isReadOnly(smartContract, transaction.getSmartContractFunctionId())) {
                throw new BlockchainException.NotReadOnlyException("target smart contract isn't read only smart contract. id " + transaction.getSmartContractId());
            }
            long version = WorldStateKeys.INSTANCE.getContractVersion(transaction.getSmartContractId());
            // A transaction may name an older or equal version but not a newer one. For example, a
            // known version of 2 accepts transaction versions 1 and 2 and rejects 3.
            if (version < transaction.getSmartContractVersion()) {
                throw new BlockchainException.SmartContractLookupException("expect version: " + version + ", found version: " + transaction.getSmartContractVersion());
            }
            synchronized (this.lock) {
                BlockchainLogger.debug$default(BlockchainLogger.INSTANCE, "SmartContractExecutor", channelId, "invoke " + transaction.getSmartContractId() + ' ' + transaction.getSmartContractFunctionId(), null, 8, null);
                try {
                    // The function receives the transaction, the address derived from the sender's
                    // public key, and the contract-scoped storage, in that order; the method's
                    // parameters must match this or invoke fails.
                    Object result = findFunction(smartContract, transaction.getSmartContractFunctionId()).invoke(smartContract, transaction, this.addressTransformer.deriveAddress(transaction.getPublicKey()), storage);
                    if (result != null) {
                        return result;
                    }
                    // A null return counts as an error, so every contract function must return a
                    // value, even one that only writes.
                    throw new BlockchainException.NullResultException(transaction.getSmartContractFunctionId() + " can't return null");
                } catch (InvocationTargetException exception) {
                    BlockchainLogger.INSTANCE.debug("SmartContractExecutor", channelId, "invocation exception()", exception);
                    // Only BlockchainException causes are unwrapped, so callers can catch them by
                    // type; any other cause stays wrapped in InvocationTargetException.
                    Throwable te = exception.getCause();
                    if (te instanceof BlockchainException) {
                        throw te;
                    } else {
                        throw exception;
                    }
                }
            }
        } catch (Throwable undeclared) {
            // Every throwable, checked ones included, leaves execute unchanged through
            // sneakyThrow, even though execute declares no exceptions.
            throw sneakyThrow(undeclared);
        }
    }

    /**
     * Scans only the methods declared on the contract's own class, not inherited ones, and returns
     * the first annotated match. Because getDeclaredMethods gives no fixed order, ids need to be
     * unique within a class.
     */
    public final Method findFunction(BaseSmartContract smartContract, long id) throws BlockchainException.SmartContractLookupException {
        Method[] declaredMethods = smartContract.getClass().getDeclaredMethods();
        Intrinsics.checkNotNullExpressionValue(declaredMethods, "smartContract::class.java.declaredMethods");
        for (Method method : declaredMethods) {
            BaseSmartContract.SmartContractFunction annotation = (BaseSmartContract.SmartContractFunction) method.getAnnotation(BaseSmartContract.SmartContractFunction.class);
            if (annotation != null && annotation.id() == id) {
                Intrinsics.checkNotNullExpressionValue(method, "function");
                return method;
            }
        }
        throw new BlockchainException.SmartContractLookupException(id + " is not exist");
    }

    /**
     * Uses the same lookup as findFunction but returns the annotation's readOnly value.
     */
    public final boolean isReadOnly(BaseSmartContract smartContract, long id) throws BlockchainException.SmartContractLookupException {
        Method[] declaredMethods = smartContract.getClass().getDeclaredMethods();
        Intrinsics.checkNotNullExpressionValue(declaredMethods, "smartContract::class.java.declaredMethods");
        for (Method method : declaredMethods) {
            BaseSmartContract.SmartContractFunction annotation = (BaseSmartContract.SmartContractFunction) method.getAnnotation(BaseSmartContract.SmartContractFunction.class);
            if (annotation != null && annotation.id() == id) {
                return annotation.readOnly();
            }
        }
        throw new BlockchainException.SmartContractLookupException(id + " is not exist");
    }

    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The unchecked cast is erased, so the original throwable is thrown as it is; the
        // RuntimeException return type lets callers write throw sneakyThrow(...).
        throw (T) thrown;
    }

    /**
     * Handed to each contract so it can run further transactions through the same executor,
     * reusing the outer call's channel, storage scope and read-only flag.
     */
    public static final class ExecuteHelper {
        public final String channelId;
        public final SmartContractExecutor executor;
        public final boolean readOnly;
        public final ScopedStorage storageScope;
        public ExecuteHelper(SmartContractExecutor smartContractExecutor, String channelId, ScopedStorage storageScope, boolean readOnly) {
            Intrinsics.checkNotNullParameter(smartContractExecutor, "smartContractExecutor");
            Intrinsics.checkNotNullParameter(channelId, "channelId");
            Intrinsics.checkNotNullParameter(storageScope, "storageScope");
            this.executor = smartContractExecutor;
            this.channelId = channelId;
            this.storageScope = storageScope;
            this.readOnly = readOnly;
        }

        public final Object execute(Transaction transaction) {
            Intrinsics.checkNotNullParameter(transaction, "transaction");
            return this.executor.execute(this.channelId, transaction, this.storageScope, this.readOnly);
        }
    }

    public static final class Companion {
        public Companion() {
        }

        public /* synthetic */ Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }
}
