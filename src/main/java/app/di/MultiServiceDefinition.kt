/*
 * Builds a ShortCutTargetGetter from three lookups: the RecentMemberSelector, the
 * SubscribedPhoneNumberGetter and the ContactsGetter.
 */
package app.di

import app.share.ContactsGetter
import app.share.RecentMemberSelector
import app.share.ShortCutTargetGetter
import app.share.SubscribedPhoneNumberGetter

object MultiServiceDefinition : Function2<org.koin.core.scope.Scope, org.koin.core.parameter.DefinitionParameters, ShortCutTargetGetter> {
    /**
     * If MemberServiceDefinition2 supplies RecentMemberSelector, resolving it here also pulls in
     * MemberDao and FileLogSummarizer, so all of them must be resolvable.
     */
    override fun invoke(scope: org.koin.core.scope.Scope, params: org.koin.core.parameter.DefinitionParameters): ShortCutTargetGetter =
        ShortCutTargetGetter(scope.get(RecentMemberSelector::class, null, null), scope.get(SubscribedPhoneNumberGetter::class, null, null), scope.get(ContactsGetter::class, null, null))
}
