/*
 * Records and reads back per-file activity traces on a contract key-value storage. Each
 * transaction carries a Gson JSON payload that is decoded into an argument class. addTrace and
 * addTraces both pass through saveTrace, which writes two things: a per-fileKey index set of
 * timestamp strings, and a serialized TraceData record under a key made from fileKey and
 * timestamp. get walks that index and loads each record, so it depends on saveTrace having written
 * both.
 */
package com.samsung.android.privacy.smartcontract

import com.google.gson.Gson
import com.samsung.android.privacy.internal.blockchain.data.Transaction
import com.samsung.android.privacy.internal.blockchain.smartcontract.BaseSmartContract
import com.samsung.android.privacy.internal.blockchain.smartcontract.BaseSmartContract.SmartContractFunction
import blockchain.BlockchainLogger.INSTANCE as BlockchainLogger
import chain.storage.ConfigurationStorage
import chain.storage.getStringSet
import chain.storage.putStringSet
import chain.storage.ExecutionContext
import chain.storage.SmartContractKeyMaker

class TraceSmartContract(
    smartContractApis: ExecutionContext,
    private val smartContractKeyMaker: SmartContractKeyMaker
) : BaseSmartContract(smartContractApis) {
    /**
     * The argument and record classes carry event as a plain String, so the shown methods do not
     * check it against these values.
     */
    enum class Event {
        SHARED, RECEIVED, OPEN, REVOKED, EXPIRE_TIME_CHANGED, DELETED
    }

    data class AddArgument(
        val fileKey: String,
        val timestamp: Long,
        val event: String,
        val reserved1: String? = null,
        val reserved2: String? = null
    ) {
        fun serialize(): String = Gson().toJson(this)

        companion object {
            fun deserialize(data: String): AddArgument = Gson().fromJson(data, AddArgument::class.java)
        }
    }

    @SmartContractFunction(id = 50, readOnly = false)
    fun addTrace(transaction: Transaction, address: String, storage: ConfigurationStorage): Long {
        // A missing payload fails here with IllegalArgumentException, before anything is written
        // to storage.
        require(transaction.smartContractValues != null) { "add() smart contract should not be null" }
        val addArg = AddArgument.deserialize(transaction.smartContractValues!!)
        if (BlockchainLogger.isLoggable()) {
            BlockchainLogger.debug(TAG, "", "execute(), $addArg")
        }

        return saveTrace(addArg, address, storage)
    }

    data class AddArguments(val arguments: List<AddArgument>) {
        fun serialize(): String = Gson().toJson(this)

        companion object {
            fun deserialize(data: String): AddArguments = Gson().fromJson(data, AddArguments::class.java)
        }
    }

    @SmartContractFunction(id = 52, readOnly = false)
    fun addTraces(transaction: Transaction, address: String, storage: ConfigurationStorage): List<Long> {
        require(transaction.smartContractValues != null) { "addList() smart contract should not be null" }
        val addArgs = AddArguments.deserialize(transaction.smartContractValues!!)
        if (BlockchainLogger.isLoggable()) {
            BlockchainLogger.debug(TAG, "", "execute(), $addArgs")
        }

        // Arguments are saved one at a time in list order, and the returned timestamps follow the
        // same order.
        return addArgs.arguments.map { addArg ->
            saveTrace(addArg, address, storage)
        }
    }

    /**
     * The timestamp is the record's identity within a file. If the same fileKey gets timestamp 10
     * twice, the index set still holds one "10" and the second putString replaces the first
     * record.
     */
    fun saveTrace(addArg: AddArgument, address: String, storage: ConfigurationStorage): Long {
        // set key map
        putStringSet(
            storage, addArg.fileKey,
            getStringSet(storage, addArg.fileKey).toMutableSet().also { set -> set.add(addArg.timestamp.toString()) }
        )
        // doc
        storage.putString(
            smartContractKeyMaker.makeKey(listOf(addArg.fileKey, addArg.timestamp.toString())),
            TraceData(addArg.fileKey, address, addArg.timestamp, addArg.event, addArg.reserved1, addArg.reserved2).serialize()
        )
        // The timestamp is returned as the record's identifier, not as a count of stored traces.
        return addArg.timestamp
    }

    /**
     * address comes from the executing caller's parameter, not from the payload, so a client
     * cannot set it through AddArgument.
     */
    data class TraceData(
        val fileKey: String,
        val address: String,
        val timestamp: Long,
        val event: String,
        val reserved1: String? = null,
        val reserved2: String? = null
    ) {
        fun serialize(): String = Gson().toJson(this)

        companion object {
            fun deserialize(data: String): TraceData = Gson().fromJson(data, TraceData::class.java)
        }
    }

    data class GetArgument(val fileKey: String) {
        fun serialize(): String = Gson().toJson(this)

        companion object {
            fun deserialize(data: String): GetArgument = Gson().fromJson(data, GetArgument::class.java)
        }
    }

    @SmartContractFunction(id = 51, readOnly = true)
    fun get(transaction: Transaction, address: String, storage: ConfigurationStorage): List<TraceData> {
        require(transaction.smartContractValues != null) { "get() smart contract should not be null" }
        val getArg = GetArgument.deserialize(transaction.smartContractValues!!)
        if (BlockchainLogger.isLoggable()) {
            BlockchainLogger.debug(TAG, "", "execute(), $getArg")
        }

        // Each timestamp string in the index yields exactly one TraceData. If a record is missing
        // for an indexed timestamp, the whole call throws instead of skipping that entry.
        return getStringSet(storage, getArg.fileKey).map {
            BlockchainLogger.info(TAG, "", "get(), ${getArg.fileKey}_$it")
            // The key list must match saveTrace exactly, with fileKey first and the timestamp
            // string second, or lookups miss the stored records.
            storage.get(smartContractKeyMaker.makeKey(listOf(getArg.fileKey, it)), null)?.let {
                TraceData.deserialize(it)
            } ?: throw IllegalArgumentException("trace is not stored")
        }
    }

    companion object {
        private const val TAG = "TraceSmartContract"
    }
}
