/*
 * Abstract holder for a scroll container that wraps two RecyclerViews. The subclass passes the
 * views in and they are exposed as public final fields.
 */
package app.binding;

import android.view.View;

import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class RecyclerListBaseBinding extends ViewDataBinding {
    public final RecyclerView mOtherAppsList;
    public final RecyclerView mRecipientsList;
    public final NestedScrollView mScrollView;

    /**
     * The first RecyclerView argument is stored as mRecipientsList and the second as
     * mOtherAppsList. The two have the same type, so only their position decides which field each
     * goes to.
     */
    public RecyclerListBaseBinding(Object obj, View view, int i, NestedScrollView nestedScrollView, RecyclerView recyclerView, RecyclerView recyclerView2) {
        super(obj, view, i);
        this.mScrollView = nestedScrollView;
        this.mRecipientsList = recyclerView;
        this.mOtherAppsList = recyclerView2;
    }
}
