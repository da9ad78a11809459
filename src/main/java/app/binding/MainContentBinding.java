/*
 * Holds typed references to the views of the main screen: a collapsing toolbar and app bar inside
 * a coordinator layout, and a scrolling list container with active and expired channel lists. It
 * also holds two inline cue panels with their buttons, a pager with a circle indicator, an
 * empty-state message and button, and a floating send button. Every field is final and set once by
 * the constructor, which a concrete binding calls with views it has already located. The class
 * holds no binding logic and only carries the references.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import me.relex.circleindicator.CircleIndicator3;

public abstract class MainContentBinding extends ViewDataBinding {
  public final RecyclerView activeChannelList;

  public final TextView activeTitle;

  public final TextView addIconButton;

  public final LinearLayout addIconInlineCueLayout;

  public final TextView addIconInlineCueTitle;

  public final TextView addIconNotNow;

  public final AppBarLayout appBar;

  public final LinearLayout channelList;

  public final CollapsingToolbarLayout collapsingToolbarLayout;

  public final CoordinatorLayout coordinatorLayout;

  public final RecyclerView expiredChannelList;

  public final TextView expiredTitle;

  public final FrameLayout homeLinearLayout;

  public final CircleIndicator3 indicator;

  public final LinearLayout invitationButtonLayout;

  public final NestedScrollView listContainer;

  public final TextView noItemShareFilesText;

  public final Button noItemShareFilesButton;

  public final LinearLayout privateNumberButtonLayout;

  public final TextView privateNumberCancel;

  public final TextView privateNumberCopyButton;

  public final LinearLayout privateNumberInlineCueLayout;

  public final TextView privateNumberInlineCueTitle;

  public final FloatingActionButton sendFloatingButton;

  public final Toolbar toolbar;

  public final ViewPager2 viewPager;

  /**
   * Arguments are matched by position, so a subclass must pass each view in exactly this order.
   * Several parameter names differ from the fields they fill (appbar to appBar, noItemMessage to
   * noItemShareFilesText, viewPager2 to viewPager, and the two TextTitle names to the Title
   * fields), so match them by position, not by name.
   */
  public MainContentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView activeChannelList, TextView activeTitle, TextView addIconButton,
      LinearLayout addIconInlineCueLayout, TextView addIconInlineCueTextTitle,
      TextView addIconNotNow, AppBarLayout appbar, LinearLayout channelList,
      CollapsingToolbarLayout collapsingToolbarLayout, CoordinatorLayout coordinatorLayout,
      RecyclerView expiredChannelList, TextView expiredTitle, FrameLayout homeLinearLayout,
      CircleIndicator3 indicator, LinearLayout invitationButtonLayout,
      NestedScrollView listContainer, TextView noItemMessage, Button noItemShareFilesButton,
      LinearLayout privateNumberButtonLayout, TextView privateNumberCancel,
      TextView privateNumberCopyButton, LinearLayout privateNumberInlineCueLayout,
      TextView privateNumberInlineCueTextTitle, FloatingActionButton sendFloatingButton,
      Toolbar toolbar, ViewPager2 viewPager2) {
    // _localFieldCount is the number of observable fields the base class tracks; the concrete
    // binding passes 0.
    super(_bindingComponent, _root, _localFieldCount);
    this.activeChannelList = activeChannelList;
    this.activeTitle = activeTitle;
    this.addIconButton = addIconButton;
    this.addIconInlineCueLayout = addIconInlineCueLayout;
    this.addIconInlineCueTitle = addIconInlineCueTextTitle;
    this.addIconNotNow = addIconNotNow;
    this.appBar = appbar;
    this.channelList = channelList;
    this.collapsingToolbarLayout = collapsingToolbarLayout;
    this.coordinatorLayout = coordinatorLayout;
    this.expiredChannelList = expiredChannelList;
    this.expiredTitle = expiredTitle;
    this.homeLinearLayout = homeLinearLayout;
    this.indicator = indicator;
    this.invitationButtonLayout = invitationButtonLayout;
    this.listContainer = listContainer;
    // The view passed as the no-item message lands in the field named noItemShareFilesText, not in
    // a field named after the message.
    this.noItemShareFilesText = noItemMessage;
    this.noItemShareFilesButton = noItemShareFilesButton;
    this.privateNumberButtonLayout = privateNumberButtonLayout;
    this.privateNumberCancel = privateNumberCancel;
    this.privateNumberCopyButton = privateNumberCopyButton;
    this.privateNumberInlineCueLayout = privateNumberInlineCueLayout;
    this.privateNumberInlineCueTitle = privateNumberInlineCueTextTitle;
    this.sendFloatingButton = sendFloatingButton;
    this.toolbar = toolbar;
    this.viewPager = viewPager2;
  }
}
