package app.share;

import android.content.Context;

import com.samsung.android.ims.SemImsManager;
import com.samsung.android.ims.SemImsRegistration;

import app.di.Logger;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

/**
 * Provides the phone number associated with the IMS (IP Multimedia Subsystem) registration.
 * This class manages connections to the underlying ImsService for SIM slots 0 and 1.
 */
public final class ImsPhoneNumberProvider {
    public static final Companion Companion = new Companion(null);
    /**
     * The index equals the SIM slot. Only slots 0 and 1 exist, so getPhoneNumber with any other
     * index throws ArrayIndexOutOfBoundsException.
     */
    public final ImsPhoneNumberGetter[] getters;

    /**
     * Initializes the provider and creates connected {@link ImsPhoneNumberGetter} instances for SIM slots 0 and 1.
     *
     * @param applicationContext The application's context.
     */
    public ImsPhoneNumberProvider(Context applicationContext) {
        Intrinsics.checkNotNullParameter(applicationContext, "applicationContext");
        ImsPhoneNumberGetter firstGetter = new ImsPhoneNumberGetter(applicationContext, 0);
        // connect only asks the service to bind. connected turns true only when onConnected fires,
        // and until then getOwnNumber returns null.
        firstGetter.connect();
        ImsPhoneNumberGetter secondGetter = new ImsPhoneNumberGetter(applicationContext, 1);
        secondGetter.connect();
        this.getters = new ImsPhoneNumberGetter[]{
                firstGetter,
                secondGetter,
        };
    }

    public final String getPhoneNumber(int slotIndex) {
        return this.getters[slotIndex].getOwnNumber();
    }

    /**
     * Helper class to manage the lifecycle of the connection to {@link SemImsManager}
     */
    public static final class ImsPhoneNumberGetter {
        public SemImsManager imsManager;
        /**
         * Written only by the connection listener callbacks and read in getOwnNumber.
         */
        public boolean connected;
        public final Context context;
        public final int slotIndex;
        public final String tag;

        /**
         * @param applicationContext The application's context.
         * @param slotIndex          The SIM slot index.
         */
        public ImsPhoneNumberGetter(Context applicationContext, int slotIndex) {
            Intrinsics.checkNotNullParameter(applicationContext, "applicationContext");
            this.context = applicationContext;
            this.slotIndex = slotIndex;
            // The slot in the tag keeps log lines from the two getters apart.
            this.tag = "ImsPhoneNumberGetter<" + slotIndex + ">";
        }

        /**
         * Connects to the {@link SemImsManager} service.
         */
        public final void connect() {
            SemImsManager semMImsManagerCreateManager = createManager(this.context, this.slotIndex);
            semMImsManagerCreateManager.connectService();
            // imsManager is assigned after connectService, and the callbacks only touch the
            // connected flag, not this field.
            this.imsManager = semMImsManagerCreateManager;
        }

        /**
         * Retrieves the phone number from the IMS registration state.
         *
         * @return The phone number string, or null if not registered or not connected.
         */
        public final String getOwnNumber() {
            // Returns null when not connected, when there is no registration, or when the
            // registration has no number.
            if (this.connected) {
                SemImsManager semImsManager = this.imsManager;
                String ownNumber = null;
                SemImsRegistration imsRegistration = semImsManager != null ? semImsManager.getImsRegistration() : null;
                if (imsRegistration != null) {
                    ownNumber = imsRegistration.getOwnNumber();
                }

                if (ownNumber != null) {
                    Logger logger = Logger.INSTANCE;
                    if (logger.isDebug()) {
                        // The number is logged only in debug, through the sensitive logger.
                        Logger.debug(logger, this.tag, "ownerNumber: " + ownNumber, null, 4, null);
                    }
                }

                return ownNumber;
            }
            return null;
        }

        /**
         * Creates and returns a new SemImsManager instance with a connection listener.
         */
        public final SemImsManager createManager(Context context, int slotIndex) {
            return new SemImsManager(context, new SemImsManager.ImsServiceConnectionListener() {
                @Override // com.samsung.android.ims.SemImsManager.ImsServiceConnectionListener
                public void onConnected() {
                    Logger.debug(Logger.INSTANCE, ImsPhoneNumberGetter.this.tag, "onConnected", null, 4, null);
                    ImsPhoneNumberGetter.this.connected = true;
                }

                @Override // com.samsung.android.ims.SemImsManager.ImsServiceConnectionListener
                public void onDisconnected() {
                    Logger.debug(Logger.INSTANCE, ImsPhoneNumberGetter.this.tag, "onDisconnected", null, 4, null);
                    // After a disconnect, getOwnNumber returns null until onConnected fires again.
                    // The same manager is kept and no reconnect is started here.
                    ImsPhoneNumberGetter.this.connected = false;
                }
            }, slotIndex);
        }
    }

    public static final class Companion {
        public Companion() {}

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
