/*
 * Holds the arguments of one SenderService.execute call so that the call can run later, on any
 * thread or executor, as a Runnable.
 */
package app.share;

import android.content.Intent;

import com.samsung.android.privacy.data.Member;
import com.samsung.android.privacy.data.Recipient;
import com.samsung.android.privacy.data.SharedFile;
import com.samsung.android.privacy.worker.SenderService;

public final class SenderTask implements Runnable {
    public final SenderService senderService;
    public final String firstText;
    public final String secondText;
    public final String thirdText;
    public final Recipient[] recipients;
    public final Member[] members;
    public final SharedFile[] sharedFiles;
    public final Intent intent;
    public final int number;

    /**
     * Stores the references exactly as given, with no null checks and no copies. The arrays and
     * the intent are therefore shared with the caller, and changes made to them before run
     * executes are visible to that call.
     */
    public SenderTask(SenderService senderService, String firstText, String secondText, String thirdText, Recipient[] recipients, Member[] members, SharedFile[] sharedFiles, Intent intent, int number) {
        this.senderService = senderService;
        this.firstText = firstText;
        this.secondText = secondText;
        this.thirdText = thirdText;
        this.recipients = recipients;
        this.members = members;
        this.sharedFiles = sharedFiles;
        this.intent = intent;
        this.number = number;
    }

    @Override
    public final void run() {
        // Passes every stored value unchanged to the static execute, with the service as the first
        // argument.
        SenderService.execute(senderService, firstText, secondText, thirdText, recipients, members, sharedFiles, intent, number);
    }
}
