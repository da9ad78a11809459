/*
 * Translates a fragment transition's animation resource id into background and elevation changes
 * on the fragment's view. The property changes themselves are made by the shared
 * FragmentAnimationSetter instance. Open-enter ids get the enter setup, close-enter ids the
 * pop-enter setup, and both open-exit ids the exit setup. The plain sesl ids fill with the
 * rounded-box background color, while the welcome ids fill with the plain background color.
 */
package com.samsung.android.privacy.view;

import android.view.View;
import android.view.animation.Animation;

import com.samsung.android.privateshare.R;

public final class FragmentAnimationHandler {
    public static final FragmentAnimationHandler INSTANCE;
    
    static {
        INSTANCE = new FragmentAnimationHandler();
    }
    
    private FragmentAnimationHandler() {
        super();
    }
    
    /**
     * Always returns null, so the caller gets no Animation object here and only the side effects
     * on the view apply. An id that matches no branch, or a null view, leaves the view untouched.
     */
    public final Animation onCreateAnimation(final int nextAnim, final View view) {
        if (nextAnim == R.anim.sesl_fragment_close_enter) {
            if (view != null) {
                FragmentAnimationSetter.INSTANCE.setPopEnterAnimation(view, R.color.background_with_round_box_color);
            }
        }
        else if (nextAnim == R.anim.sesl_fragment_open_enter) {
            if (view != null) {
                FragmentAnimationSetter.INSTANCE.setEnterAnimation(view, R.color.background_with_round_box_color);
            }
        }
        else if (nextAnim == R.anim.sesl_fragment_open_exit || nextAnim == R.anim.sesl_welcome_fragment_open_exit) {
            if (view != null) {
                FragmentAnimationSetter.INSTANCE.setExitAnimation(view);
            }
        }
        else if (nextAnim == R.anim.sesl_welcome_fragment_close_enter) {
            if (view != null) {
                FragmentAnimationSetter.INSTANCE.setPopEnterAnimation(view, R.color.background_color);
            }
        }
        else if (nextAnim == R.anim.sesl_welcome_fragment_open_enter) {
            if (view != null) {
                FragmentAnimationSetter.INSTANCE.setEnterAnimation(view, R.color.background_color);
            }
        }
        return null;
    }
}
