/*
 * Declares one method that supplies a list of TelephonyInformation entries.
 */
package app.share;

import com.samsung.android.privacy.data.TelephonyInformation;

import java.util.List;

public interface TelephonyInfoProvider {
   List<TelephonyInformation> getTelephonyInformation();
}
