/*
 * Abstract holder for the views of a collapsing-toolbar screen: app bar, collapsing toolbar,
 * toolbar, two scroll containers, a list with pull-to-refresh, and title, subtitle and empty-state
 * texts. A concrete subclass finds these views in the inflated layout and passes them up through
 * the constructor, which stores each in a public final field for callers to read.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

public abstract class CollapsingScreenBaseBinding extends ViewDataBinding {
    public final AppBarLayout mAppBar;
    public final NestedScrollView mBodyScroll;
    public final CollapsingToolbarLayout mCollapsingToolbar;
    public final CoordinatorLayout mCoordinator;
    public final NestedScrollView mDetailScroll;
    public final TextView mEmptyText;
    public final LinearLayout mHeaderLayout;
    public final LinearLayout mContentLayout;
    public final RecyclerView mListView;
    public final SwipeRefreshLayout mRefreshLayout;
    public final TextView mSubtitleText;
    public final TextView mTitleText;
    public final Toolbar mToolbar;

    /**
     * Parameters come in a different order from the field declarations, so a subclass must pass
     * them in this order: app bar, header layout, title text, collapsing toolbar, content layout,
     * coordinator, subtitle text, list, detail scroll, refresh layout, empty text, body scroll,
     * toolbar. Swapping two views of the same type still compiles but stores the wrong one. For
     * example, the first NestedScrollView goes to mDetailScroll and the second goes to
     * mBodyScroll.
     */
    public CollapsingScreenBaseBinding(Object obj, View view, int i, AppBarLayout appBarLayout, LinearLayout linearLayout, TextView textView, CollapsingToolbarLayout collapsingToolbarLayout, LinearLayout linearLayout2, CoordinatorLayout coordinatorLayout, TextView textView2, RecyclerView recyclerView, NestedScrollView nestedScrollView, SwipeRefreshLayout swipeRefreshLayout, TextView textView3, NestedScrollView nestedScrollView2, Toolbar toolbar) {
        // In the androidx ViewDataBinding constructor, the third argument is the number of
        // observable local fields the binding tracks.
        super(obj, view, i);
        this.mAppBar = appBarLayout;
        this.mHeaderLayout = linearLayout;
        this.mTitleText = textView;
        this.mCollapsingToolbar = collapsingToolbarLayout;
        this.mContentLayout = linearLayout2;
        this.mCoordinator = coordinatorLayout;
        this.mSubtitleText = textView2;
        this.mListView = recyclerView;
        this.mDetailScroll = nestedScrollView;
        this.mRefreshLayout = swipeRefreshLayout;
        this.mEmptyText = textView3;
        this.mBodyScroll = nestedScrollView2;
        this.mToolbar = toolbar;
    }
}
