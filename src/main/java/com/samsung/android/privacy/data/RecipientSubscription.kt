/*
 * Picks the label shown for a subscription.
 */
package com.samsung.android.privacy.data

data class RecipientSubscription(
    val subscription: Subscription,
    val recipient: Recipient?
) {
    fun getDisplayName(): String {
        // Falls back to the phone number when there is no recipient, the name is empty, or the
        // number source is private.
        if (recipient != null && recipient.displayName.isNotEmpty()
            && !subscription.phoneNumberSource.isPrivateNumber()) {
            return recipient.displayName
        }
        return subscription.phoneNumber
    }
}
