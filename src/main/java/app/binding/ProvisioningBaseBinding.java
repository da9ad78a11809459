/*
 * Holds the provisioning screen's views that other code reaches directly, together with a
 * ProvisioningViewModel variable. The constructor stores each view argument in the field of the
 * same name, in parameter order. setModel is left to the concrete binding, which keeps the model
 * in mModel and reads it in executeBindings to choose which sections are visible. Many arguments
 * share a type, so a subclass that passes two of them in swapped order still compiles but binds
 * the wrong view.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.SeslProgressBar;
import androidx.databinding.ViewDataBinding;

import viewmodel.ProvisioningViewModel;

public abstract class ProvisioningBaseBinding extends ViewDataBinding {
    public final CheckBox addIconCheckBox;
    public final RelativeLayout addIconCheckboxArea;
    public final TextView addIconCheckboxText;
    public final Button agreeButton;
    public final LinearLayout checkboxArea;
    public final CheckBox crossBorderCheckBox;
    public final RelativeLayout crossBorderCheckboxArea;
    public final LinearLayout crossBorderCheckboxBackground;
    public final TextView crossBorderCheckboxText;
    public final RelativeLayout linkContentArea;
    /**
     * ProvisioningBinding sets this layout's visibility from model.isLegalInformationDisplayed().
     * It has no ID and is found by binding tag.
     */
    public final LinearLayout legalInformationLayout;
    public final TextView linkContentText;
    public final LinearLayout linkLegalContent;
    public final LinearLayout overallLayout;
    public final LinearLayout permissionArea;
    public final TextView permissionBottomDesc;
    public final TextView permissionCallDescription;
    public final TextView permissionCallTitle;
    public final TextView permissionContactDescription;
    public final TextView permissionContactTitle;
    /**
     * ProvisioningBinding fills this text from a format string resource. Like the layout above, it
     * is found by tag rather than by ID.
     */
    public final TextView permissionTitle;
    public final TextView permissionMusicAudioDescription;
    public final TextView permissionMusicAudioTitle;
    public final TextView permissionNotificationsDescription;
    public final TextView permissionNotificationsTitle;
    public final TextView permissionOptimizeText;
    public final TextView permissionPhotosVideosDescription;
    public final TextView permissionPhotosVideosTitle;
    public final SeslProgressBar progressBar;
    public final ScrollView scrollView;
    public final TextView welcomeGuideDescription;
    public final TextView welcomeGuideSummary;
    public final TextView welcomeTitle;

    /**
     * May be null. In that case ProvisioningBinding treats both visibility conditions as false and
     * hides every section that depends on them.
     */
    public ProvisioningViewModel mModel;

    /**
     * _localFieldCount goes straight to ViewDataBinding, and ProvisioningBinding passes 0. The
     * remaining parameters follow the same order as the field declarations above.
     */
    public ProvisioningBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
        CheckBox addIconCheckBox, RelativeLayout addIconCheckboxArea,
        TextView addIconCheckboxText, Button agreeButton, LinearLayout checkboxArea,
        CheckBox crossBorderCheckBox, RelativeLayout crossBorderCheckboxArea,
        LinearLayout crossBorderCheckboxBackground, TextView crossBorderCheckboxText,
        RelativeLayout linkContentArea, LinearLayout legalInformationLayout, TextView linkContentText,
        LinearLayout linkLegalContent, LinearLayout overallLayout, LinearLayout permissionArea,
        TextView permissionBottomDesc,
        TextView permissionCallDescription, TextView permissionCallTitle,
        TextView permissionContactDescription, TextView permissionContactTitle,
        TextView permissionTitle, TextView permissionMusicAudioDescription,
        TextView permissionMusicAudioTitle, TextView permissionNotificationsDescription,
        TextView permissionNotificationsTitle, TextView permissionOptimizeText,
        TextView permissionPhotosVideosDescription, TextView permissionPhotosVideosTitle,
        SeslProgressBar progressBar, ScrollView scrollView, TextView welcomeGuideDescription,
        TextView welcomeGuideSummary, TextView welcomeTitle) {
        super(_bindingComponent, _root, _localFieldCount);
        this.addIconCheckBox = addIconCheckBox;
        this.addIconCheckboxArea = addIconCheckboxArea;
        this.addIconCheckboxText = addIconCheckboxText;
        this.agreeButton = agreeButton;
        this.checkboxArea = checkboxArea;
        this.crossBorderCheckBox = crossBorderCheckBox;
        this.crossBorderCheckboxArea = crossBorderCheckboxArea;
        this.crossBorderCheckboxBackground = crossBorderCheckboxBackground;
        this.crossBorderCheckboxText = crossBorderCheckboxText;
        this.linkContentArea = linkContentArea;
        this.legalInformationLayout = legalInformationLayout;
        this.linkContentText = linkContentText;
        this.linkLegalContent = linkLegalContent;
        this.overallLayout = overallLayout;
        this.permissionArea = permissionArea;
        this.permissionBottomDesc = permissionBottomDesc;
        this.permissionCallDescription = permissionCallDescription;
        this.permissionCallTitle = permissionCallTitle;
        this.permissionContactDescription = permissionContactDescription;
        this.permissionContactTitle = permissionContactTitle;
        this.permissionTitle = permissionTitle;
        this.permissionMusicAudioDescription = permissionMusicAudioDescription;
        this.permissionMusicAudioTitle = permissionMusicAudioTitle;
        this.permissionNotificationsDescription = permissionNotificationsDescription;
        this.permissionNotificationsTitle = permissionNotificationsTitle;
        this.permissionOptimizeText = permissionOptimizeText;
        this.permissionPhotosVideosDescription = permissionPhotosVideosDescription;
        this.permissionPhotosVideosTitle = permissionPhotosVideosTitle;
        this.progressBar = progressBar;
        this.scrollView = scrollView;
        this.welcomeGuideDescription = welcomeGuideDescription;
        this.welcomeGuideSummary = welcomeGuideSummary;
        this.welcomeTitle = welcomeTitle;
    }

    /**
     * ProvisioningBinding's implementation stores the model, sets dirty bit 0x1 and requests a
     * rebind. Changes inside the model are not observed, so visibility only refreshes after
     * another setModel call or invalidateAll.
     */
    public abstract void setModel(ProvisioningViewModel model);
}
