/*
 * Base for smart contracts: it holds an ExecutionContext and forwards execute and createBlock to
 * it unchanged.
 */
package com.samsung.android.privacy.internal.blockchain.smartcontract;

import com.samsung.android.privacy.internal.blockchain.data.Block;
import com.samsung.android.privacy.internal.blockchain.data.Transaction;

import kotlin.jvm.internal.Intrinsics;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import chain.storage.ExecutionContext;

public abstract class BaseSmartContract {
    /**
     * Every call made by the two final methods goes through this shared context.
     */
    public final ExecutionContext smartContractApis;

    public BaseSmartContract(ExecutionContext smartContractApis) {
        Intrinsics.checkNotNullParameter(smartContractApis, "smartContractApis");
        this.smartContractApis = smartContractApis;
    }

    public final Object execute(Transaction transaction) {
        Intrinsics.checkNotNullParameter(transaction, "transaction");
        return smartContractApis.execute(transaction);
    }

    public final Block createBlock(Transaction transaction) {
        Intrinsics.checkNotNullParameter(transaction, "transaction");
        return smartContractApis.createBlock(transaction);
    }

    /**
     * Runtime retention keeps this marker readable through reflection on methods. Each marked
     * method carries a numeric id and a readOnly flag, which defaults to false.
     */
    @Retention(RetentionPolicy.RUNTIME)
    @Target(ElementType.METHOD)
    public @interface SmartContractFunction {
        long id();
        boolean readOnly() default false;
    }
}
