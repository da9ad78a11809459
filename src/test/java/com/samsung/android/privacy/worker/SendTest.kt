package com.samsung.android.privacy.worker

import android.app.Application
import android.content.Context
import android.net.Uri
import android.webkit.MimeTypeMap
import androidx.test.core.app.ApplicationProvider
import app.di.Logger
import app.share.FileValidator
import app.share.GenesisBlockPushSender
import app.share.GenesisTransactionHandler
import app.share.LeaveChannelHandler
import app.share.ReadinessCheck
import app.share.RetryInvitationHandler
import app.share.ShareCardLoader
import app.share.TelephonyInfoProvider
import app.share.SupportMimeTypesGetter
import com.samsung.android.privacy.data.AppPreferenceStorage
import app.di.DependencyModule
import app.share.PublicKeyShortener
import app.stubs.AndroidKeyStoreProvider
import app.stubs.server.StubServer
import com.samsung.android.privacy.data.AuthenticationServer
import com.samsung.android.privacy.data.AuthorizeDeviceRequest
import com.samsung.android.privacy.data.BlockchainServiceClient
import com.samsung.android.privacy.data.FileMetadataDao
import com.samsung.android.privacy.data.FileRelayServer
import com.samsung.android.privacy.data.FileServer
import com.samsung.android.privacy.data.InvitationDao
import com.samsung.android.privacy.data.InvitationManagementServer
import com.samsung.android.privacy.data.InviteMember
import com.samsung.android.privacy.data.MimeType
import com.samsung.android.privacy.data.PushServer
import com.samsung.android.privacy.data.Recipient
import com.samsung.android.privacy.data.RegisterHashIdRequest
import com.samsung.android.privacy.data.RetrofitBuilder
import com.samsung.android.privacy.data.SharedFile
import com.samsung.android.privacy.data.SignUpRequest
import com.samsung.android.privacy.data.UserManagementServer
import app.share.ServerEnvironmentProvider
import com.samsung.android.privacy.data.AppPreferenceStorage as Preferences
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
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import app.share.FutureRegistry
import org.koin.dsl.module
import java.lang.reflect.Proxy
import java.math.BigInteger
import java.net.URL
import java.security.KeyPairGenerator
import java.security.Signature
import java.util.Base64
import java.util.Date
import java.util.concurrent.Executors
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject
import org.robolectric.shadows.ShadowParcelFileDescriptor
import android.os.ParcelFileDescriptor
import java.io.FileInputStream
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowSystemProperties
import java.io.File
import java.io.RandomAccessFile

