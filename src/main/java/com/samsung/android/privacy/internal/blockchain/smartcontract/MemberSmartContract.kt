/*
 * Keeps chain members in configuration storage under two kinds of keys. One fixed key holds the
 * set of all member addresses, and each member's JSON is stored under that member's own address.
 * add (function id 20) parses the transaction's values into a Member, adds its address to the set
 * and then writes the JSON. get (id 21, read-only) passes the whole read to the injected
 * MemberGetter.
 */
package com.samsung.android.privacy.internal.blockchain.smartcontract

import com.google.gson.Gson

import com.samsung.android.privacy.internal.blockchain.data.Transaction

import blockchain.BlockchainException
import blockchain.BlockchainLogger.INSTANCE as BlockchainLogger

import chain.storage.ConfigurationStorage
import chain.storage.ExecutionContext
import chain.storage.MemberGetter
import chain.storage.getStringSet
import chain.storage.putStringSet

class MemberSmartContract(
    smartContractApis: ExecutionContext,
    private val memberGetter: MemberGetter
) :
    BaseSmartContract(smartContractApis) {

    data class Member(
        val address: String,
        val hashedPhoneNumber: String,
        val publicKey: String,
        val lastPhoneNumberDigits: String,
        val reserved1: String? = null,
        val reserved2: String? = null
    ) {
        internal companion object {
            fun fromJson(data: String): Member {
                return Gson().fromJson(data, Member::class.java)
            }
        }

        fun serialize(): String {
            return Gson().toJson(this)
        }
    }

    @Throws(BlockchainException.SmartContractException::class)
    @SmartContractFunction(id = 20, readOnly = false)
    fun add(transaction: Transaction, address: String, storage: ConfigurationStorage): Member {
        // Missing values fail the call before anything is written to storage.
        if (transaction.smartContractValues == null) {
            throw BlockchainException.SmartContractException("add() contract value should Not be null")
        }
        val member = Member.fromJson(transaction.smartContractValues)
        if (BlockchainLogger.isLoggable()) {
            BlockchainLogger.debug(
                TAG,
                "",
                "execute (), $member"
            )
        }
        // The stored set is copied into a new mutable set before the address is added, and the
        // whole set is written back. Adding an address that is already present leaves the set
        // unchanged, while its JSON entry is still overwritten below.
        val memberSet = getStringSet(storage, KEY_MEMBER_ADDRESS_SET).toMutableSet()
        memberSet.add(member.address)
        putStringSet(storage, KEY_MEMBER_ADDRESS_SET, memberSet)

        // The value stored is the transaction's original JSON string, not a reserialized Member,
        // so fields that Member does not declare are kept as sent.
        storage.putString(member.address, transaction.smartContractValues)

        return member
    }

    @SmartContractFunction(id = 21, readOnly = true)
    fun get(transaction: Transaction, address: String, storage: ConfigurationStorage): Map<String, Member> {
        return memberGetter.getMembers(storage)
    }

    internal companion object {
        private const val TAG = "AddMemberSmartContract"
        private const val KEY_MEMBER_ADDRESS_SET = "member_address"
    }
}
