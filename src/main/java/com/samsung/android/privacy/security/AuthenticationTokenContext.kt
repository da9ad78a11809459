/*
 * Holds a bearer token for one hashed MSISDN and reads its expiry from the JWT payload. parseToken
 * stores the raw token first, then Base64-decodes the second dot-separated segment and parses that
 * JSON with Gson to take exp. Any failure keeps the stored token but resets expiration to 0. Until
 * parseToken is called, the token and expiration keep their initial values.
 */
package com.samsung.android.privacy.security

import androidx.annotation.Keep
import com.google.gson.Gson
import c.e.a.a.m
import java.nio.charset.StandardCharsets
import java.util.Base64

class AuthenticationTokenContext(private val hashedMsisdn: String) {
    @Keep
    data class JwtPayload(
        val hid: String,
        val exp: Int,
        val iat: Int
    )

    private var token: String = ""
    private var expiration: Int = 0

    fun bearerHeader(): String = "Bearer $token"

    fun parseToken(value: String) {
        // Authorization Token Parsing For Expiration
        token = value

        try {
            // A value with no dot gives a one-element list, so index 1 throws and the catch sets
            // expiration to 0.
            val tokenSplit = token.split(".")
            val payload = String(Base64.getDecoder().decode(tokenSplit[jwtPayloadIndex]), StandardCharsets.UTF_8)
            val jwtPayload = Gson().fromJson(payload, JwtPayload::class.java)

            expiration = jwtPayload.exp

            m.e.d(tag, "JWT Payload: $payload")
        } catch (e: Exception) {
            m.e.b(tag, "JWT Parse Error", e)
            expiration = 0
        }
    }

    fun getToken(): String = token
    fun getExpiration(): Int = expiration
    fun getHashedMsisdn(): String = hashedMsisdn

    companion object {
        private const val tag = "AuthenticationTokenContext"
        private const val jwtPayloadIndex = 1
    }
}
