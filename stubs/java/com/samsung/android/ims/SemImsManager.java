// Stand-in for Samsung's framework class com.samsung.android.ims.SemImsManager (the IMS service of
// one SIM slot, not in AOSP). Only the members the app calls. connectService() connects at once;
// the slot's own number is entry <slot> of the comma-separated Java system property
// "privateshare.phone.numbers" (empty or missing entry = not registered).
package com.samsung.android.ims;

import android.content.Context;

public class SemImsManager {
    public static final String PHONE_NUMBERS_PROPERTY = "privateshare.phone.numbers";

    public interface ImsServiceConnectionListener {
        void onConnected();

        void onDisconnected();
    }

    private final ImsServiceConnectionListener listener;
    private final int phoneId;
    private boolean connected;

    public SemImsManager(Context context, ImsServiceConnectionListener listener, int phoneId) {
        this.listener = listener;
        this.phoneId = phoneId;
    }

    public void connectService() {
        connected = true;
        if (listener != null) {
            listener.onConnected();
        }
    }

    /** The registration of this slot, or null when the slot has no number (not registered). */
    public SemImsRegistration getImsRegistration() {
        if (!connected) {
            return null;
        }
        String[] numbers = System.getProperty(PHONE_NUMBERS_PROPERTY, "").split(",", -1);
        if (phoneId < 0 || phoneId >= numbers.length || numbers[phoneId].trim().isEmpty()) {
            return null;
        }
        return new SemImsRegistration(numbers[phoneId].trim());
    }
}
