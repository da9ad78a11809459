/*
 * Offers the same three actions as NavigationDirections, with home, selectContacts and settings as
 * the shorter second names. Every static method forwards to Companion, which checks for nulls and
 * delegates to NavActions.Companion, so both directions classes return the same kinds of objects
 * for the same arguments.
 */
package app.di;

import android.net.Uri;

import androidx.navigation.NavDirections;

import com.samsung.android.privacy.view.SelectContactsFragment;
import com.samsung.android.privacy.view.SettingFragment;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class NavigationDirectionsAlt {
    /**
     * Stateless instance built with a null default-constructor marker; every static method below
     * routes through it.
     */
    public static final Companion Companion = new Companion(null);

    // Static forms the generated *Directions classes call (Kotlin: Class.name(...)); they delegate to Companion.
    public static NavDirections actionGlobalNestedNavigationHome() {
        return Companion.homeAction();
    }

    public static NavDirections actionGlobalNestedNavigationSelectContacts(Uri[] fileUris, SelectContactsFragment.Companion.Entry entry) {
        return Companion.selectContactsAction(fileUris, entry);
    }

    public static NavDirections actionGlobalSettingFragment(SettingFragment.Companion.Entry entry) {
        return Companion.settingAction(entry);
    }

    public static NavDirections home() {
        return Companion.homeAction();
    }

    /**
     * Same result as actionGlobalNestedNavigationSelectContacts; the URIs go into the Bundle under
     * "fileUris" when the direction is used.
     */
    public static NavDirections selectContacts(Uri[] fileUris, SelectContactsFragment.Companion.Entry entry) {
        return Companion.selectContactsAction(fileUris, entry);
    }

    /**
     * Takes the entry with no default, unlike the no-argument ActionGlobalSettingFragment
     * constructor, which picks HOME.
     */
    public static NavDirections settings(SettingFragment.Companion.Entry entry) {
        return Companion.settingAction(entry);
    }

    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        public final NavDirections homeAction() {
            return NavActions.Companion.homeAction();
        }

        public final NavDirections selectContactsAction(Uri[] fileUris, SelectContactsFragment.Companion.Entry entry) {
            // Null arguments fail here before NavActions is reached.
            Intrinsics.checkNotNullParameter(fileUris, "fileUris");
            Intrinsics.checkNotNullParameter(entry, "entry");
            return NavActions.Companion.selectContactsAction(fileUris, entry);
        }

        public final NavDirections settingAction(SettingFragment.Companion.Entry entry) {
            Intrinsics.checkNotNullParameter(entry, "entry");
            return NavActions.Companion.settingAction(entry);
        }
    }
}