/** The send path: file checks before a share, then ShareExecutor against the server stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class, shadows = [SendTest.PublicApiCloseParcelFileDescriptor::class])
class SendTest {
    /**
     * Robolectric closes a ParcelFileDescriptor through java.io.FileDescriptor's private field,
     * which Java 17 refuses without --add-opens java.base/java.io; this closes it through a stream.
     */
    @Implements(ParcelFileDescriptor::class)
    class PublicApiCloseParcelFileDescriptor : ShadowParcelFileDescriptor() {
        @RealObject
        private lateinit var parcelFileDescriptor: ParcelFileDescriptor

        @Implementation
        override fun close() {
            FileInputStream(parcelFileDescriptor.fileDescriptor).close()
        }
    }

    private lateinit var context: Context
    private lateinit var dir: File

    @Before
    fun setUp() {
        if (!Logger.initialized) Logger.init(Logger.LogcatEngine(), "SendTest")
        context = ApplicationProvider.getApplicationContext()
        dir = File(context.cacheDir, "send").apply { mkdirs() }
        shadowOf(MimeTypeMap.getSingleton()).apply {
            addExtensionMimeTypeMapping("jpg", "image/jpeg")
            addExtensionMimeTypeMapping("exe", "application/x-msdownload")
        }
    }

    private var server: StubServer? = null

    @After
    fun tearDown() {
        stopKoin()
        System.clearProperty(StubServer.URL_PROPERTY)
        server?.close()
    }

    private fun file(name: String, size: Long = 16): Uri =
        Uri.fromFile(File(dir, name).apply { RandomAccessFile(this, "rw").use { it.setLength(size) } })

    private inline fun <reified E : FileValidator.ValidationException> refused(uris: List<Uri>): E {
        val validator = FileValidator(
            context, SupportMimeTypesGetter(context), AppPreferenceStorage(context.getSharedPreferences("app", 0))
        )
        try {
            validator.validateFiles(uris)
        } catch (e: FileValidator.ValidationException) {
            assertTrue("${e::class.java.simpleName}", e is E)
            return e as E
        }
        fail("no ValidationException")
        throw AssertionError()
    }

    @Test
    fun fileValidatorRefusesTooManyUnsupportedAndTooLarge() {
        val photos = (1..21).map { file("photo$it.jpg") }
        val tooMany = refused<FileValidator.ValidationException.OutOfCountException>(photos)
        assertEquals(20, tooMany.limit)
        assertEquals(photos.take(20), tooMany.validFiles)

        val program = file("setup.exe")
        val badType = refused<FileValidator.ValidationException.InvalidTypeException>(listOf(photos[0], program))
        assertEquals(listOf("exe"), badType.invalidFileTypes)
        assertEquals(listOf(photos[0]), badType.validFiles)

        val big = file("big.jpg", 150L * 1024 * 1024)
        val bigger = file("bigger.jpg", 100L * 1024 * 1024)
        val tooLarge = refused<FileValidator.ValidationException.OutOfCapacityException>(listOf(big, bigger))
        assertEquals(250L * 1024 * 1024 + 0, tooLarge.fileSize)
        assertEquals(listOf(big), tooLarge.validFiles)

        // Twenty supported files under 200 MB pass.
        FileValidator(context, SupportMimeTypesGetter(context), AppPreferenceStorage(context.getSharedPreferences("app", 0)))
            .validateFiles(photos.take(20))
    }

    /** A device token from the server stand-in: a self-signed key carrying the challenge, as an attested key does. */
    private fun bearer(builder: RetrofitBuilder, deviceId: String): Interceptor {
        val authentication = builder.build().create(AuthenticationServer::class.java)
        val challenge = authentication.requestChallenge(deviceId).execute().body()!!.challenge.toByteArray()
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
        val certificate = Base64.getEncoder().encodeToString(DERSequence(arrayOf(tbs, algorithm, DERBitString(signature))).encoded)
        val token = authentication.authorizeDevice(AuthorizeDeviceRequest(listOf(certificate), "GOOGLE"), deviceId).execute().body()!!.token
        return Interceptor { it.proceed(it.request().newBuilder().addHeader("Authorization", "Bearer $token").build()) }
    }

    @Test
    fun senderServiceSharesToAUser_encryptedFileOnRelay_invitationRegisteredAndPushed() {
        AndroidKeyStoreProvider.install()
        // A phone that launched on Android 8.1: keys are unwrapped in the app, as the keystore
        // stand-in has no secure import (WrappedKeyImportSupportChecker reads this).
        ShadowSystemProperties.override("ro.product.first_api_level", "27")
        ShadowLog.stream = System.out
        val stub = StubServer.start(0).also { server = it }
        System.setProperty(StubServer.URL_PROPERTY, stub.url)
        val builder = RetrofitBuilder(ServerEnvironmentProvider(Preferences(context.getSharedPreferences("test", 0))))

        // The recipient: a signed-up device registered under its hashed number.
        val recipientAuth = bearer(builder, "device-B")
        builder.build(listOf(recipientAuth)).create(UserManagementServer::class.java).apply {
            signUp(SignUpRequest("fcm-B", 1)).execute()
            registerHashId(RegisterHashIdRequest("hash-B")).execute()
        }
        // The sender: signed up, known by its private number.
        val senderAuth = bearer(builder, "device-A")
        val privateNumber = builder.build(listOf(senderAuth)).create(UserManagementServer::class.java)
            .signUp(SignUpRequest("fcm-A", 1)).execute().body()!!.privateNumber

        // SenderService injects from the global Koin, as in the app.
        val koin = startKoin {
            androidContext(context as Application)
            // A fresh copy of app.di.module: Koin 3.0 loads a Module object only once per JVM.
            modules(module(moduleDeclaration = DependencyModule.instance), module {
                // The network beans with this test's device token (DataModuleDefinition is not in the
                // app module) and a client without blockchain: a share to someone without a channel
                // does not reach the blockchain.
                single(override = true) { builder.build(listOf(senderAuth)).create(FileRelayServer::class.java) }
                single(override = true) { builder.build(listOf(senderAuth)).create(FileServer::class.java) }
                single(override = true) { builder.build(listOf(senderAuth)).create(InvitationManagementServer::class.java) }
                single(override = true) { builder.build(listOf(senderAuth)).create(PushServer::class.java) }
                single(override = true) { builder.build(listOf(senderAuth)).create(UserManagementServer::class.java) }
                single(override = true) {
                    Proxy.newProxyInstance(javaClass.classLoader, arrayOf(BlockchainServiceClient::class.java)) { _, method, _ ->
                        throw UnsupportedOperationException(method.name)
                    } as BlockchainServiceClient
                }
            })
        }.koin
        // The send path's other beans resolve from the same module.
        listOf(
            SendDataGetter::class, FileValidator::class, ReadinessCheck::class, ShareCardLoader::class,
            RetryInvitationHandler::class, LeaveChannelHandler::class, GenesisBlockPushSender::class,
            GenesisTransactionHandler::class, TelephonyInfoProvider::class
        ).forEach { koin.get<Any>(it) }
        koin.get<Preferences>().sharedPreferences.edit().putString("KEY_HASHED_PHONE_NUMBER", privateNumber).commit()

        // A clip with no frame to show: the thumbnail is skipped and only the file is sent.
        val plain = "not really a video ".repeat(100).toByteArray()
        val note = File(dir, "clip.mp4").apply { writeBytes(plain) }
        val intent = SenderService.createShareIntent(
            context,
            arrayOf(Recipient(null, "Bob", "hash-B", null)),
            emptyArray(),
            arrayOf(SharedFile(Uri.fromFile(note), note, MimeType.VIDEO, null)),
            86_400_000L
        )
        val service = Robolectric.buildService(SenderService::class.java, intent).create().startCommand(0, 1).get()
        // A foreground service with a progress notification while it sends.
        assertTrue(shadowOf(service).lastForegroundNotification != null)
        // The share runs on the service's thread; when done, its Future has left the registry and
        // the service has stopped itself.
        val deadline = System.currentTimeMillis() + 60_000
        while (!shadowOf(service).isStoppedBySelf && System.currentTimeMillis() < deadline) Thread.sleep(50)
        assertTrue(shadowOf(service).isStoppedBySelf && shadowOf(service).isForegroundStopped)
        assertTrue(koin.get<FutureRegistry>().getAll().isEmpty())

        // The invitation is stored with the share's id.
        val invitation = Executors.newSingleThreadExecutor().submit<com.samsung.android.privacy.data.Invitation> {
            koin.get<InvitationDao>().get("hash-B", privateNumber).single()
        }.get()
        val shareId = invitation.shareId!!

        // The encrypted file is on the file relay under the key kept in the file metadata.
        val metadata = Executors.newSingleThreadExecutor().submit<List<com.samsung.android.privacy.data.FileMetadata>> {
            koin.get<FileMetadataDao>().getByShareId(shareId)
        }.get().single()
        val uploaded = URL("${stub.url}/stub/files/${metadata.fileKey}").readBytes()
        assertTrue(uploaded.isNotEmpty() && uploaded.size % 16 == 0)
        assertFalse(uploaded.contentEquals(plain))

        // The invitation is registered for the recipient and pushed to its device.
        val registered = builder.build(listOf(recipientAuth)).create(InvitationManagementServer::class.java)
            .getInvitations("hash-B", 0, 20).execute().body()!!
        assertEquals(1, registered.invitations.size)
        val pushed = stub.takeMessages("fcm-B").single()
        assertEquals("INVITE_MEMBER", pushed["type"])
        val inviteMember = InviteMember.deserialize(pushed["data"]!!)
        assertEquals(invitation.id, inviteMember.invitationId)
        assertEquals(privateNumber, pushed["tag"])
    }
}
