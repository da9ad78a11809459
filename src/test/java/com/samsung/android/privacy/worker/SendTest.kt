/*
 * Tests the app's send path under Robolectric: first the file checks that refuse a selection, then
 * full shares run through SenderService against a StubServer started for each test. Each share
 * test calls startApp. It starts the server, points the app at it through a system property,
 * starts Koin with the app's modules, signs the sender up and registers Bob with his own bearer
 * token. tearDown stops Koin, clears the property and closes the server. The lateinit fields koin,
 * stub, me and bob are set only by startApp, so a test that skips it must not read them. Database
 * reads and writes go through bg, off the test thread.
 */
package com.samsung.android.privacy.worker

import android.app.Application
import android.app.NotificationManager
import android.content.Context
import android.net.Uri
import android.webkit.MimeTypeMap
import androidx.test.core.app.ApplicationProvider
import app.PrivacyModule
import app.di.DataModuleDefinition
import app.di.DependencyModule
import app.di.Logger
import app.di.ModuleDefinition
import app.share.FileValidator
import app.share.FutureRegistry
import app.share.InviteMemberResponsePushHandler
import app.share.PublicKeyGenerator
import app.share.PublicKeyShortener
import app.share.ServerEnvironmentProvider
import app.share.SupportMimeTypesGetter
import app.stubs.TestDevice
import app.stubs.server.StubServer
import blockchain.BlockchainDefinitions
import com.samsung.android.privacy.GlobalApplication
import com.samsung.android.privacy.data.AppPreferenceStorage
import com.samsung.android.privacy.data.AuthenticationServer
import com.samsung.android.privacy.data.AuthorizeDeviceRequest
import com.samsung.android.privacy.data.BlockchainServiceClient
import com.samsung.android.privacy.data.Channel
import com.samsung.android.privacy.data.ChannelDao
import com.samsung.android.privacy.data.ChannelStatus
import com.samsung.android.privacy.data.FileLogCard
import com.samsung.android.privacy.data.FileLogCardDao
import com.samsung.android.privacy.data.FileMetadataDao
import com.samsung.android.privacy.data.InvitationDao
import com.samsung.android.privacy.data.InvitationManagementServer
import com.samsung.android.privacy.data.InvitationStatus
import com.samsung.android.privacy.data.InviteMember
import com.samsung.android.privacy.data.InviteMemberResponse
import com.samsung.android.privacy.data.MimeType
import com.samsung.android.privacy.data.Recipient
import com.samsung.android.privacy.data.RegisterHashIdRequest
import com.samsung.android.privacy.data.RetrofitBuilder
import com.samsung.android.privacy.data.SharedFile
import com.samsung.android.privacy.data.SignUpRequest
import com.samsung.android.privacy.data.UserManagementServer
import com.samsung.android.privacy.viewmodel.HomeViewModel
import com.samsung.android.privacy.view.SelectContactsFragmentDirections
import com.samsung.android.privateshare.R
import viewmodel.LoadState
import viewmodel.SelectContactsViewModel
import androidx.core.os.bundleOf
import androidx.core.content.FileProvider
import androidx.navigation.NavDestination
import androidx.navigation.NavHostController
import androidx.navigation.Navigator
import com.samsung.android.privacy.data.AppPreferenceStorage as Preferences
import consensus.LightLogger
import consensus.LightModule
import blockchain.BlockchainLogger
import com.google.gson.JsonParser
import okhttp3.Interceptor
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.Koin
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.io.File
import java.io.RandomAccessFile
import java.net.URL
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit

