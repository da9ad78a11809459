/*
 * Builds sharing shortcuts for recently used recipients. getShortcutTargets selects members from
 * the subscribed hashed phone number and the last sent members, takes each one's display name from
 * contacts or the member record, draws a circular icon from its thumbnail or a generated avatar,
 * and wraps it in a long-lived shortcut whose VIEW intent opens createShareUrl for the member's
 * channel. Any exception during the loop discards every shortcut built so far and yields an empty
 * list.
 */
package app.share;

import android.content.Context;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.graphics.drawable.IconCompat;

import com.samsung.android.privacy.data.Member;
import com.samsung.android.privacy.data.Recipient;
import com.samsung.android.privacy.view.DefaultAvatar;
import com.samsung.android.privacy.view.LetterTileAvatar;
import com.samsung.android.privateshare.R;

import java.io.FileDescriptor;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import app.di.Logger;
import androidx.core.app.Person;
import androidx.core.content.pm.ShortcutInfoCompat;
import kotlin.io.CloseableKt;
import androidx.core.graphics.drawable.DrawableKt;
import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.SetsKt;
import kotlin.collections.CollectionsKt;
import kotlin.collections.CollectionsKt;

/**
 * Generates shortcuts used in android sharing
 */
public final class ShortCutTargetGetter {

    public static final Companion Companion = new Companion(null);
    public final RecentMemberSelector fileRecipientsGetter;
    public final SubscribedPhoneNumberGetter hashedPhoneNumberGetter;
    public final ContactsGetter contactsGetter;

    public ShortCutTargetGetter(RecentMemberSelector fileRecipientsGetter, SubscribedPhoneNumberGetter hashedPhoneNumberGetter, ContactsGetter contactsGetter) {
        Intrinsics.checkNotNullParameter(fileRecipientsGetter, "fileRecipientsGetter");
        Intrinsics.checkNotNullParameter(hashedPhoneNumberGetter, "hashedPhoneNumberGetter");
        Intrinsics.checkNotNullParameter(contactsGetter, "contactsGetter");
        this.fileRecipientsGetter = fileRecipientsGetter;
        this.hashedPhoneNumberGetter = hashedPhoneNumberGetter;
        this.contactsGetter = contactsGetter;
    }

    @NonNull
    public final RoundedBitmapDrawable createAvatarIcon(@NonNull Context context, @NonNull String displayName) {
        Resources resources = context.getResources();
        // Width and height both come from the same dimension resource, so avatars are square
        // before being made circular.
        int iconSize = resources.getDimensionPixelSize(R.dimen.toolbar_my_number_size);
        // A name starting with a letter gets a letter tile, anything else the default avatar; an
        // empty name makes charAt(0) throw, which getShortcutTargets handles by clearing its whole
        // list.
        return Character.isLetter(displayName.charAt(0)) ? new LetterTileAvatar(context, displayName).createRoundedBitmapDrawable(iconSize, iconSize) : new DefaultAvatar(context, displayName, null).createRoundedBitmapDrawable(iconSize, iconSize);
    }

    @NonNull
    public final String createShareUrl(@NonNull String channelId) {
        Uri.Builder builder = new Uri.Builder();
        builder.scheme("https");
        builder.authority("links.example");
        // Uri.Builder encodes the channel id as the id query value, so a space becomes %20 rather
        // than breaking the URL.
        builder.appendQueryParameter("id", channelId);
        String uri = builder.toString();
        Intrinsics.checkNotNullExpressionValue(uri, "Builder().apply {\n      \u2026 id)\n        }.toString()");
        return uri;
    }


