/*
 * Adds fragment navigation helpers that share one set of open and close animations.
 * addDefaultAnimation fills a NavOptions.Builder with those four animations, and both navigate
 * overloads fall back to it when no options are passed. The NavDirections overload first looks up
 * the action on the current destination and navigates only when that lookup succeeds.
 */
package com.samsung.android.privacy.view

import android.os.Bundle
import androidx.annotation.IdRes
import androidx.fragment.app.Fragment
import androidx.navigation.NavDirections
import androidx.navigation.NavOptions
import androidx.navigation.fragment.findNavController
import com.samsung.android.privateshare.R

@JvmName("addDefaultAnimation")
fun NavOptions.Builder.addDefaultAnimation() = apply {
    setEnterAnim(R.anim.sesl_fragment_open_enter)
    setExitAnim(R.anim.sesl_fragment_open_exit)
    setPopEnterAnim(R.anim.sesl_fragment_close_enter)
    setPopExitAnim(R.anim.sesl_fragment_close_exit)
}

fun Fragment.navigate(destination: NavDirections, navOptions: NavOptions? = null) =
    with(findNavController()) {
        // If the current destination is null, or it has no action with this id, the chain stops
        // and no navigation happens.
        currentDestination
                ?.getAction(destination.actionId)
                ?.let { action ->
                    // Keep the action's own options, filling in default animations where unset
                    val navOptions1 = navOptions ?: action.navOptions?.let { defaultNavOption ->
                        with(NavOptions.Builder()) {
                            // Only popUpTo and the four animations are carried over from the
                            // action's options; saveState is passed as false.
                            setPopUpTo(
                                defaultNavOption.popUpToId,
                                defaultNavOption.isPopUpToInclusive(),
                                false
                            )
                            defaultNavOption.let { option ->
                                setEnterAnim(if (option.enterAnim != -1) option.enterAnim else R.anim.sesl_fragment_open_enter)
                                setExitAnim(if (option.exitAnim != -1) option.exitAnim else R.anim.sesl_fragment_open_exit)
                                setPopEnterAnim(if (option.popEnterAnim != -1) option.popEnterAnim else R.anim.sesl_fragment_close_enter)
                                setPopExitAnim(if (option.popExitAnim != -1) option.popExitAnim else R.anim.sesl_fragment_close_exit)
                            }
                            build()
                        }
                    } ?: NavOptions.Builder().addDefaultAnimation().build()
                    navigate(destination, navOptions1)
                }
    }

/**
 * This overload navigates by id without the current-destination lookup. Options passed in replace
 * the default animations completely.
 */
fun Fragment.navigate(@IdRes id: Int, args: Bundle?, navOptions: NavOptions? = null) {
    findNavController().navigate(
        id,
        args,
        navOptions ?: NavOptions.Builder().addDefaultAnimation().build()
    )
}
