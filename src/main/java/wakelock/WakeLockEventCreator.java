/*
 * Rebuilds a WakeLockEvent from a SafeParcelable-format Parcel. It reads the object header to
 * learn where the object ends, reads tagged fields up to that point, and passes the collected
 * values to the WakeLockEvent constructor. Fields may arrive in any order, because each one is
 * matched by its field id.
 */
package wakelock;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.common.stats.WakeLockEvent;

import java.util.ArrayList;

public final class WakeLockEventCreator implements Parcelable.Creator {

    @Override
    public final Object createFromParcel(Parcel parcel) {
        // validateObjectHeader returns the parcel position where this object's data ends, and the
        // loop stops there.
        int end = SafeParcelReader.validateObjectHeader(parcel);
        // These defaults stand for fields absent from the parcel: 0, 0.0, false, or null for the
        // strings and the list.
        ArrayList<String> workSource = null;
        long timeMillis = 0L;
        long elapsedRealtime = 0L;
        long timeout = 0L;
        int eventType = 0;
        int versionCode = 0;
        int wakeLockType = 0;
        int deviceState = 0;
        boolean flag = false;
        String wakeLockName = null;
        String extraName = null;
        String secondaryName = null;
        String wakeLockKey = null;
        String packageName = null;
        float powerLevel = 0.0F;

        while(parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            // A repeated field id overwrites the earlier value, so the last one read wins.
            switch(SafeParcelReader.getFieldId(header)) {
                case 1:
                    versionCode = SafeParcelReader.readInt(parcel, header);
                    break;
                case 2:
                    timeMillis = SafeParcelReader.readLong(parcel, header);
                    break;
                case 4:
                    wakeLockName = SafeParcelReader.createString(parcel, header);
                    break;
                case 5:
                    wakeLockType = SafeParcelReader.readInt(parcel, header);
                    break;
                case 6:
                    workSource = SafeParcelReader.createStringList(parcel, header);
                    break;
                case 8:
                    elapsedRealtime = SafeParcelReader.readLong(parcel, header);
                    break;
                case 10:
                    secondaryName = SafeParcelReader.createString(parcel, header);
                    break;
                case 11:
                    eventType = SafeParcelReader.readInt(parcel, header);
                    break;
                case 12:
                    wakeLockKey = SafeParcelReader.createString(parcel, header);
                    break;
                case 13:
                    packageName = SafeParcelReader.createString(parcel, header);
                    break;
                case 14:
                    deviceState = SafeParcelReader.readInt(parcel, header);
                    break;
                case 15:
                    powerLevel = SafeParcelReader.readFloat(parcel, header);
                    break;
                case 16:
                    timeout = SafeParcelReader.readLong(parcel, header);
                    break;
                case 17:
                    extraName = SafeParcelReader.createString(parcel, header);
                    break;
                case 18:
                    flag = SafeParcelReader.readBoolean(parcel, header);
                    break;
                default:
                    // Ids not listed, such as 3, 7 and 9, are skipped by their encoded length, so
                    // a parcel with extra fields still parses.
                    SafeParcelReader.skipUnknownField(parcel, header);
            }
        }

        // Throws if reading did not stop exactly at end, rather than returning an event built from
        // a misread parcel.
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new WakeLockEvent(versionCode, timeMillis, eventType, wakeLockName, wakeLockType, workSource, wakeLockKey,
                elapsedRealtime, deviceState, secondaryName, packageName, powerLevel, timeout, extraName, flag);
    }

    @Override
    public final Object[] newArray(int size) {
        // Typed as WakeLockEvent[] so that Parcel can fill arrays of events made by this creator.
        return new WakeLockEvent[size];
    }

}
