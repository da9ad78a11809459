/*
 * Binds the provisioning screen. The model decides whether the legal-information section and two
 * sign-up containers are shown, and the permission title is filled from a format string. setModel,
 * or setVariable with id 13, stores the model, sets bit 0x1 and schedules a rebind; the
 * constructor's invalidateAll sets bit 0x2 instead. executeBindings copies and clears the flags,
 * queries the model when either bit is set, and formats the title only when 0x2 is set. Nothing
 * inside the model is observed, so state changes there reach the views only through setModel or
 * invalidateAll.
 */
package app.binding;

import android.view.View;

public class ProvisioningBinding extends app.binding.ProvisioningBaseBinding {

    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes =
            null;
    /**
     * Maps 31 views with IDs to slots 5 to 35. Slots 0 to 4 are found by binding tag: the root,
     * the legal information layout, the permission title and the two LinearLayouts driven by
     * isSignUpAvailable.
     */
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.samsung.android.privateshare.R.id.scroll_view, 5);
        sViewsWithIds.put(com.samsung.android.privateshare.R.id.overall, 6);
        sViewsWithIds.put(com.samsung.android.privateshare.R.id.welcome_title, 7);
        sViewsWithIds.put(com.samsung.android.privateshare.R.id.welcome_guide_summary, 8);
        sViewsWithIds.put(com.samsung.android.privateshare.R.id.welcome_guide_description, 9);
        sViewsWithIds.put(com.samsung.android.privateshare.R.id.link_content_area, 10);
        sViewsWithIds.put(com.samsung.android.privateshare.R.id.add_icon_checkbox_area, 11);
        sViewsWithIds.put(com.samsung.android.privateshare.R.id.checkbox_area, 12);
        sViewsWithIds.put(com.samsung.android.privateshare.R.id.add_icon_checkbox, 13);
        sViewsWithIds.put(com.samsung.android.privateshare.R.id.add_icon_checkbox_text, 14);
        sViewsWithIds.put(com.samsung.android.privateshare.R.id.link_legal_content, 15);
        sViewsWithIds.put(com.samsung.android.privateshare.R.id.link_content_text, 16);
        sViewsWithIds.put(com.samsung.android.privateshare.R.id.cross_border_checkbox_area, 17);
        sViewsWithIds.put(com.samsung.android.privateshare.R.id.cross_border_checkbox_background, 18);
        sViewsWithIds.put(com.samsung.android.privateshare.R.id.cross_border_checkbox, 19);
        sViewsWithIds.put(com.samsung.android.privateshare.R.id.cross_border_checkbox_text, 20);
        sViewsWithIds.put(com.samsung.android.privateshare.R.id.permission_area, 21);
        sViewsWithIds.put(com.samsung.android.privateshare.R.id.permission_contact_title_text, 22);
        sViewsWithIds.put(com.samsung.android.privateshare.R.id.permission_contact_description_text, 23);
        sViewsWithIds.put(com.samsung.android.privateshare.R.id.permission_call_title_text, 24);
        sViewsWithIds.put(com.samsung.android.privateshare.R.id.permission_call_description_text, 25);
        sViewsWithIds.put(com.samsung.android.privateshare.R.id.permission_optimize_text, 26);
        sViewsWithIds.put(com.samsung.android.privateshare.R.id.permission_photos_videos_title_text, 27);
        sViewsWithIds.put(com.samsung.android.privateshare.R.id.permission_photos_videos_description_text, 28);
        sViewsWithIds.put(com.samsung.android.privateshare.R.id.permission_music_audio_title_text, 29);
        sViewsWithIds.put(com.samsung.android.privateshare.R.id.permission_music_audio_description_text, 30);
        sViewsWithIds.put(com.samsung.android.privateshare.R.id.permission_notifications_title_text, 31);
        sViewsWithIds.put(com.samsung.android.privateshare.R.id.permission_notifications_description_text, 32);
        sViewsWithIds.put(com.samsung.android.privateshare.R.id.permission_bottom_desc, 33);
        sViewsWithIds.put(com.samsung.android.privateshare.R.id.agree_button, 34);
        sViewsWithIds.put(com.samsung.android.privateshare.R.id.progressBar, 35);
    }
    // views
    public final android.widget.RelativeLayout mboundView0;
    /**
     * Shown and hidden together with mboundView4, both following model.isSignUpAvailable().
     */
    public final android.widget.LinearLayout mboundView3;
    public final android.widget.LinearLayout mboundView4;

    public ProvisioningBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // Thirty-six slots cover indices 0 to 35.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 36, sIncludes, sViewsWithIds));
    }
    public ProvisioningBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the base constructor's parameter order, not slot order. For example,
        // permissionCallDescription takes slot 25 and permissionCallTitle takes slot 24, matching
        // the IDs registered above.
        super(bindingComponent, root, 0
            , (android.widget.CheckBox) bindings[13]
            , (android.widget.RelativeLayout) bindings[11]
            , (android.widget.TextView) bindings[14]
            , (android.widget.Button) bindings[34]
            , (android.widget.LinearLayout) bindings[12]
            , (android.widget.CheckBox) bindings[19]
            , (android.widget.RelativeLayout) bindings[17]
            , (android.widget.LinearLayout) bindings[18]
            , (android.widget.TextView) bindings[20]
            , (android.widget.RelativeLayout) bindings[10]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.TextView) bindings[16]
            , (android.widget.LinearLayout) bindings[15]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.LinearLayout) bindings[21]
            , (android.widget.TextView) bindings[33]
            , (android.widget.TextView) bindings[25]
            , (android.widget.TextView) bindings[24]
            , (android.widget.TextView) bindings[23]
            , (android.widget.TextView) bindings[22]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[30]
            , (android.widget.TextView) bindings[29]
            , (android.widget.TextView) bindings[32]
            , (android.widget.TextView) bindings[31]
            , (android.widget.TextView) bindings[26]
            , (android.widget.TextView) bindings[28]
            , (android.widget.TextView) bindings[27]
            , (androidx.appcompat.widget.SeslProgressBar) bindings[35]
            , (android.widget.ScrollView) bindings[5]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[7]
            );
        // Clears the binding tags on the five tag-located views, slots 0 to 4.
        this.legalInformationLayout.setTag(null);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView3 = (android.widget.LinearLayout) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.LinearLayout) bindings[4];
        this.mboundView4.setTag(null);
        this.permissionTitle.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 belongs to no variable but falls inside both masks (0x3 and 0x2). The first
                // pass therefore sets visibility and also formats the title, while later setModel
                // calls set only 0x1 and skip the title.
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
    public void setModel(viewmodel.ProvisioningViewModel Model) {
        this.mModel = Model;
        synchronized(this) {
            // Bit 0x1 triggers only the visibility block. The id 13 matches the id setVariable
            // uses for this variable.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        viewmodel.ProvisioningViewModel model = mModel;
        // These start at View.VISIBLE (0), but inside the 0x3 block they are always overwritten
        // before being applied under the same mask.
        int modelShowPermissionArea0IntModelShowSignUp = 0;
        int modelShowSignUp0IntModelShowPermissionArea8 = 0;
        boolean modelShowPermissionArea = false;
        boolean modelShowSignUp = false;

        if ((dirtyFlags & 0x3L) != 0) {



                // With a null model both booleans stay false, so the legal information layout and
                // both sign-up containers are set to GONE.
                if (model != null) {
                    // read model.isLegalInformationDisplayed()
                    modelShowPermissionArea = model.isLegalInformationDisplayed();
                    // read model.isSignUpAvailable()
                    modelShowSignUp = model.isSignUpAvailable();
                }
            if((dirtyFlags & 0x3L) != 0) {
                if(modelShowPermissionArea) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }
            if((dirtyFlags & 0x3L) != 0) {
                if(modelShowSignUp) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }


                // read model.isLegalInformationDisplayed() ? View.VISIBLE : View.GONE
                modelShowPermissionArea0IntModelShowSignUp = ((modelShowPermissionArea) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                // read model.isSignUpAvailable() ? View.VISIBLE : View.GONE
                modelShowSignUp0IntModelShowPermissionArea8 = ((modelShowSignUp) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        if ((dirtyFlags & 0x3L) != 0) {
            this.legalInformationLayout.setVisibility(modelShowPermissionArea0IntModelShowSignUp);
            this.mboundView3.setVisibility(modelShowSignUp0IntModelShowPermissionArea8);
            this.mboundView4.setVisibility(modelShowSignUp0IntModelShowPermissionArea8);
        }
        // Only bit 0x2 reaches this block, so the title is formatted after construction or
        // invalidateAll but not on each setModel call.
        if ((dirtyFlags & 0x2L) != 0) {
                    android.widget.TextView textView = this.permissionTitle;
                    android.content.res.Resources resources = permissionTitle.getResources();
                    // header_app_name is resolved first and passed as the format argument of
                    // provisioning_kr_permission_title.
                    androidx.databinding.adapters.TextViewBindingAdapter.setText(textView, resources.getString(com.samsung.android.privateshare.R.string.provisioning_kr_permission_title, resources.getString(com.samsung.android.privateshare.R.string.header_app_name)));
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): model
        flag 1 (0x2L): null
        flag 2 (0x4L): model.isSignUpAvailable() == false
        flag 3 (0x8L): model.isSignUpAvailable() == true
        flag 4 (0x10L): model.isLegalInformationDisplayed() == false
        flag 5 (0x20L): model.isLegalInformationDisplayed() == true
    flag mapping end*/

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // 13 is the same id that setModel passes to notifyPropertyChanged. Any other id returns
        // false.
        if (variableId == 13) {
            setModel((viewmodel.ProvisioningViewModel) variable);
            return true;
        }
        return false;
    }
}
