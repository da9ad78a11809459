/*
 * Runs one client session against the local stub server through the app's RetrofitBuilder. The
 * flow is a challenge, then device authorization, then calls made with a bearer token and sign-up.
 * setUp starts the server and points a system property at it before the builder is made, and
 * tearDown undoes both.
 */
package com.samsung.android.privacy.data

import app.stubs.TestDevice
import android.app.Application
import android.content.Context
import androidx.test.core.app.ApplicationProvider
import app.share.ServerEnvironmentProvider
import app.stubs.server.StubServer
import com.google.gson.Gson
import okhttp3.Interceptor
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
        // Port 0 lets the system pick a free port, and server.url carries the chosen one.
        server = StubServer.start(0)
        System.setProperty(StubServer.URL_PROPERTY, server.url)
        val context = ApplicationProvider.getApplicationContext<Context>()
        builder = RetrofitBuilder(ServerEnvironmentProvider(AppPreferenceStorage(context.getSharedPreferences("test", 0))))
    }

    @After
    fun tearDown() {
        // The property is cleared so the stub URL does not leak into later tests in the same JVM.
        System.clearProperty(StubServer.URL_PROPERTY)
        server.close()
    }

    @Test
    fun authorizesThenSignsUpAndChecksRegistration() {
        val authentication = builder.build().create(AuthenticationServer::class.java)
        // The same "aid-1" is sent with the challenge request and the authorization that answers
        // it.
        val challenge = authentication.requestChallenge("aid-1").execute().body()!!.challenge
        val token = authentication.authorizeDevice(AuthorizeDeviceRequest(listOf(TestDevice.attestedCertificate(challenge.toByteArray())), "GOOGLE"), "aid-1")
            .execute().body()!!.token
        // Adds the token to each request of the builders that are given this interceptor;
        // builder.build() without it sends none.
        val bearer = Interceptor { it.proceed(it.request().newBuilder().addHeader("Authorization", "Bearer $token").build()) }
        val users = builder.build(listOf(bearer)).create(UserManagementServer::class.java)

        val version = builder.build(listOf(bearer)).create(AppVersionServer::class.java).getAppVersion().execute()
        assertTrue(version.isSuccessful)
        val privateNumber = users.signUp(SignUpRequest("fcm-1", 1)).execute().body()!!.privateNumber
        // The stub hands out private numbers that begin with "#".
        assertTrue(privateNumber.startsWith("#"))
        assertTrue(users.registerHashId(RegisterHashIdRequest("a+b/c=")).execute().isSuccessful)
        val registration = users.checkRegistration(CheckRegistrationRequest(listOf("a+b/c=", "nobody"), listOf(privateNumber))).execute().body()!!
        // Statuses come back in request order: the registered "a+b/c=" is true and "nobody" is
        // false.
        assertEquals(listOf(true, false), registration.hashIdStatuses.map { it.registered })
        assertEquals(true, registration.privateNumberStatuses.single().registered)

        // Without the token the server answers 401 with the error body the app parses (RetrofitFunctionsKt).
        val refused = builder.build().create(UserManagementServer::class.java).deleteUser().execute()
        assertEquals(401, refused.code())
        assertEquals("SMPS4N0401", Gson().fromJson(refused.errorBody()!!.string(), PrivateShareServerCommonError::class.java).code)
    }
}
