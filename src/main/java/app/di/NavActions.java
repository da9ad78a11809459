/*
 * Builds the Navigation component's NavDirections for three global actions: going home, opening
 * contact selection with file URIs and an entry value, and opening settings with an entry value.
 * Factory, held as Companion, creates all three, and the static methods under two naming schemes
 * forward to it, as do NavigationDirections and NavigationDirectionsAlt. Each direction pairs an
 * action id resource with a Bundle of arguments that the navigation controller reads when it
 * navigates. The home action has no arguments and uses the library's ActionOnlyNavDirections.
 */
package app.di;

import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;

import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import com.samsung.android.privacy.view.SelectContactsFragment;
import com.samsung.android.privacy.view.SettingFragment;
import com.samsung.android.privateshare.R;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.io.Serializable;
import java.util.Arrays;

public final class NavActions {
    /**
     * Created with a null default-constructor marker; Factory keeps no state, so one shared
     * instance serves all callers.
     */
    public static final Factory Companion = new Factory(null);

    // Static forms the generated *Directions classes call (Kotlin: Class.name(...)); they delegate to Companion.
    public static NavDirections home() {
        return Companion.homeAction();
    }

    public static NavDirections nestedNavigationSelectContacts(Uri[] fileUris, SelectContactsFragment.Companion.Entry entry) {
        return Companion.selectContactsAction(fileUris, entry);
    }

    public static NavDirections settingFragment(SettingFragment.Companion.Entry entry) {
        return Companion.settingAction(entry);
    }

    public static final class ActionGlobalNestedNavigationSelectContacts implements NavDirections {
        public final SelectContactsFragment.Companion.Entry entry;
        public final Uri[] fileUris;
        public final int actionId;

        public ActionGlobalNestedNavigationSelectContacts(Uri[] fileUris, SelectContactsFragment.Companion.Entry entry) {
            Intrinsics.checkNotNullParameter(fileUris, "fileUris");
            Intrinsics.checkNotNullParameter(entry, "entry");
            this.fileUris = fileUris;
            this.entry = entry;
            // Fixed for this class; the id names the action in the navigation graph resource.
            this.actionId = R.id.action_global_nested_navigation_select_contacts;
        }

        @Override
        public int getActionId() {
            return this.actionId;
        }

        /**
         * Builds a new Bundle on each call, with fileUris as a Parcelable array under "fileUris"
         * and entry under "entry". Entry's type is checked at run time, Parcelable first and then
         * Serializable; if it is neither, the key is left out and the destination gets no entry
         * argument.
         */
        @Override
        public Bundle getArguments() {
            Bundle bundle = new Bundle();
            bundle.putParcelableArray("fileUris", this.fileUris);
            if (Parcelable.class.isAssignableFrom(SelectContactsFragment.Companion.Entry.class)) {
                bundle.putParcelable("entry", (Parcelable) (Object) this.entry);
            } else if (Serializable.class.isAssignableFrom(SelectContactsFragment.Companion.Entry.class)) {
                bundle.putSerializable("entry", this.entry);
            }
            return bundle;
        }

