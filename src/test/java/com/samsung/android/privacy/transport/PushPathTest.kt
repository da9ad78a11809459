package com.samsung.android.privacy.transport

import app.stubs.TestDevice
import android.app.Application
import android.provider.Settings
import androidx.test.core.app.ApplicationProvider
import app.di.Logger
import app.di.PushRepositoryFactory
import app.di.PushServiceFactory
import app.di.DependencyModule
import app.download.PushSender
import app.download.ServerHashIdPushChannel
import app.share.FirebaseIdHolder
import app.share.PushChannelSender
import app.stubs.AndroidKeyStoreProvider
import app.stubs.PushStandIn
import app.stubs.server.StubServer
import com.google.firebase.messaging.RemoteMessage
import com.samsung.android.privacy.data.AppPreferenceStorage
import com.samsung.android.privacy.data.AuthenticationServer
import com.samsung.android.privacy.data.AuthorizeDeviceRequest
import com.samsung.android.privacy.data.PushServer
import com.samsung.android.privacy.data.RetrofitBuilder
import com.samsung.android.privacy.data.SignUpRequest
import com.samsung.android.privacy.data.UserManagementServer
import okhttp3.Interceptor
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * A push sent by the app's PushChannelSender goes through the server stand-in, is handed by the
 * push stand-in to GlobalFirebaseMessagingService and reaches the listeners of the hashed-number
 * push channel (where PushMessageListener registers) with its type, data and sender tag.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PushPathTest {
    private val server = StubServer.start(0)

    @After
    fun tearDown() {
        stopKoin()
        System.clearProperty(StubServer.URL_PROPERTY)
        System.clearProperty(PushStandIn.TOKEN_PROPERTY)
        server.close()
    }

    @Test
    fun pushFromServerReachesTheChannelListeners() {
        AndroidKeyStoreProvider.install()
        if (!Logger.initialized) Logger.init(Logger.LogcatEngine(), "PrivateShare")
        System.setProperty(StubServer.URL_PROPERTY, server.url)
        System.setProperty(PushStandIn.TOKEN_PROPERTY, "push-token-B")
        val app = ApplicationProvider.getApplicationContext<Application>()
        Settings.Global.putInt(app.contentResolver, "auto_time", 1)
        PushStandIn.initializeFirebase(app)
        // A fresh copy of the app beans module (a loaded module is not loaded again); the network
        // and blockchain-side push beans live in modules not in the build yet.
        val koin = startKoin {
            androidContext(app)
            modules(org.koin.dsl.module(moduleDeclaration = DependencyModule.instance), org.koin.dsl.module {
                single { pushServer(RetrofitBuilder(get())) }
                single(definition = PushServiceFactory.INSTANCE)
                single(definition = PushRepositoryFactory.INSTANCE)
            })
        }.koin
        koin.get<AppPreferenceStorage>().sharedPreferences.edit().putString("KEY_HASHED_PHONE_NUMBER", "hashed-A").commit()
        val received = mutableListOf<RemoteMessage>()
        koin.get<ServerHashIdPushChannel>().addListener(PushSender.MessageListener { received.add(it) })

        // The device signs up with the token FirebaseIdHolder hands out, and is sent a push under its number.
        val privateNumber = users.signUp(SignUpRequest(koin.get<FirebaseIdHolder>().getFcmToken()!!, 1)).execute().body()!!.privateNumber
        koin.get<PushChannelSender>().sendDeleteInvitation(privateNumber, "invitation-1")
        val service = Robolectric.buildService(GlobalFirebaseMessagingService::class.java).create().get()

        assertEquals(1, PushStandIn.deliver(service))
        assertEquals(mapOf("type" to "DELETE_INVITATION", "data" to "invitation-1", "tag" to "hashed-A"), received.single().data)
        assertEquals(0, PushStandIn.deliver(service))
    }

    private lateinit var users: UserManagementServer

    /** PushServer with the bearer token of a device authorized at the server stand-in. */
    private fun pushServer(builder: RetrofitBuilder): PushServer {
        val authentication = builder.build().create(AuthenticationServer::class.java)
        val challenge = authentication.requestChallenge("aid-B").execute().body()!!.challenge
        val token = authentication.authorizeDevice(AuthorizeDeviceRequest(listOf(TestDevice.attestedCertificate(challenge.toByteArray())), "GOOGLE"), "aid-B")
            .execute().body()!!.token
        val bearer = Interceptor { it.proceed(it.request().newBuilder().addHeader("Authorization", "Bearer $token").build()) }
        users = builder.build(listOf(bearer)).create(UserManagementServer::class.java)
        return builder.build(listOf(bearer)).create(PushServer::class.java)
    }
}
