/*
 * Holds final references to the views of the About screen: app name, version name and description
 * texts inside a version info area, an update button with a progress bar, privacy notice and
 * open-source license buttons, and a collapsing app bar with toolbar above a nested scroll view.
 * Nothing here looks views up; a subclass such as AboutBinding finds each one and passes it to the
 * constructor, which assigns every field once.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SeslProgressBar;
import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

public abstract class AboutBaseBinding extends ViewDataBinding {
    public final TextView appName;

    public final AppBarLayout appBar;

    public final CollapsingToolbarLayout collapsingToolbar;

    public final Button openSourceLicense;

    public final Button privacyNotice;

    public final SeslProgressBar progressBar;

    public final NestedScrollView scrollView;

    public final Toolbar toolbar;

    public final TextView versionDescription;

    public final LinearLayout versionInfoArea;

    public final TextView versionName;

    public final Button versionUpdate;

    /**
     * The first three arguments go unchanged to ViewDataBinding, and _localFieldCount sizes its
     * table of observed fields; AboutBinding passes 0 because it observes nothing. The views are
     * stored as given, with no null or type check.
     */
    public AboutBaseBinding(Object _bindingComponent, View _root, int _localFieldCount
            , TextView appName
            , AppBarLayout appBar
            , CollapsingToolbarLayout collapsingToolbar
            , Button openSourceLicense
            , Button privacyNotice
            , SeslProgressBar progressBar
            , NestedScrollView scrollView
            , Toolbar toolbar
            , TextView versionDescription
            , LinearLayout versionInfoArea
            , TextView versionName
            , Button versionUpdate
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.appName = appName;
        this.appBar = appBar;
        this.collapsingToolbar = collapsingToolbar;
        this.openSourceLicense = openSourceLicense;
        this.privacyNotice = privacyNotice;
        this.progressBar = progressBar;
        this.scrollView = scrollView;
        this.toolbar = toolbar;
        this.versionDescription = versionDescription;
        this.versionInfoArea = versionInfoArea;
        this.versionName = versionName;
        this.versionUpdate = versionUpdate;
    }
}
