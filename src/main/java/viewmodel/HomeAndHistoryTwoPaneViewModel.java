/*
 * Holds state shared by a two-pane home and history layout. The incoming bundle is published
 * through LiveData, and the shared name, URIs, channel, view type and share details sit in plain
 * fields. The tablet flag is fixed once at construction from the device type. initData pushes the
 * bundle to observers and stores the share inputs. The channel, view-type and device-existence
 * setters log the old value before overwriting it.
 */
package viewmodel;

import android.net.Uri;
import android.os.Bundle;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.MutableLiveData;

import com.samsung.android.privacy.data.MimeType;
import com.samsung.android.privacy.data.ViewType;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import app.di.Logger;

import kotlin.NoWhenBranchMatchedException;

import app.share.DeviceTypeGetter;

public final class HomeAndHistoryTwoPaneViewModel extends ViewModel {
    public static final Companion Companion = new Companion(null);
    /**
     * Boxed Boolean, so it reads null until a value is set rather than defaulting to false.
     */
    public Boolean nonSamsungDeviceExists;
    public String sharedName;
    public Uri[] sharedUris;
    public final MutableLiveData<Bundle> mutableBundle;
    /**
     * Same object as mutableBundle, but typed as LiveData so code holding this reference can
     * observe without posting values.
     */
    public final LiveData<Bundle> bundle;
    public ViewType viewType;
    public String channelId;
    public boolean isPending;
    public final boolean isTablet;
    public String shareId;
    public String fileKey;
    public MimeType mimeType;

    public HomeAndHistoryTwoPaneViewModel(DeviceTypeGetter deviceTypeGetter) {
        super();
        Intrinsics.checkNotNullParameter(deviceTypeGetter, "deviceTypeGetter");
        // Starts true and is cleared only for PHONE. A device type other than PHONE or TABLET
        // throws NoWhenBranchMatchedException instead of being treated as a tablet.
        boolean tablet = true;
        switch (deviceTypeGetter.getDeviceType()) {
            case PHONE:
                tablet = false;
                break;
            case TABLET:
                break;
            default:
                throw new NoWhenBranchMatchedException();
        }
        this.isTablet = tablet;
        MutableLiveData<Bundle> liveData = new MutableLiveData<>();
        this.mutableBundle = liveData;
        this.bundle = liveData;
    }

    public final String getChannelId() {
        return this.channelId;
    }

    public final LiveData<Bundle> getBundle() {
        return this.bundle;
    }

    public final Boolean getNonSamsungDeviceExists() {
        return this.nonSamsungDeviceExists;
    }

    public final Uri[] getSharedUris() {
        return this.sharedUris;
    }

    public final String getSharedName() {
        return this.sharedName;
    }

    public final ViewType getViewType() {
        return this.viewType;
    }

    public final void initData(Bundle bundle, String sharedName, Uri[] sharedUris) {
        Logger.info$default(Logger.INSTANCE, "HomeAndHistoryTwoPaneViewModel", "initData", null, 4, null);
        // LiveData.setValue must run on the main thread, and active observers receive the new
        // bundle straight away.
        this.mutableBundle.setValue(bundle);
        this.sharedName = sharedName;
        this.sharedUris = sharedUris;
    }

    public final boolean isPending() {
        return this.isPending;
    }

    public final boolean isTablet() {
        return this.isTablet;
    }

    /**
     * The three checks run before any assignment, so a null argument throws and leaves all three
     * fields unchanged.
     */
    public final void setShareInfo(String shareId, String fileKey, MimeType mimeType) {
        Intrinsics.checkNotNullParameter(shareId, "shareId");
        Intrinsics.checkNotNullParameter(fileKey, "fileKey");
        Intrinsics.checkNotNullParameter(mimeType, "mimeType");
        this.shareId = shareId;
        this.fileKey = fileKey;
        this.mimeType = mimeType;
    }

    // Logs the value being replaced, then stores the new one.
    public final void setChannelId(String channelId) {
        StringBuilder message = new StringBuilder();
        message.append("channelId = ");
        message.append(this.channelId);
        Logger.info$default(Logger.INSTANCE, "HomeAndHistoryTwoPaneViewModel", message.toString(), null, 4, null);
        this.channelId = channelId;
    }

    public final void setPending(boolean pending) {
        this.isPending = pending;
    }

    public final void setNonSamsungDeviceExists(Boolean exists) {
        // The log shows the value being replaced, not the new one. Setting true and then false
        // makes the second line read "doesNonSamsungDeviceExist true".
        StringBuilder message = new StringBuilder();
        message.append("doesNonSamsungDeviceExist ");
        message.append(this.nonSamsungDeviceExists);
        Logger.info$default(Logger.INSTANCE, "HomeAndHistoryTwoPaneViewModel", message.toString(), null, 4, null);
        this.nonSamsungDeviceExists = exists;
    }

    public final void setViewType(ViewType viewType) {
        StringBuilder message = new StringBuilder();
        message.append("viewType = ");
        message.append(this.viewType);
        Logger.info$default(Logger.INSTANCE, "HomeAndHistoryTwoPaneViewModel", message.toString(), null, 4, null);
        this.viewType = viewType;
    }

    /**
     * Empty companion; the marker constructor only forwards to the no-argument one.
     */
    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
