package app.di

import app.share.ContactsGetter
import app.share.RecentMemberSelector
import app.share.ShortCutTargetGetter
import app.share.SubscribedPhoneNumberGetter

/**
 * Shortcut targets draw on recent members, subscribed numbers and contacts.
 */
object MultiServiceDefinition : Function2<od.a_2, ld.a_2, ShortCutTargetGetter> {
    /**
     * The order is recent-member selector, subscribed-number getter, contacts getter; the
     * constructor's parameters are positional.
     */
    override fun invoke(scope: od.a_2, params: ld.a_2): ShortCutTargetGetter =
        ShortCutTargetGetter(scope.g(RecentMemberSelector::class, null, null), scope.g(SubscribedPhoneNumberGetter::class, null, null), scope.g(ContactsGetter::class, null, null))
}
