package com.samsung.android.privacy.data

import android.app.Application
import android.content.Context
import androidx.test.core.app.ApplicationProvider
import app.share.ServerEnvironmentProvider
import app.stubs.server.StubServer
import com.google.gson.Gson
import java.math.BigInteger
import java.security.KeyPairGenerator
import java.security.Signature
import java.util.Base64
import java.util.Date
import okhttp3.Interceptor
import org.bouncycastle.asn1.ASN1Encodable
import org.bouncycastle.asn1.ASN1Integer
import org.bouncycastle.asn1.ASN1ObjectIdentifier
import org.bouncycastle.asn1.DERBitString
import org.bouncycastle.asn1.DEROctetString
import org.bouncycastle.asn1.DERSequence
import org.bouncycastle.asn1.x500.X500Name
import org.bouncycastle.asn1.x509.AlgorithmIdentifier
import org.bouncycastle.asn1.x509.Extension
import org.bouncycastle.asn1.x509.Extensions
import org.bouncycastle.asn1.x509.SubjectPublicKeyInfo
import org.bouncycastle.asn1.x509.Time
import org.bouncycastle.asn1.x509.V3TBSCertificateGenerator
import org.bouncycastle.asn1.x9.X9ObjectIdentifiers
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Talks to the server stand-in through the app's RetrofitBuilder and Retrofit interfaces. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class StubServerTest {
    private lateinit var server: StubServer
    private lateinit var builder: RetrofitBuilder

    @Before
    fun setUp() {
        server = StubServer.start(0)
        System.setProperty(StubServer.URL_PROPERTY, server.url)
        val context = ApplicationProvider.getApplicationContext<Context>()
        builder = RetrofitBuilder(ServerEnvironmentProvider(AppPreferenceStorage(context.getSharedPreferences("test", 0))))
    }

    @After
    fun tearDown() {
        System.clearProperty(StubServer.URL_PROPERTY)
        server.close()
    }

    /** A self-signed leaf carrying the challenge in the key attestation extension, as a device's attested key does. */
    private fun attestedCertificate(challenge: ByteArray): String {
        val keyPair = KeyPairGenerator.getInstance("EC").apply { initialize(256) }.generateKeyPair()
        val algorithm = AlgorithmIdentifier(X9ObjectIdentifiers.ecdsa_with_SHA256)
        val description = DERSequence(arrayOf<ASN1Encodable>(ASN1Integer(4), DEROctetString(challenge)))
        val tbs = V3TBSCertificateGenerator().apply {
            setSerialNumber(ASN1Integer(BigInteger.ONE))
            setIssuer(X500Name("CN=Android Keystore Key"))
            setSubject(X500Name("CN=Android Keystore Key"))
            setStartDate(Time(Date()))
            setEndDate(Time(Date(System.currentTimeMillis() + 86_400_000L)))
            setSubjectPublicKeyInfo(SubjectPublicKeyInfo.getInstance(keyPair.public.encoded))
            setSignature(algorithm)
            setExtensions(Extensions(Extension(ASN1ObjectIdentifier("1.3.6.1.4.1.11129.2.1.17"), false, description.encoded)))
        }.generateTBSCertificate()
        val signature = Signature.getInstance("SHA256withECDSA").run { initSign(keyPair.private); update(tbs.encoded); sign() }
        return Base64.getEncoder().encodeToString(DERSequence(arrayOf(tbs, algorithm, DERBitString(signature))).encoded)
    }

    @Test
    fun authorizesThenSignsUpAndChecksRegistration() {
        val authentication = builder.build().create(AuthenticationServer::class.java)
        val challenge = authentication.requestChallenge("aid-1").execute().body()!!.challenge
        val token = authentication.authorizeDevice(AuthorizeDeviceRequest(listOf(attestedCertificate(challenge.toByteArray())), "GOOGLE"), "aid-1")
            .execute().body()!!.token
        val bearer = Interceptor { it.proceed(it.request().newBuilder().addHeader("Authorization", "Bearer $token").build()) }
        val users = builder.build(listOf(bearer)).create(UserManagementServer::class.java)

        val version = builder.build(listOf(bearer)).create(AppVersionServer::class.java).getAppVersion().execute()
        assertTrue(version.isSuccessful)
        val privateNumber = users.signUp(SignUpRequest("fcm-1", 1)).execute().body()!!.privateNumber
        assertTrue(privateNumber.startsWith("#"))
        assertTrue(users.registerHashId(RegisterHashIdRequest("a+b/c=")).execute().isSuccessful)
        val registration = users.checkRegistration(CheckRegistrationRequest(listOf("a+b/c=", "nobody"), listOf(privateNumber))).execute().body()!!
        assertEquals(listOf(true, false), registration.hashIdStatuses.map { it.registered })
        assertEquals(true, registration.privateNumberStatuses.single().registered)

        // Without the token the server answers 401 with the error body the app parses (RetrofitFunctionsKt).
        val refused = builder.build().create(UserManagementServer::class.java).deleteUser().execute()
        assertEquals(401, refused.code())
        assertEquals("SMPS4N0401", Gson().fromJson(refused.errorBody()!!.string(), PrivateShareServerCommonError::class.java).code)
    }
}
