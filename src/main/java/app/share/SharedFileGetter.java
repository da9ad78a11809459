/*
 * Copies each shared content Uri into its own temporary file and describes it as a SharedFile
 * holding the source Uri, the copy and its MIME type. createTempFilePath builds each target path
 * from the temp directory, a clock reading and a cleaned display name, and getSharedFiles uses it
 * for every Uri in order before copying.
 */
package app.share;

import android.net.Uri;

import androidx.annotation.NonNull;

import com.samsung.android.privacy.data.MimeType;
import com.samsung.android.privacy.data.SharedFile;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import app.di.Clock;
import app.di.Logger;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.CollectionsKt;

public final class SharedFileGetter {

    public static final Companion Companion = new Companion(null);
    public final Clock nanoTimeGetter;
    public final FileDisplayNameGetter fileDisplayNameGetter;
    public final FileCopier fileCopier;
    public final MimeTypeGetter mimeTypeGetter;
    public final TempFileLocator tempFilePathGenerator;

    public SharedFileGetter(Clock nanoTimeGetter, FileDisplayNameGetter fileDisplayNameGetter, FileCopier fileCopier, MimeTypeGetter mimeTypeGetter, TempFileLocator tempFilePathGenerator) {
        Intrinsics.checkNotNullParameter(nanoTimeGetter, "nanoTimeGetter");
        Intrinsics.checkNotNullParameter(fileDisplayNameGetter, "fileDisplayNameGetter");
        Intrinsics.checkNotNullParameter(fileCopier, "fileCopier");
        Intrinsics.checkNotNullParameter(mimeTypeGetter, "mimeTypeGetter");
        Intrinsics.checkNotNullParameter(tempFilePathGenerator, "tempFilePathGenerator");
        this.nanoTimeGetter = nanoTimeGetter;
        this.fileDisplayNameGetter = fileDisplayNameGetter;
        this.fileCopier = fileCopier;
        this.mimeTypeGetter = mimeTypeGetter;
        this.tempFilePathGenerator = tempFilePathGenerator;
    }


    @NonNull
    public final String createTempFilePath(@NonNull Uri fileUri) {
        Intrinsics.checkNotNullParameter(fileUri, "fileUri");
        StringBuilder sb = new StringBuilder();
        // The clock value is appended directly to the directory string, so the directory must end
        // with a separator; for example /cache/tmp/ with 12345 and name b.jpg gives
        // /cache/tmp/12345/b.jpg.
        sb.append(tempFilePathGenerator.getTempDirectory());
        sb.append(nanoTimeGetter.now());
        sb.append('/');
        String string = fileDisplayNameGetter.getDisplayName(fileUri);
        if (string != null) {
            // Keeps only the last path segment, so a display name such as a/../b.jpg becomes
            // b.jpg.
            string = new File(string).getName();
        }
        // Null, empty, . and .. names are replaced by Unknown, so the path always ends in a real
        // file name.
        if (string == null || string.isEmpty() || string.equals(".") || string.equals("..")) {
            string = "Unknown";
        }
        sb.append(string);
        return sb.toString();
    }


    @NonNull
    public final List<SharedFile> getSharedFiles(@NonNull List<? extends Uri> fileUris) {
        Intrinsics.checkNotNullParameter(fileUris, "fileUris");
        // Presized to the input list's size via collectionSizeOrDefault.
        ArrayList<SharedFile> arrayList = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(fileUris, 10));
        Iterator it = fileUris.iterator();
        while(true) {
            if (it.hasNext()) {
                Uri url = (Uri) it.next();
                Logger logger = Logger.INSTANCE;
                if (logger.isDebug()) {
                    Logger.verbose$default(logger, "SharedFileGetter", "url: " + url, null, 4, null);
                }
                String tempFilePath = createTempFilePath(url);
                File tempFile = new File(tempFilePath);
                // The copy is made before the MIME type is checked, so for a Uri without a MIME
                // type the file is already written when the exception aborts the whole call; no
                // temp files are removed here.
                FileCopier.copy$default(fileCopier, url, tempFile, false, 4, null);
                MimeType mimeType = mimeTypeGetter.getMimeType(url);
                if (mimeType == null) {
                    throw new IllegalArgumentException("mimeType is null");
                }
                SharedFile sharedFile = new SharedFile(url, tempFile, mimeType, null);
                arrayList.add(sharedFile);
            } else {
                // An empty input returns an empty list without touching the clock or the copier.
                return arrayList;
            }
        }
    }

    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
