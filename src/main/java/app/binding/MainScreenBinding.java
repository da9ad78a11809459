/*
 * Binds the main screen layout and its one variable, count. mapBindings fills a 21-slot array from
 * the static id table, and the long constructor casts the slots into MainScreenBindingBase's
 * fields. setCount, or setVariable with id 8, stores the value, raises flag 0x1 and requests a
 * rebind; executeBindings then takes and clears the flags and, when bit 0x1 or 0x2 is set, shows
 * either the contact list or the no-contacts text depending on whether count is zero.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.SeslProgressBar;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.samsung.android.privacy.view.AvatarImageView;
import com.samsung.android.privacy.view.DefaultExpirationDatePickerLayout;
import com.samsung.android.privateshare.R;

public class MainScreenBinding extends MainScreenBindingBase  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds;

    static {
        // Ids take slots 3 to 20; slots 0 to 2 (root, contactList, noContactsText) have no entry
        // and are located by mapBindings through their binding tags.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.send, 3);
        sViewsWithIds.put(R.id.coordinator_layout, 4);
        sViewsWithIds.put(R.id.appbar, 5);
        sViewsWithIds.put(R.id.collapsing_toolbar_layout, 6);
        sViewsWithIds.put(R.id.toolbar, 7);
        sViewsWithIds.put(R.id.my_number_layout, 8);
        sViewsWithIds.put(R.id.icon, 9);
        sViewsWithIds.put(R.id.setting, 10);
        sViewsWithIds.put(R.id.scrollView, 11);
        sViewsWithIds.put(R.id.selected_contact_list, 12);
        sViewsWithIds.put(R.id.contacts_search_view, 13);
        sViewsWithIds.put(R.id.contact_add_icon_view, 14);
        sViewsWithIds.put(R.id.contact_add_icon, 15);
        sViewsWithIds.put(R.id.active_channel_title, 16);
        sViewsWithIds.put(R.id.contact_layout, 17);
        sViewsWithIds.put(R.id.select_from_contacts_layout, 18);
        sViewsWithIds.put(R.id.date_picker, 19);
        sViewsWithIds.put(R.id.progressBar, 20);
    }
    @NonNull
    public final RelativeLayout root;

        public MainScreenBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
            this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 21, sIncludes, sViewsWithIds));
        }
        public MainScreenBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
            // Arguments follow the base parameter order, not slot order; for example contactList
            // is slot 1 and noContactsText slot 2.
            super(bindingComponent, root, 0
                , (TextView) bindings[16]
                , (AppBarLayout) bindings[5]
                , (CollapsingToolbarLayout) bindings[6]
                , (ImageButton) bindings[15]
                , (FrameLayout) bindings[14]
                , (LinearLayout) bindings[17]
                , (RecyclerView) bindings[1]
                , (TextView) bindings[2]
                , (SearchView) bindings[13]
                , (CoordinatorLayout) bindings[4]
                , (DefaultExpirationDatePickerLayout) bindings[19]
                , (AvatarImageView) bindings[9]
                , (RelativeLayout) bindings[8]
                , (SeslProgressBar) bindings[20]
                , (NestedScrollView) bindings[11]
                , (LinearLayout) bindings[18]
                , (RecyclerView) bindings[12]
                , (Button) bindings[3]
                , (ImageView) bindings[10]
                , (Toolbar) bindings[7]
            );
            // The two tagged views and then the root have their plain tags cleared once mapped,
            // before setRootTag records this binding on the root.
            this.contactList.setTag(null);
            this.noContactsText.setTag(null);
            this.root = (RelativeLayout) bindings[0];
            this.root.setTag(null);
            setRootTag(root);
            invalidateAll();
        }
        @Override
        public void invalidateAll() {
            synchronized(this) {
                    // Flag 0x2, invalidate all, makes the next pass apply count even if it was
                    // never set; during construction it also replaces the all-ones initial value.
                    mDirtyFlags = 0x2L;
            }
            requestRebind();
        }

        @Override
        public boolean hasPendingBindings() {
            synchronized(this) {
                if (mDirtyFlags != 0) {
                    return true;
                }
            }
            return false;
        }

        @Override
        public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

        @Override
        public void setCount(@Nullable Integer Count) {
            // The value is written before the flag is raised under the lock, so a pass that sees
            // flag 0x1 also reads the new count.
            this.mCount = Count;
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            // Property id 8 is the same id setVariable accepts for count.
            notifyPropertyChanged(8);
            super.requestRebind();
        }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Flags are copied and cleared in one locked step, so a setCount arriving mid-pass raises
        // the flag again and stays pending instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
            int contactListVisibility = 0;

        Integer count = mCount;
        int noContactsVisibility = 0;

        // Either the count flag or the invalidate-all flag triggers the update; for example, right
        // after construction the flags are 0x2 and count is unset, so countIsZero is true.
        if ((dirtyFlags & 0x3L) != 0) {
                // a null count unboxes to 0
                boolean countIsZero = ViewDataBinding.safeUnbox(count) == 0;
            if((dirtyFlags & 0x3L) != 0) {
                if(countIsZero) {
                        dirtyFlags |= 0x8L;
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x4L;
                        dirtyFlags |= 0x10L;
                }
            }


                // the contact list is hidden and the empty text shown when the count is zero
                contactListVisibility = (countIsZero) ? (View.GONE) : (View.VISIBLE);
                noContactsVisibility = (countIsZero) ? (View.VISIBLE) : (View.GONE);
        }
        // When neither flag is set the views are left untouched.
        if ((dirtyFlags & 0x3L) != 0) {

            // For example count 3 gives contactList VISIBLE and noContactsText GONE; count 0 or
            // null gives the reverse.
            this.contactList.setVisibility(contactListVisibility);
            this.noContactsText.setVisibility(noContactsVisibility);
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): count
        flag 1 (0x2L): invalidate all
    flag mapping end*/

        @Override
        public boolean setVariable(int variableId, Object variable) {
            // Id 8 is the only variable; any other id returns false to report it was not handled.
            if (variableId == 8) {
                // The cast throws ClassCastException if the value is not an Integer; null passes
                // through and later counts as zero.
                setCount((Integer) variable);
                return true;
            }
            return false;
        }
}
