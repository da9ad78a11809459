package app.stubs

import android.content.Context
import app.stubs.server.StubServer

/** The device a run of the app needs under Robolectric, as LaunchTest, ProvisioningTest and StartApp set it up. */
object TestDevice {
    /**
     * Before the Application is created: the key store, the app's server (unless a URL is set), the
     * phone's number (unless set) and this device's push token.
     */
    fun start(pushToken: String) {
        AndroidKeyStoreProvider.install()
        if (System.getProperty("privateshare.server.url") == null) {
            System.setProperty("privateshare.server.url", StubServer.start(0).url)
        }
        if (System.getProperty("privateshare.phone.numbers") == null) {
            System.setProperty("privateshare.phone.numbers", "+821012345678")
        }
        System.setProperty("privateshare.push.token", pushToken)
    }

    /** What Google Play services does for a phone: the default FirebaseApp. */
    fun firebase(context: Context) {
        PushStandIn.initializeFirebase(context)
    }
}