    @NonNull
    public final List<ShortcutInfoCompat> getShortcutTargets(@NonNull Context context, @NonNull List<Member> lastSentEventMembers) {
        List<Member> recentMembers;
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(lastSentEventMembers, "lastSentEventMembers");
        ArrayList shortcutTargets = new ArrayList();
        // One immutable category set is shared by every shortcut built below.
        Set categories = SetsKt.setOf("com.samsung.android.privacy.category.SHARE_TARGET");
        try {
            recentMembers = (List<Member>) fileRecipientsGetter.selectMembers(hashedPhoneNumberGetter.getSubscribedHashedPhoneNumber(), lastSentEventMembers);
            for (Object element : recentMembers) {
                Member member = (Member) element;
                // Looks up only this member's hashed number and uses the first recipient found, if
                // any.
                List<Recipient> findRecipients = CollectionsKt.toList(contactsGetter.findRecipients(CollectionsKt.listOf(member.getHashedPhoneNumber())));
                Recipient firstOrNull = CollectionsKt.getOrNull(findRecipients, 0);
                String displayName = firstOrNull != null ? firstOrNull.getDisplayName() : null;
                // Without a contact match, or when its display name is null, the member's stored
                // name is shown.
                if (displayName == null) {
                    displayName = member.getName();
                }
                RoundedBitmapDrawable roundedDrawable = null;
                // A stored thumbnail is used as is; only members without a decodable one get a
                // generated avatar.
                if (member.getThumbnailUri() != null) {
                    Uri thumbnailUri = member.getThumbnailUri();
                    Intrinsics.checkNotNull(thumbnailUri);
                    Bitmap loadThumbnailBitmap = loadThumbnailBitmap(context, thumbnailUri);
                    // A thumbnail that opens but does not decode yields null and falls back to the
                    // avatar; a thumbnail that cannot be opened throws FileNotFoundException,
                    // which ends the whole loop instead.
                    roundedDrawable = loadThumbnailBitmap != null ? RoundedBitmapDrawableFactory.create(context.getResources(), loadThumbnailBitmap) : createAvatarIcon(context, displayName);
                } else {
                    roundedDrawable = createAvatarIcon(context, displayName);
                }
                Intrinsics.checkNotNullExpressionValue(roundedDrawable, "if (it.thumbnailUri != n\u2026      )\n                }");
                // Set before the bitmap is drawn so the circular mask is applied to the icon.
                roundedDrawable.setCircular(true);
                // Drawn at the drawable's intrinsic size; a null config lets toBitmap choose one.
                IconCompat icon = IconCompat.createWithBitmap(DrawableKt.toBitmap(roundedDrawable, roundedDrawable.getIntrinsicWidth(), roundedDrawable.getIntrinsicHeight(), null));
                Intrinsics.checkNotNullExpressionValue(icon, "createWithBitmap(iconDra\u2026             .toBitmap())");
                // The channel id serves as both the shortcut id and the share URL parameter, and
                // the same display name feeds the short label and the Person.
                shortcutTargets.add(new ShortcutInfoCompat.Builder(context, member.getChannelId()).setShortLabel(displayName).setIcon(icon).setIntent(new Intent("android.intent.action.VIEW", Uri.parse(createShareUrl(member.getChannelId())))).setLongLived(true).setCategories(categories).setPerson(new Person.Builder().setName(displayName).build()).build());
            }
        } catch (Exception exception) {
            String message = exception.getMessage();
            if (message != null) {
                // Only non-null messages are logged, so an exception without a message leaves no
                // log entry.
                Logger.warn$default(Logger.INSTANCE, "ShortCutTargetGetter", message, null, 4, null);
            }
            // Clearing makes the result all or nothing: a failure on any member returns no
            // shortcuts rather than a partial list.
            shortcutTargets.clear();
        }
        return shortcutTargets;
    }

    @Nullable
    public final Bitmap loadThumbnailBitmap(@NonNull Context context, @NonNull Uri thumbnailUri) throws FileNotFoundException {
        Bitmap bitmap;
        // Opens the thumbnail read-only; a null descriptor or null file descriptor returns null,
        // and decodeFileDescriptor also returns null for data it cannot decode.
        AssetFileDescriptor assetFileDescriptor = context.getContentResolver().openAssetFileDescriptor(thumbnailUri, "r");
        if (assetFileDescriptor != null) {
            try {
                FileDescriptor fileDescriptor = assetFileDescriptor.getFileDescriptor();
                if (fileDescriptor != null) {
                    Intrinsics.checkNotNullExpressionValue(fileDescriptor, "fileDescriptor");
                    bitmap = BitmapFactory.decodeFileDescriptor(fileDescriptor, null, null);
                } else {
                    bitmap = null;
                }
            } catch (Throwable throwable) {
                // close the descriptor with the failure attached, then rethrow it
                try {
                    throw throwable;
                } finally {
                    CloseableKt.closeFinally(assetFileDescriptor, throwable);
                }
            }
        } else {
            bitmap = null;
        }
        // Normal-path close; closeFinally ignores a null descriptor, so the null branch above
        // needs no separate handling.
        CloseableKt.closeFinally(assetFileDescriptor, null);
        return bitmap;
    }



    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