/** The send path: file checks before a share, then ShareExecutor against the server stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SendTest {
    private lateinit var context: Context
    private lateinit var dir: File

    @Before
    fun setUp() {
        // Logger is process-wide, so the guard lets setUp run before every test without
        // initialising it twice.
        if (!Logger.initialized) Logger.init(Logger.LogcatEngine(), "SendTest")
        context = ApplicationProvider.getApplicationContext()
        // Every test file goes under cache/send; mkdirs does nothing when the directory already
        // exists.
        dir = File(context.cacheDir, "send").apply { mkdirs() }
        // These mappings give the shadow MimeTypeMap a type for each extension used below: jpg and
        // mp4 as media, and exe as a type the validator can reject by extension.
        shadowOf(MimeTypeMap.getSingleton()).apply {
            addExtensionMimeTypeMapping("jpg", "image/jpeg")
            addExtensionMimeTypeMapping("exe", "application/x-msdownload")
            addExtensionMimeTypeMapping("mp4", "video/mp4")
        }
    }

    /**
     * Nullable so tearDown can close it safely in tests that never call startApp, which the
     * lateinit stub could not allow.
     */
    private var server: StubServer? = null

    @After
    fun tearDown() {
        // Stopping Koin here lets the next test's startApp call startKoin again.
        stopKoin()
        // Clears the URL so nothing built in a later test points at this test's server.
        System.clearProperty(StubServer.URL_PROPERTY)
        server?.close()
    }

    /**
     * setLength gives the file its size without writing content, so even the 150 MB file below is
     * cheap to make; the default is 16 bytes.
     */
    private fun file(name: String, size: Long = 16): Uri =
        Uri.fromFile(File(dir, name).apply { RandomAccessFile(this, "rw").use { it.setLength(size) } })

    /**
     * Runs a fresh FileValidator and returns the thrown exception as E. Reified E lets the `is E`
     * check run at run time. If validateFiles returns normally, fail throws, and the throw after
     * it only satisfies the return type.
     */
    private inline fun <reified E : FileValidator.ValidationException> refused(uris: List<Uri>): E {
        val validator = FileValidator(
            context, SupportMimeTypesGetter(context), AppPreferenceStorage(context.getSharedPreferences("app", 0))
        )
        try {
            validator.validateFiles(uris)
        } catch (e: FileValidator.ValidationException) {
            // The message is the simple name of the exception actually thrown, so a wrong subtype
            // shows which one it was.
            assertTrue("${e::class.java.simpleName}", e is E)
            return e as E
        }
        fail("no ValidationException")
        throw AssertionError()
    }

    @Test
    fun fileValidatorRefusesTooManyUnsupportedAndTooLarge() {
        // Twenty-one files, one more than the limit of 20 checked below.
        val photos = (1..21).map { file("photo$it.jpg") }
        val tooMany = refused<FileValidator.ValidationException.OutOfCountException>(photos)
        assertEquals(20, tooMany.limit)
        // validFiles keeps the first 20 in order and drops only the 21st.
        assertEquals(photos.take(20), tooMany.validFiles)

        val program = file("setup.exe")
        val badType = refused<FileValidator.ValidationException.InvalidTypeException>(listOf(photos[0], program))
        // The rejected type is reported by extension, and only the supported photo remains in
        // validFiles.
        assertEquals(listOf("exe"), badType.invalidFileTypes)
        assertEquals(listOf(photos[0]), badType.validFiles)

        // 150 MB plus 100 MB gives 250 MB, over the 200 MB total allowed. The first file alone
        // fits, so only big stays valid.
        val big = file("big.jpg", 150L * 1024 * 1024)
        val bigger = file("bigger.jpg", 100L * 1024 * 1024)
        val tooLarge = refused<FileValidator.ValidationException.OutOfCapacityException>(listOf(big, bigger))
        // fileSize is the sum of both files, 262,144,000 bytes, not just the part over the limit.
        assertEquals(250L * 1024 * 1024 + 0, tooLarge.fileSize)
        assertEquals(listOf(big), tooLarge.validFiles)

        // Twenty supported files under 200 MB pass.
        FileValidator(context, SupportMimeTypesGetter(context), AppPreferenceStorage(context.getSharedPreferences("app", 0)))
            .validateFiles(photos.take(20))
    }

    /** A device token from the server stand-in: a self-signed key carrying the challenge, as an attested key does. */
    private fun bearer(builder: RetrofitBuilder, deviceId: String): Interceptor {
        // Bob's token comes in three steps: fetch a challenge for the device id, build a
        // certificate over it, and trade the certificate for a token.
        val authentication = builder.build().create(AuthenticationServer::class.java)
        // The challenge's bytes go into the certificate, so the server can tie it to this request.
        val challenge = authentication.requestChallenge(deviceId).execute().body()!!.challenge.toByteArray()
        val certificate = TestDevice.attestedCertificate(challenge)
        val token = authentication.authorizeDevice(AuthorizeDeviceRequest(listOf(certificate), "GOOGLE"), deviceId).execute().body()!!.token
        // Every request from a client built with this interceptor carries Bob's token in the
        // Authorization header.
        return Interceptor { it.proceed(it.request().newBuilder().addHeader("Authorization", "Bearer $token").build()) }
    }

    private lateinit var koin: Koin
    private lateinit var stub: StubServer
    private lateinit var me: String
    private lateinit var bob: Interceptor
    /**
     * Bob as a recipient is known only by his name and hashed number "hash-B", the same hash
     * startApp registers for him.
     */
    private val bobRecipient = Recipient(null, "Bob", "hash-B", null)

    /** Room refuses the main thread, as the app's callers run off it. */
    private fun <T> bg(block: () -> T): T = Executors.newSingleThreadExecutor().submit<T>(block).get(60, TimeUnit.SECONDS)

    /**
     * The sender as the app starts (GlobalApplication's modules and wiring), signed up through the
     * provisioning screen's view model; Bob, a user known by his hashed number "hash-B".
     */
    private fun startApp() {
        // Also kept in server, so tearDown closes it.
        stub = StubServer.start(0).also { server = it }
        // Set before Koin starts and the app is wired, so the app's clients use this server's URL.
        System.setProperty(StubServer.URL_PROPERTY, stub.url)
        TestDevice.start("fcm-A")
        TestDevice.boot(context)
        // The chain's loggers, as GlobalApplication.onCreate sets them.
        if (!LightLogger.initialized) LightLogger.INSTANCE.initialize(Logger.LogcatEngine(), "SendTest")
        if (!BlockchainLogger.initialized) BlockchainLogger.INSTANCE.init(Logger.LogcatEngine(), "SendTest")
        // The cast holds because @Config runs the test with a plain Application.
        koin = startKoin {
            androidContext(context as Application)
            // Fresh copies of the app's modules: Koin 3.0 loads a Module object only once per JVM.
            modules(
                module(moduleDeclaration = DependencyModule.instance), module(moduleDeclaration = DataModuleDefinition.instance),
                module { ModuleDefinition.INSTANCE.invoke(this) }, module { BlockchainDefinitions.INSTANCE.invoke(this) },
                module { LightModule.INSTANCE.invoke(this) }, PrivacyModule.getAppModule()
            )
        }.koin
        // A GlobalApplication instance is made only to run its wiring steps against the Koin
        // started above; its onCreate is never called here.
        GlobalApplication().apply { injectHdPath(); wireDependencies() }
        TestDevice.signUp()
        // me is the sender's hashed number saved at sign-up. The tests use it as the owner in
        // invitation lookups and as the expected push tag.
        me = koin.get<Preferences>().sharedPreferences.getString(Preferences.KEY_HASHED_PHONE_NUMBER, null)!!
        // Bob's clients are built outside Koin, on their own preferences file, so they share
        // nothing with the sender's wiring.
        val builder = RetrofitBuilder(ServerEnvironmentProvider(Preferences(context.getSharedPreferences("test", 0))))
        bob = bearer(builder, "device-B")
        // Bob signs up with push token fcm-B and registers hash-B. The server then knows him as a
        // user, and pushes for him land under fcm-B.
        builder.build(listOf(bob)).create(UserManagementServer::class.java).apply {
            signUp(SignUpRequest("fcm-B", 1)).execute()
            registerHashId(RegisterHashIdRequest("hash-B")).execute()
        }
    }

    /** A clip with no frame to show: its thumbnail is skipped and only the file is sent. */
    private fun clip(name: String) = File(dir, name).apply { writeBytes("not really a video $name ".repeat(100).toByteArray()) }

    /** The send button's share intent, run by SenderService until it stops itself. */
    private fun send(vararg files: File): SenderService {
        // The expiry of 86,400,000 ms is one day.
        val intent = SenderService.createShareIntent(
            context, arrayOf(bobRecipient), emptyArray(),
            files.map { SharedFile(Uri.fromFile(it), it, MimeType.VIDEO, null) }.toTypedArray(), 86_400_000L
        )
        // startCommand delivers the intent with start id 1, as the system would for the first
        // start.
        val service = Robolectric.buildService(SenderService::class.java, intent).create().startCommand(0, 1).get()
        // A foreground service with a progress notification while it sends.
        assertTrue(shadowOf(service).lastForegroundNotification != null)
        // Sending runs asynchronously, so the test polls until the service stops itself.
        TestDevice.await(60) { shadowOf(service).isStoppedBySelf }
        assertTrue(shadowOf(service).isStoppedBySelf && shadowOf(service).isForegroundStopped)
        // An empty FutureRegistry shows no pending work is left once the service has stopped.
        assertTrue(koin.get<FutureRegistry>().getAll().isEmpty())
        return service
    }

    @Test
    fun senderServiceSharesToAUser_encryptedFilesOnRelay_invitationRegisteredPushedAndShown() {
        startApp()
        val files = listOf(clip("clip1.mp4"), clip("clip2.mp4"))
        send(*files.toTypedArray())

        // The invitation is stored with the share's id.
        val invitation = bg { koin.get<InvitationDao>().get("hash-B", me).single() }
        // shareId links the invitation to the file metadata read next.
        val shareId = invitation.shareId!!

        // The encrypted files are on the file relay under the keys kept in the file metadata.
        val metadata = bg { koin.get<FileMetadataDao>().getByShareId(shareId) }
        assertEquals(listOf("clip1.mp4", "clip2.mp4"), metadata.map { it.fileName }.sorted())
        for (file in metadata) {
            val uploaded = URL("${stub.url}/stub/files/${file.fileKey}").readBytes()
            // A size that is a positive multiple of 16 fits padded block-cipher output. The bytes
            // differ from the clip on disk, so the relay holds the encrypted file and not the
            // original.
            assertTrue(uploaded.isNotEmpty() && uploaded.size % 16 == 0)
            assertFalse(uploaded.contentEquals(File(dir, file.fileName).readBytes()))
        }

        // The invitation is registered for the recipient and pushed to its device.
        val builder = RetrofitBuilder(ServerEnvironmentProvider(Preferences(context.getSharedPreferences("test", 0))))
        val registered = builder.build(listOf(bob)).create(InvitationManagementServer::class.java)
            .getInvitations("hash-B", 0, 20).execute().body()!!
        assertEquals(1, registered.invitations.size)
        // single() requires exactly one message queued for Bob's device.
        val pushed = stub.takeMessages("fcm-B").single()
        assertEquals("INVITE_MEMBER", pushed["type"])
        assertEquals(invitation.id, InviteMember.deserialize(pushed["data"]!!).invitationId)
        // The tag is the sender's hashed number.
        assertEquals(me, pushed["tag"])

        // Home shows it among the selected number's invitations.
        val home = koin.get<HomeViewModel>()
        // Loading is asynchronous, so the test waits for the LiveData to be set.
        home.loadInvitationsFromDB()
        TestDevice.await { home.invitationsByOwner.value != null }
        assertEquals(listOf(invitation.id), home.invitationsByOwner.value!!.map { it.id })
    }

    @Test
    fun aFailedUploadLeavesTheFailedInvitationForRetry() {
        startApp()
        val file = clip("clip.mp4")
        // Closing the server before sending makes the upload fail; server still refers to it, so
        // tearDown closes it a second time.
        stub.close() // the server is gone: the relay refuses the upload
        val service = send(file)

        val invitation = bg { koin.get<InvitationDao>().get("hash-B", me).single() }
        assertEquals(InvitationStatus.FAILED, invitation.status)
        // A failed send writes no file log card.
        assertTrue(bg { koin.get<FileLogCardDao>().get() }.isEmpty())
        // What RetryInvitationHandler sends again: the picked files and the share's expiry.
        assertEquals(Uri.fromFile(file).toString(), invitation.sharedFileUris)
        assertTrue(invitation.sharedFileExpirationDate!! > System.currentTimeMillis())
        // The result is notified.
        val notification = shadowOf(service.getSystemService(NotificationManager::class.java)).allNotifications.single()
        // The failure is reported to the user by the recipient's name.
        assertEquals("Couldn't send files to Bob.", shadowOf(notification).contentText)
    }

    @Test
    fun toAContactInAnActiveConversationTheFilesGoThroughThatChannel() {
        startApp()
        send(clip("first.mp4"))
        val invitation = bg { koin.get<InvitationDao>().get("hash-B", me).single() }
        // Takes the first invitation's push, so the check after the second send sees only what
        // that send pushed.
        stub.takeMessages("fcm-B")
        // Bob accepts as his InviteMemberResponder answers (a channel key of the app's kind, here from
        // this device's tree, and its address); the sender's push handler makes the channel, its
        // genesis and members.
        val bobKey = koin.get<PublicKeyGenerator>().generatePublicKey(9)
        val accept = InviteMemberResponse(
            invitation.id, "hash-B", me, "5678", koin.get<PublicKeyShortener>().shortenPublicKey(bobKey), bobKey, "", true
        )
        // Run in bg because accepting writes the channel and its members to the database.
        bg { koin.get<InviteMemberResponsePushHandler>().accept(accept.serialize()) }
        var channel: Channel? = null
        // Polls until exactly one ACTIVE channel exists and keeps it for the checks below.
        TestDevice.await(20) { channel = bg { koin.get<ChannelDao>().getByStatus(ChannelStatus.ACTIVE) }.singleOrNull(); channel != null }

        send(clip("second.mp4"))
        // No new invitation: none stored, registered or pushed.
        assertEquals(listOf(invitation.id), bg { koin.get<InvitationDao>().get("hash-B", me) }.map { it.id })
        assertTrue(stub.takeMessages("fcm-B").none { it["type"] == "INVITE_MEMBER" })
        // The sender's card of the file in that conversation, and the share transaction on its chain.
        val card = bg { koin.get<FileLogCardDao>().get() }.single { it.fileName == "second.mp4" }
        assertEquals(channel!!.id, card.channelId)
        // Comparing the pairs checks event type and file status in one assertion.
        assertEquals(FileLogCard.EventType.SENT to FileLogCard.FileStatus.PENDING_RECEPTION, card.eventType to card.fileStatus)
        val pending = bg { koin.get<BlockchainServiceClient>().getPendingTransactions(channel!!.id) }
        // The share transaction is found by its smart-contract value under "a1" matching the
        // card's shareId.
        assertTrue(pending.any { JsonParser.parseString(it.smartContractValues).asJsonObject["a1"]?.asString == card.shareId })
    }

    @Test
    fun aContactWhoIsNotAUserLeadsToTheInvitationScreen() {
        startApp()
        val viewModel = koin.get<SelectContactsViewModel>()
        // This number was never registered on the server, so it must come back as a non-user.
        viewModel.setKeyword("010-9999-0000")
        viewModel.addContactBySearchedKeyword()
        TestDevice.await { viewModel.selectResultLive.value?.status == LoadState.SUCCESS }
        // A picked file, as the pickers hand it over: a content URI (here the app's file provider's).
        val picked = File(context.filesDir, "temp/clip.mp4").apply { parentFile!!.mkdirs(); writeBytes(clip("clip.mp4").readBytes()) }
        // The view model gets a content URI, as pickers hand over, rather than the file URIs used
        // by send.
        val uri = FileProvider.getUriForFile(context, "com.samsung.android.privateshare.fileprovider", picked)
        viewModel.validateFiles(listOf(uri))
        val result = viewModel.sendData()
        // sendData's LiveData reaches SUCCESS once the receivers have been sorted into users and
        // non-users.
        TestDevice.await { result.value?.status == LoadState.SUCCESS }
        // The server's registration check does not know the number.
        val receiver = result.value!!.data!!.receiver
        assertEquals(listOf("010-9999-0000"), receiver.unusedUsersAsContact.map { it.phoneNumber })
        assertTrue(receiver.usedUsers.isEmpty() && receiver.usedInvitedUsers.isEmpty())

        // SelectContactsFragment.send then navigates to the invitation screen with those contacts.
        val nav = NavHostController(context).apply {
            // No-op navigators for "fragment" and "dialog" let setGraph inflate the graph, since
            // every destination's navigator name must be registered first.
            for (name in listOf("fragment", "dialog")) {
                navigatorProvider.addNavigator(name, object : Navigator<NavDestination>() {
                    override fun createDestination() = NavDestination(name)
                })
            }
            setGraph(R.navigation.nav_graph)
            // Arriving at the select-contacts destination first, with its fileUris argument, makes
            // the following action valid from the current destination.
            navigate(R.id.nested_navigation_select_contacts, bundleOf("fileUris" to arrayOf(uri)))
            navigate(SelectContactsFragmentDirections.actionSelectContactsFragmentToInvitationFragment(receiver.unusedUsersAsContact.toTypedArray()))
        }
        // The action's target is the invitation screen, carrying the non-user contacts.
        assertEquals(R.id.invitationFragment, nav.currentDestination!!.id)
    }
}
