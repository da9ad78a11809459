/*
 * Declares the view fields and bindable variables of a history list item, plus the entry points
 * that inflate its layout. The inflate overload without a component uses DataBindingUtil's default
 * component and delegates to the overload that calls inflateInternal with the holder_history
 * layout. Subclasses implement the abstract setters, which write the variable fields. Their
 * executeBindings then reads those fields to update the views.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SeslProgressBar;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.samsung.android.privacy.view.ThumbnailImageView;

public abstract class HolderHistoryBaseBinding extends ViewDataBinding {
    public final CheckBox checkBox;

    public final ImageView fileIcon;

    public final LinearLayout itemLayout;

    public final RelativeLayout contentLayout;

    public final ImageView errorIcon;

    public final FrameLayout fileImageLayout;

    public final TextView fileNameText;

    public final TextView subtitleText;

    public final SeslProgressBar progressBar;

    public final FrameLayout progressLayout;

    public final ThumbnailImageView thumbnail;

    public com.samsung.android.privacy.data.FileLogCard mFileLogCard;

    /**
     * The Boolean fields start as null. HolderHistoryBinding reads them through safeUnbox, so a
     * null value behaves as false there.
     */
    public Boolean mSelectable;

    public Boolean mProcessing;

    public String mSubtitle;

    public viewmodel.HistoryViewModel.ViewMode mViewMode;

    public Boolean mFailed;

    /**
     * _localFieldCount goes straight to ViewDataBinding. Each view argument is stored in the field
     * of the same name, so subclasses must pass views in exactly this parameter order.
     */
    public HolderHistoryBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
        CheckBox checkBox, ImageView fileIcon, LinearLayout itemLayout,
        RelativeLayout contentLayout, ImageView errorIcon, FrameLayout fileImageLayout,
        TextView fileNameText, TextView subtitleText, SeslProgressBar progressBar,
        FrameLayout progressLayout, ThumbnailImageView thumbnail) {
        super(_bindingComponent, _root, _localFieldCount);
        this.checkBox = checkBox;
        this.fileIcon = fileIcon;
        this.itemLayout = itemLayout;
        this.contentLayout = contentLayout;
        this.errorIcon = errorIcon;
        this.fileImageLayout = fileImageLayout;
        this.fileNameText = fileNameText;
        this.subtitleText = subtitleText;
        this.progressBar = progressBar;
        this.progressLayout = progressLayout;
        this.thumbnail = thumbnail;
    }

    /**
     * Same as the overload below, called with DataBindingUtil.getDefaultComponent() as the
     * component.
     */
    public static HolderHistoryBaseBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static HolderHistoryBaseBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        // attachToRoot decides whether the inflated view is added to root. The returned binding is
        // whatever type the holder_history layout binds to, typed here as this base class.
        return ViewDataBinding.<HolderHistoryBaseBinding>inflateInternal(inflater, com.samsung.android.privateshare.R.layout.holder_history, root, attachToRoot, component);
    }

    /**
     * HolderHistoryBinding's implementation stores the card, and its executeBindings reads only
     * the card's file name.
     */
    public abstract void setFileLogCard(com.samsung.android.privacy.data.FileLogCard fileLogCard);

    public abstract void setSelectable(Boolean selectable);

    public abstract void setProcessing(Boolean processing);

    public abstract void setFailed(Boolean failed);

    public abstract void setViewMode(viewmodel.HistoryViewModel.ViewMode viewMode);

    public abstract void setSubtitle(String subtitle);
}
