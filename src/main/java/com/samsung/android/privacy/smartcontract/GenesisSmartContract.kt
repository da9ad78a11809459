/*
 * Sets up a chain's initial membership from a single transaction. create (function id 10) first
 * checks that the block built from the transaction is at height 0. It then parses the values as a
 * GenesisBlock holding a list of Members. For each member it builds a new transaction carrying
 * that member's JSON, with 20 as its numeric arguments, the id that MemberSmartContract.add is
 * declared under, and passes it to execute.
 */
package com.samsung.android.privacy.smartcontract

import com.google.gson.Gson

import com.samsung.android.privacy.internal.blockchain.data.Block
import com.samsung.android.privacy.internal.blockchain.data.Transaction
import com.samsung.android.privacy.internal.blockchain.smartcontract.BaseSmartContract
import com.samsung.android.privacy.internal.blockchain.smartcontract.MemberSmartContract

import blockchain.BlockchainException
import blockchain.BlockchainLogger.INSTANCE as BlockchainLogger
import blockchain.TransactionBuilder

import chain.storage.ConfigurationStorage
import chain.storage.ExecutionContext

class GenesisSmartContract(
    smartContractApis: ExecutionContext,
    private val transactionBuilder: TransactionBuilder
) : BaseSmartContract(
    smartContractApis
) {
    /**
     * Gson maps a JSON object with a members array onto this class. Each entry becomes a Member
     * that create later reserializes on its own.
     */
    data class GenesisBlock(val members: List<MemberSmartContract.Member>) {
        companion object {
            fun fromJson(data: String): GenesisBlock {
                return Gson().fromJson(data, GenesisBlock::class.java)
            }
        }

        fun serialize(): String {
            return Gson().toJson(this)
        }
    }

    @Throws(BlockchainException.SmartContractException::class)
    @SmartContractFunction(id = 10, readOnly = false)
    fun create(transaction: Transaction, address: String, storage: ConfigurationStorage): GenesisBlock {
        if (transaction.smartContractValues == null) {
            throw BlockchainException.SmartContractException("create() contract value should Not be null")
        }

        val createdBlock: Block? = createBlock(transaction)
        // A null block skips the height check. Only a non-null block at a height other than 0 is
        // rejected; for example, height 1 throws.
        if (createdBlock != null && createdBlock.header.height != 0L) {
            throw BlockchainException.SmartContractException("The height of the GenesisBlock is not 0: ${createdBlock.header.height}")
        }

        val genesisBlock = GenesisBlock.fromJson(transaction.smartContractValues)
        if (BlockchainLogger.isLoggable()) {
            BlockchainLogger.debug(TAG, "", "execute $genesisBlock")
        }

        // Each genesis member is added through a transaction built for the member contract (id 20)
        for (member in genesisBlock.members) {
            // Every member transaction reuses the outer transaction's nonce, public key and
            // contract version, so all members in one genesis share a single nonce.
            val addMember = transactionBuilder.buildTransaction(
                transaction.nonce,
                transaction.publicKey,
                transaction.smartContractVersion,
                20L,
                20L,
                member.serialize()
            )
            // Members are executed in list order. An exception from one stops the loop, and the
            // members before it have already been executed.
            execute(addMember)
        }

        return genesisBlock
    }

    companion object {
        private const val TAG = "GenesisSmartContract"
    }
}
