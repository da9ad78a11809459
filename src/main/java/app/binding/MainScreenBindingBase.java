/*
 * Abstract holder for the main screen's views and its count variable. The constructor fixes twenty
 * views in final fields, among them the app bar and toolbar, a search view, two RecyclerViews, a
 * date picker layout, a send Button and a progress bar. mCount keeps the last value given to
 * setCount, which MainScreenBinding implements to schedule a rebind that reads it.
 */
package app.binding;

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
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.samsung.android.privacy.view.AvatarImageView;
import com.samsung.android.privacy.view.DefaultExpirationDatePickerLayout;

public abstract class MainScreenBindingBase extends ViewDataBinding  {

    @NonNull
    public final TextView activeChannelTitle;
    @NonNull
    public final AppBarLayout appBar;
    @NonNull
    public final CollapsingToolbarLayout collapsingToolbar;
    @NonNull
    public final ImageButton contactAddButton;
    @NonNull
    public final FrameLayout contactAddIconView;
    @NonNull
    public final LinearLayout contactLayout;
    /**
     * Its visibility is driven by count in MainScreenBinding: shown when count is non-zero.
     */
    @NonNull
    public final RecyclerView contactList;
    /**
     * Shown instead of contactList when count is zero or null.
     */
    @NonNull
    public final TextView noContactsText;
    @NonNull
    public final SearchView searchView;
    @NonNull
    public final CoordinatorLayout coordinatorLayout;
    @NonNull
    public final DefaultExpirationDatePickerLayout datePicker;
    @NonNull
    public final AvatarImageView avatarIcon;
    @NonNull
    public final RelativeLayout myNumberLayout;
    @NonNull
    public final SeslProgressBar progressBar;
    @NonNull
    public final NestedScrollView scrollView;
    @NonNull
    public final LinearLayout selectContactLayout;
    /**
     * Separate from contactList; count does not change its visibility.
     */
    @NonNull
    public final RecyclerView selectedContactList;
    @NonNull
    public final Button sendButton;
    @NonNull
    public final ImageView settingsIcon;
    @NonNull
    public final Toolbar toolbar;
    // variables
    @Nullable
    public Integer mCount;

    /**
     * In MainScreenBinding this stores count and schedules a pass that toggles contactList and
     * noContactsText.
     */
    public abstract void setCount(@Nullable Integer count);

    /**
     * Takes twenty views in a fixed order; several pairs share a type (two RecyclerViews, two
     * TextViews, two LinearLayouts), so a swapped argument compiles but stores the wrong view.
     */
    public MainScreenBindingBase(@Nullable Object _bindingComponent, @NonNull View _root,
        int _localFieldCount, TextView activeChannelTitle, AppBarLayout appBar, CollapsingToolbarLayout collapsingToolbar, ImageButton contactAddButton, FrameLayout contactAddIconView, LinearLayout contactLayout, RecyclerView contactList, TextView noContactsText, SearchView searchView, CoordinatorLayout coordinatorLayout, DefaultExpirationDatePickerLayout datePicker, AvatarImageView avatarIcon, RelativeLayout myNumberLayout, SeslProgressBar progressBar, NestedScrollView scrollView, LinearLayout selectContactLayout, RecyclerView selectedContactList, Button sendButton, ImageView settingsIcon, Toolbar toolbar) {
            super(_bindingComponent, _root, _localFieldCount);
            this.activeChannelTitle = activeChannelTitle;
            this.appBar = appBar;
            this.collapsingToolbar = collapsingToolbar;
            this.contactAddButton = contactAddButton;
            this.contactAddIconView = contactAddIconView;
            this.contactLayout = contactLayout;
            this.contactList = contactList;
            this.noContactsText = noContactsText;
            this.searchView = searchView;
            this.coordinatorLayout = coordinatorLayout;
            this.datePicker = datePicker;
            this.avatarIcon = avatarIcon;
            this.myNumberLayout = myNumberLayout;
            this.progressBar = progressBar;
            this.scrollView = scrollView;
            this.selectContactLayout = selectContactLayout;
            this.selectedContactList = selectedContactList;
            this.sendButton = sendButton;
            this.settingsIcon = settingsIcon;
            this.toolbar = toolbar;
    }
}