        @Override
        public boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof ActionGlobalNestedNavigationSelectContacts)) {
                return false;
            }
            ActionGlobalNestedNavigationSelectContacts that = (ActionGlobalNestedNavigationSelectContacts) other;
            // Kotlin's areEqual falls back to Object.equals, which for arrays means identity, so
            // two actions are equal only when they hold the same array instance; entry is compared
            // by reference.
            if (!Intrinsics.areEqual(this.fileUris, that.fileUris)) {
                return false;
            }
            return this.entry == that.entry;
        }

        @Override
        public int hashCode() {
            // Arrays.hashCode hashes the URIs by content, so instances that are equal under equals
            // always have equal hash codes.
            return (Arrays.hashCode(this.fileUris) * 31) + this.entry.hashCode();
        }

        @Override
        public String toString() {
            // Arrays.toString lists the URIs instead of printing the array's identity hash.
            return "ActionGlobalNestedNavigationSelectContacts(fileUris=" + Arrays.toString(this.fileUris) + ", entry=" + this.entry + ")";
        }
    }

    public static final class ActionGlobalSettingFragment implements NavDirections {
        public final SettingFragment.Companion.Entry entry;
        public final int actionId;

        /**
         * Passes null with mask 1, so the bridge constructor substitutes Entry.HOME; the
         * no-argument form always targets the HOME entry.
         */
        public ActionGlobalSettingFragment() {
            this((SettingFragment.Companion.Entry) null, 1, (DefaultConstructorMarker) null);
        }

        public ActionGlobalSettingFragment(SettingFragment.Companion.Entry entry) {
            Intrinsics.checkNotNullParameter(entry, "entry");
            this.entry = entry;
            this.actionId = R.id.action_global_settingFragment;
        }

        // Default-argument bridge: bit 1 of the mask means the entry was omitted.
        public ActionGlobalSettingFragment(SettingFragment.Companion.Entry entry, int mask, DefaultConstructorMarker marker) {
            // With mask 0 the passed entry is used and must be non-null, or the null check in the
            // next constructor throws.
            this((mask & 1) != 0 ? SettingFragment.Companion.Entry.HOME : entry);
        }

        @Override
        public int getActionId() {
            return this.actionId;
        }

        @Override
        public Bundle getArguments() {
            // Uses the same Parcelable-then-Serializable choice as the contact action; the new
            // Bundle holds only "entry".
            Bundle bundle = new Bundle();
            if (Parcelable.class.isAssignableFrom(SettingFragment.Companion.Entry.class)) {
                bundle.putParcelable("entry", (Parcelable) (Object) this.entry);
            } else if (Serializable.class.isAssignableFrom(SettingFragment.Companion.Entry.class)) {
                bundle.putSerializable("entry", this.entry);
            }
            return bundle;
        }

        @Override
        public boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof ActionGlobalSettingFragment)) {
                return false;
            }
            ActionGlobalSettingFragment that = (ActionGlobalSettingFragment) other;
            return this.entry == that.entry;
        }

        @Override
        public int hashCode() {
            return this.entry.hashCode();
        }

        @Override
        public String toString() {
            return "ActionGlobalSettingFragment(entry=" + this.entry + ")";
        }
    }

    /**
     * Gives the same result as home(): a new ActionOnlyNavDirections on each call, with no
     * arguments.
     */
    public static final NavDirections actionGlobalNestedNavigationHome() {
        return Companion.homeAction();
    }

    public static final NavDirections actionGlobalNestedNavigationSelectContacts(Uri[] fileUris, SelectContactsFragment.Companion.Entry entry) {
        return Companion.selectContactsAction(fileUris, entry);
    }

    public static final NavDirections actionGlobalSettingFragment(SettingFragment.Companion.Entry entry) {
        return Companion.settingAction(entry);
    }

    /**
     * Stateless; each method returns a new direction object on every call.
     */
    public static final class Factory {
        public Factory() {
        }

        public Factory(DefaultConstructorMarker marker) {
            this();
        }

        public final NavDirections homeAction() {
            // ActionOnlyNavDirections carries only the id, with an empty argument Bundle.
            return new ActionOnlyNavDirections(R.id.action_global_nested_navigation_home);
        }

        /**
         * A null argument fails here, before any direction object is built.
         */
        public final NavDirections selectContactsAction(Uri[] fileUris, SelectContactsFragment.Companion.Entry entry) {
            Intrinsics.checkNotNullParameter(fileUris, "fileUris");
            Intrinsics.checkNotNullParameter(entry, "entry");
            return new ActionGlobalNestedNavigationSelectContacts(fileUris, entry);
        }

        public final NavDirections settingAction(SettingFragment.Companion.Entry entry) {
            Intrinsics.checkNotNullParameter(entry, "entry");
            return new ActionGlobalSettingFragment(entry);
        }
    }
}
