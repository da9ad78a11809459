/*
 * Abstract holder for the views of a content-viewing screen: toolbar, scroll view, a progress
 * panel, a download panel with percentage, size and progress bar, an error panel with retry
 * button, the content image with watermark and play button, a trace list, and a validity text. The
 * concrete subclass passes each view up through the constructor, and the constructor stores it in
 * a public final field.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SeslProgressBar;
import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.samsung.android.privacy.view.WaterMarkLayout;

public abstract class ContentScreenBaseBinding extends ViewDataBinding {
    public final ImageView content;
    /**
     * Declared as a plain View, although the constructor receives a FrameLayout, so callers need a
     * cast to use FrameLayout methods.
     */
    public final View mContentBackground;
    public final TextView mDescValidUntil;
    public final RelativeLayout download;
    public final TextView mDownloadPercentage;
    public final SeslProgressBar mDownloadProgress;
    public final TextView mDownloadSize;
    public final TextView mErrorDescription;
    public final FrameLayout errorLayout;
    public final Button mPlayButton;
    public final TextView mProgressMessage;
    public final LinearLayout progress;
    public final NestedScrollView scrollView;
    public final View mTabletBackground;
    public final Toolbar mToolbar;
    public final RecyclerView mTraceList;
    public final Button mRetryButton;
    public final WaterMarkLayout mWatermark;

    /**
     * The order of arguments differs from the field declarations. A subclass must pass: content
     * image, content background, validity text, download panel, percentage, progress bar, size,
     * error text, error panel, play button, progress panel, progress message, scroll view, tablet
     * background, toolbar, trace list, retry button, watermark. Same-typed arguments decide the
     * target only by position. For example, the first Button goes to mPlayButton and the second to
     * mRetryButton, and the first FrameLayout goes to mContentBackground and the second to
     * errorLayout.
     */
    public ContentScreenBaseBinding(Object obj, View view, int i, ImageView imageView, FrameLayout frameLayout, TextView textView, RelativeLayout relativeLayout, TextView textView2, SeslProgressBar seslProgressBar, TextView textView3, TextView textView4, FrameLayout frameLayout2, Button button, LinearLayout linearLayout, TextView textView5, NestedScrollView nestedScrollView, View view2, Toolbar toolbar, RecyclerView recyclerView, Button button2, WaterMarkLayout waterMarkLayout) {
        super(obj, view, i);
        this.content = imageView;
        this.mContentBackground = frameLayout;
        this.mDescValidUntil = textView;
        this.download = relativeLayout;
        this.mDownloadPercentage = textView2;
        this.mDownloadProgress = seslProgressBar;
        this.mDownloadSize = textView3;
        this.mErrorDescription = textView4;
        this.errorLayout = frameLayout2;
        this.mPlayButton = button;
        this.progress = linearLayout;
        this.mProgressMessage = textView5;
        this.scrollView = nestedScrollView;
        this.mTabletBackground = view2;
        this.mToolbar = toolbar;
        this.mTraceList = recyclerView;
        this.mRetryButton = button2;
        this.mWatermark = waterMarkLayout;
    }
}
