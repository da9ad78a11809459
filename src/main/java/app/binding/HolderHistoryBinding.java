/*
 * Binds a history list item. Six variables (subtitle, view mode, processing, selectable, file log
 * card, failed) drive the file name and subtitle texts, plus the visibility of the file icon, the
 * progress bar and the ImageView in slot 3. Each setter stores its value, ORs its own bit into
 * mDirtyFlags, notifies observers with its variable id and requests a rebind; setVariable routes
 * ids to those same setters. executeBindings takes a snapshot of the flags and clears them, then
 * computes values only for groups whose mask hits the snapshot and writes only those views.
 * invalidateAll sets 0x40, which is in every group mask, so the first pass updates all bound
 * views.
 */
package app.binding;

import android.view.View;

public class HolderHistoryBinding extends app.binding.HolderHistoryBaseBinding {

    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes =
            null;
    /**
     * Views with IDs fill slots 6 to 11. Slots 0 to 5 (item layout, progress bar, file icon, the
     * slot-3 ImageView, file name and subtitle) are found by binding tag.
     */
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.samsung.android.privateshare.R.id.checkBox, 6);
        sViewsWithIds.put(com.samsung.android.privateshare.R.id.content_layout, 7);
        sViewsWithIds.put(com.samsung.android.privateshare.R.id.file_image_layout, 8);
        sViewsWithIds.put(com.samsung.android.privateshare.R.id.error_icon, 9);
        sViewsWithIds.put(com.samsung.android.privateshare.R.id.thumbnail, 10);
        sViewsWithIds.put(com.samsung.android.privateshare.R.id.progress_layout, 11);
    }
    // views
    public final android.widget.ImageView mboundView3;

    public HolderHistoryBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // Twelve slots cover indices 0 to 11.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    public HolderHistoryBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.CheckBox) bindings[6]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.LinearLayout) bindings[0]
            , (android.widget.RelativeLayout) bindings[7]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.FrameLayout) bindings[8]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (androidx.appcompat.widget.SeslProgressBar) bindings[1]
            , (android.widget.FrameLayout) bindings[11]
            , (com.samsung.android.privacy.view.ThumbnailImageView) bindings[10]
            );
        // Clears the binding tags on the six tag-located views, slots 0 to 5.
        this.fileIcon.setTag(null);
        this.itemLayout.setTag(null);
        this.fileNameText.setTag(null);
        this.subtitleText.setTag(null);
        this.mboundView3 = (android.widget.ImageView) bindings[3];
        this.mboundView3.setTag(null);
        this.progressBar.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x40 belongs to no variable. Because every group mask (0x44, 0x4a, 0x50, 0x62,
                // 0x41) includes it, this one bit forces every view to be recomputed.
                mDirtyFlags = 0x40L;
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
    public void setFileLogCard(com.samsung.android.privacy.data.FileLogCard FileLogCard) {
        this.mFileLogCard = FileLogCard;
        synchronized(this) {
            // Bit 0x10 is checked only by the file-name mask 0x50. The id 3 matches the id
            // setVariable uses for this variable.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }
    @Override
    public void setSelectable(java.lang.Boolean Selectable) {
        this.mSelectable = Selectable;
        synchronized(this) {
            // Bit 0x8 lies inside mask 0x4a, so changing selectable recomputes only the file
            // icon's visibility.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }
    @Override
    public void setProcessing(java.lang.Boolean Processing) {
        this.mProcessing = Processing;
        synchronized(this) {
            // Bit 0x4 lies inside mask 0x44, so changing processing updates only the progress
            // bar's visibility.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }
    @Override
    public void setFailed(java.lang.Boolean Failed) {
        this.mFailed = Failed;
        synchronized(this) {
            // Bit 0x20 lies inside mask 0x62, which covers the slot-3 ImageView's visibility.
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }
    @Override
    public void setViewMode(viewmodel.HistoryViewModel.ViewMode ViewMode) {
        this.mViewMode = ViewMode;
        synchronized(this) {
            // Bit 0x2 appears in both 0x4a and 0x62, because the file icon and the slot-3
            // ImageView both depend on the view mode.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }
    @Override
    public void setSubtitle(java.lang.String Subtitle) {
        this.mSubtitle = Subtitle;
        synchronized(this) {
            // Bit 0x1 appears only in mask 0x41, so a subtitle change rewrites just the subtitle
            // text.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(11);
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
            // The snapshot and reset happen under the lock, so a setter running during this pass
            // leaves its bit set for the next pass.
            mDirtyFlags = 0;
        }
        java.lang.String subtitle = mSubtitle;
        viewmodel.HistoryViewModel.ViewMode viewMode = mViewMode;
        java.lang.String fileLogCardFileName = null;
        java.lang.Boolean processing = mProcessing;
        java.lang.Boolean selectable = mSelectable;
        com.samsung.android.privacy.data.FileLogCard fileLogCard = mFileLogCard;
        java.lang.Boolean failed = mFailed;
        // These locals start at View.VISIBLE (0) and false. Each one is written to a view only
        // under the same mask that computes it, so the defaults never reach a view.
        int processingView0View8 = 0;
        int fileIconVisibility = 0;
        int failedIconVisibility = 0;
        boolean processingBoolean = false;
        boolean selectableBoolean = false;
        boolean failedBoolean = false;
        boolean viewModeViewViewMode = false;

        if ((dirtyFlags & 0x44L) != 0) {


            // read safeUnbox(processing)
            processingBoolean = androidx.databinding.ViewDataBinding.safeUnbox(processing);
            if((dirtyFlags & 0x44L) != 0) {
                if(processingBoolean) {
                        dirtyFlags |= 0x1000L;
                }
                else {
                        dirtyFlags |= 0x800L;
                }
            }


                // read safeUnbox(processing) ? View.VISIBLE : View.GONE
                processingView0View8 = ((processingBoolean) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        if ((dirtyFlags & 0x4aL) != 0) {


            // read safeUnbox(selectable)
            selectableBoolean = androidx.databinding.ViewDataBinding.safeUnbox(selectable);
            if((dirtyFlags & 0x4aL) != 0) {
                if(selectableBoolean) {
                        // Recording the true outcome as 0x10000 in the local flags is what lets
                        // the view-mode comparison below run in this pass.
                        dirtyFlags |= 0x10000L;
                }
                else {
                        dirtyFlags |= 0x8000L;
                }
            }
        }
        if ((dirtyFlags & 0x50L) != 0) {



                if (fileLogCard != null) {
                    // read fileLogCard.getFileName()
                    fileLogCardFileName = fileLogCard.getFileName();
                }
        }
        if ((dirtyFlags & 0x62L) != 0) {


            // read safeUnbox(failed)
            failedBoolean = androidx.databinding.ViewDataBinding.safeUnbox(failed);
            if((dirtyFlags & 0x62L) != 0) {
                if(failedBoolean) {
                        // Likewise, 0x100 records that failed is true, which also enables the
                        // view-mode comparison.
                        dirtyFlags |= 0x100L;
                }
                else {
                        dirtyFlags |= 0x80L;
                }
            }
        }
        // Runs only when this pass recorded selectable true (0x10000) or failed true (0x100).
        // Otherwise viewModeViewViewMode stays false, and both of its uses below are already false
        // because their Boolean is false.
        if ((dirtyFlags & 0x10100L) != 0) {



                    // read viewMode == ViewMode.VIEW
                    viewModeViewViewMode = viewMode == viewmodel.HistoryViewModel.ViewMode.VIEW;
        }
        if ((dirtyFlags & 0x62L) != 0) {
            // read safeUnbox(failed) ? viewMode == ViewMode.VIEW : false
            boolean failedInViewMode = ((failedBoolean) ? (viewModeViewViewMode) : (false));
            if((dirtyFlags & 0x62L) != 0) {
                if(failedInViewMode) {
                        dirtyFlags |= 0x400L;
                }
                else {
                        dirtyFlags |= 0x200L;
                }
            }
            failedIconVisibility = ((failedInViewMode) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        if ((dirtyFlags & 0x4aL) != 0) {
            // read safeUnbox(selectable) ? viewMode == ViewMode.VIEW : false
            boolean selectableInViewMode = ((selectableBoolean) ? (viewModeViewViewMode) : (false));
            if((dirtyFlags & 0x4aL) != 0) {
                if(selectableInViewMode) {
                        dirtyFlags |= 0x4000L;
                }
                else {
                        dirtyFlags |= 0x2000L;
                }
            }
            // Example: selectable true with a view mode other than VIEW gives GONE; only
            // selectable true together with VIEW shows the file icon.
            fileIconVisibility = ((selectableInViewMode) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        if ((dirtyFlags & 0x4aL) != 0) {
            this.fileIcon.setVisibility(fileIconVisibility);
        }
        if ((dirtyFlags & 0x50L) != 0) {
            // fileLogCardFileName stays null when fileLogCard is null, so a null card passes null
            // text.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.fileNameText, fileLogCardFileName);
        }
        if ((dirtyFlags & 0x41L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.subtitleText, subtitle);
        }
        if ((dirtyFlags & 0x62L) != 0) {
            this.mboundView3.setVisibility(failedIconVisibility);
        }
        if ((dirtyFlags & 0x44L) != 0) {
            this.progressBar.setVisibility(processingView0View8);
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): subtitle
        flag 1 (0x2L): viewMode
        flag 2 (0x4L): processing
        flag 3 (0x8L): selectable
        flag 4 (0x10L): fileLogCard
        flag 5 (0x20L): failed
        flag 6 (0x40L): null
        flag 7 (0x80L): safeUnbox(failed) == false
        flag 8 (0x100L): safeUnbox(failed) == true
        flag 9 (0x200L): failed in view mode == false
        flag 10 (0x400L): failed in view mode == true
        flag 11 (0x800L): safeUnbox(processing) == false
        flag 12 (0x1000L): safeUnbox(processing) == true
        flag 13 (0x2000L): selectable in view mode == false
        flag 14 (0x4000L): selectable in view mode == true
        flag 15 (0x8000L): safeUnbox(selectable) == false
        flag 16 (0x10000L): safeUnbox(selectable) == true
    flag mapping end*/

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // These ids are the same ones each setter passes to notifyPropertyChanged. An unmatched id
        // returns false. A value of the wrong type fails its cast with ClassCastException.
        if (variableId == 3) {
            setFileLogCard((com.samsung.android.privacy.data.FileLogCard) variable);
            return true;
        }
        if (variableId == 5) {
            setSelectable((java.lang.Boolean) variable);
            return true;
        }
        if (variableId == 6) {
            setProcessing((java.lang.Boolean) variable);
            return true;
        }
        if (variableId == 7) {
            setFailed((java.lang.Boolean) variable);
            return true;
        }
        if (variableId == 9) {
            setViewMode((viewmodel.HistoryViewModel.ViewMode) variable);
            return true;
        }
        if (variableId == 11) {
            setSubtitle((java.lang.String) variable);
            return true;
        }
        return false;
    }
}
