/*
 * Defines the argument payloads for share smart contract calls as data classes that convert
 * themselves to JSON with a fresh Gson instance, and most of them convert back through a companion
 * deserialize. Share nests FileMetadata, which nests ShareSmartContract.FileData, so one
 * Share.serialize call writes the whole tree as a single JSON object. Classes that use
 * SerializedName are written under short keys instead of their property names. Nothing is cached
 * or shared between calls.
 */
package com.samsung.android.privacy.smartcontract.data

import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import com.samsung.android.privacy.smartcontract.ShareSmartContract

internal class ShareSmartContractArgument {

    /**
     * Properties map to the JSON keys a1 to a10 in constructor order. Renaming a property keeps
     * the wire format, but changing a SerializedName value breaks it for data already stored.
     */
    data class Share(
        @SerializedName("a1")
        val shareId: String,
        @SerializedName("a2")
        val fromAddress: String,
        @SerializedName("a3")
        val toAddress: String,
        @SerializedName("a4")
        val toSymmetricKey: String,
        @SerializedName("a5")
        val fromSymmetricKey: String,
        @SerializedName("a6")
        val timestamp: Long,
        @SerializedName("a7")
        val fileCount: Int,
        @SerializedName("a8")
        val fileMetadata: FileMetadata,
        @SerializedName("a9")
        var reserved3: String? = null,
        @SerializedName("a10")
        var reserved4: String? = null
    ) {

        fun serialize(): String = Gson().toJson(this)

        companion object Deserializer {
            // Gson sets fields by reflection, not through this constructor, so a key missing from
            // the input can leave a non-null String property holding null.
            fun deserialize(data: String): Share = Gson().fromJson(data, Share::class.java)
        }

        /**
         * Its fields use the keys f1 to f9, so the nested object under a8 keeps the same format
         * whether it is written alone or inside a Share.
         */
        data class FileMetadata(
            @SerializedName("f1")
            val key: String,
            @SerializedName("f2")
            val data: ShareSmartContract.FileData,
            @SerializedName("f3")
            val mimeType: String,
            @SerializedName("f4")
            val status: String,
            @SerializedName("f5")
            val expiresIn: Long,
            @SerializedName("f6")
            val iv: String,
            @SerializedName("f7")
            val allowCount: Int? = null,
            @SerializedName("f8")
            var reserved1: String? = null,
            @SerializedName("f9")
            var reserved2: String? = null
        ) {

            fun serialize(): String = Gson().toJson(this)

            /**
             * The companion has no members, so FileMetadata is only read back as part of
             * Share.deserialize.
             */
            companion object Deserializer
        }
    }

    /**
     * Without SerializedName, the JSON keys are the property names themselves, fileKeys and
     * timestamp.
     */
    data class Revoke(
        val fileKeys: List<String>,
        val timestamp: Long
    ) {

        fun serialize(): String = Gson().toJson(this)

        companion object Deserializer {
            fun deserialize(data: String): Revoke = Gson().fromJson(data, Revoke::class.java)
        }
    }

    data class GetShareData(
        val fileKeys: List<String>
    ) {

        fun serialize(): String = Gson().toJson(this)

        companion object Deserializer {
            fun deserialize(data: String): GetShareData = Gson().fromJson(data, GetShareData::class.java)
        }
    }


    data class ChangeExpireTime(
        val fileKeys: List<String>,
        val expiresIn: Long,
        val timestamp: Long
    ) {

        fun serialize(): String = Gson().toJson(this)

        companion object Deserializer {
            fun deserialize(data: String): ChangeExpireTime = Gson().fromJson(data, ChangeExpireTime::class.java)
        }
    }

    /**
     * The list is written as a JSON array under the key datas. Each element carries its own key,
     * status and timestamp, so one call can change several files.
     */
    data class ChangeStatus(
        val datas: List<Data>
    ) {

        fun serialize(): String = Gson().toJson(this)

        companion object Deserializer {
            fun deserialize(data: String): ChangeStatus = Gson().fromJson(data, ChangeStatus::class.java)
        }

        data class Data(
            val key: String,
            val status: String,
            val timestamp: Long
        )
    }


    data class GetFileKeysOfShareId(
        val shareId: String
    ) {

        fun serialize(): String = Gson().toJson(this)

        companion object Deserializer {
            fun deserialize(data: String): GetFileKeysOfShareId = Gson().fromJson(data, GetFileKeysOfShareId::class.java)
        }
    }

    /**
     * currentTime is written under c1, the same key RemoveExpiredSymmetricKeys uses, so JSON from
     * either class parses as the other.
     */
    data class GetExpiredButExistSymmetricKeys(
        @SerializedName("c1")
        val currentTime: Long
    ) {

        fun serialize(): String = Gson().toJson(this)

        companion object Deserializer {
            fun deserialize(data: String): GetExpiredButExistSymmetricKeys =
                Gson().fromJson(data, GetExpiredButExistSymmetricKeys::class.java)
        }
    }

    data class RemoveExpiredSymmetricKeys(
        @SerializedName("c1")
        val currentTime: Long
    ) {

        fun serialize(): String = Gson().toJson(this)

        companion object Deserializer {
            fun deserialize(data: String): RemoveExpiredSymmetricKeys =
                Gson().fromJson(data, RemoveExpiredSymmetricKeys::class.java)
        }
    }
}
