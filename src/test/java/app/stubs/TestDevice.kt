package app.stubs

import android.app.Service
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.provider.Settings
import android.telephony.ServiceState
import android.telephony.SignalStrength
import android.telephony.SubscriptionManager
import android.telephony.TelephonyManager
import app.stubs.server.StubServer
import com.samsung.android.privacy.transport.GlobalFirebaseMessagingService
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
import org.junit.Assert.assertEquals
import org.koin.core.context.GlobalContext
import org.robolectric.Shadows.shadowOf
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.shadows.ShadowSubscriptionManager.SubscriptionInfoBuilder
import org.robolectric.shadows.ShadowSystemProperties
import viewmodel.LoadState
import viewmodel.ProvisioningViewModel
import java.math.BigInteger
import java.security.KeyPairGenerator
import java.security.Signature
import java.util.Base64
import java.util.Date

/** The device a run of the app needs under Robolectric, as the tests and StartApp set it up. */
object TestDevice {
    /** The stub server this JVM started, if it started one. */
    var server: StubServer? = null

    /**
     * Before the Application is created: the key store, the app's server (unless a URL is set), the
     * phone's number (unless set) and this device's push token.
     */
    fun start(pushToken: String) {
        AndroidKeyStoreProvider.install()
        if (System.getProperty("privateshare.server.url") == null) {
            server = StubServer.start(0)
            System.setProperty("privateshare.server.url", server!!.url)
        }
        if (System.getProperty("privateshare.phone.numbers") == null) {
            System.setProperty("privateshare.phone.numbers", "+821012345678")
        }
        System.setProperty("privateshare.push.token", pushToken)
    }

    /**
     * What a phone has as the app starts: the default FirebaseApp (Google Play services), an ANDROID_ID
     * (sent on authorization; Robolectric leaves it unset) and a first API level of 27, so that Google
     * key attestation is used (SupportAttestationGetter), automatic time on (pushes are dropped without it) and
     * a connected network with internet (NetworkCapabilityChecker; Robolectric's active network lacks INTERNET).
     */
    fun boot(context: Context) {
        ShadowSystemProperties.override("ro.product.first_api_level", "27")
        val androidId = "%016x".format(System.getProperty("privateshare.push.token").hashCode().toLong())
        Settings.Secure.putString(context.contentResolver, Settings.Secure.ANDROID_ID, androidId)
        Settings.Global.putInt(context.contentResolver, Settings.Global.AUTO_TIME, 1)
        val connectivity = context.getSystemService(ConnectivityManager::class.java)
        val internet = ShadowNetworkCapabilities.newInstance().also { shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) }
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, internet)
        PushStandIn.initializeFirebase(context)
    }

    /**
     * SIM cards, ready and in service, in the slots privateshare.phone.numbers fills (Korean numbers; the
     * IMS stand-in gives each slot's number), as DeviceTelephonyInformationGetter reads them. Without
     * this call the device has no SIM and signs up with a private number only.
     */
    fun sims(context: Context) {
        val telephony = shadowOf(context.getSystemService(TelephonyManager::class.java))
        telephony.setSimState(TelephonyManager.SIM_STATE_READY)
        telephony.setSimCountryIso("kr")
        telephony.setServiceState(ServiceState().apply { state = ServiceState.STATE_IN_SERVICE })
        telephony.setSignalStrength(object : SignalStrength() { override fun getLevel() = 4 })
        val slots = System.getProperty("privateshare.phone.numbers").split(",").indices
        shadowOf(context.getSystemService(SubscriptionManager::class.java)).setActiveSubscriptionInfos(*slots.map {
            telephony.setTelephonyManagerForSubscriptionId(it + 1, context.getSystemService(TelephonyManager::class.java))
            SubscriptionInfoBuilder.newBuilder().setId(it + 1).setSimSlotIndex(it).buildSubscriptionInfo()
        }.toTypedArray())
    }

    /** Waits (main looper included) until the condition holds, at most [seconds]; whether it holds. */
    fun await(seconds: Int = 10, condition: () -> Boolean): Boolean {
        val end = System.currentTimeMillis() + seconds * 1000L
        while (!condition() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper()
            Thread.sleep(20)
        }
        ShadowLooper.idleMainLooper()
        return condition()
    }

    /** Runs the services the app started, as the system would, each to its stopSelf; the first one's class name. */
    fun runStartedServices(): String? {
        val app = RuntimeEnvironment.getApplication()
        val first = shadowOf(app).peekNextStartedService()?.component?.className
        while (true) {
            val intent = shadowOf(app).nextStartedService ?: return first
            @Suppress("UNCHECKED_CAST")
            val service = Robolectric.buildService(Class.forName(intent.component!!.className) as Class<Service>, intent).create().startCommand(0, 1)
            await(30) { shadowOf(service.get()).isStoppedBySelf }
            service.destroy()
        }
    }

    /** Hands this phone the pushes the server queued for it (GlobalFirebaseMessagingService); how many. */
    fun deliverPushes(): Int = PushStandIn.deliver(Robolectric.buildService(GlobalFirebaseMessagingService::class.java).create().get())

    /** A signed-up device, as the provisioning screen's agree button leaves it (ProvisioningTest tests that job). */
    fun signUp() {
        val provisioning = GlobalContext.get().get<ProvisioningViewModel>()
        provisioning.agreePrivacyNotice()
        provisioning.signUp()
        await { provisioning.signUpStatus.value?.status.let { it != null && it != LoadState.LOADING } }
        assertEquals(LoadState.SUCCESS, provisioning.signUpStatus.value?.status)
    }

    /** A self-signed leaf carrying the challenge in the key attestation extension, as a device's attested key does. */
    fun attestedCertificate(challenge: ByteArray): String {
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
}
