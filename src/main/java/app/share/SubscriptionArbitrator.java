/*
 * Keeps the stored phone-number subscriptions in line with the device's telephony information and
 * with a user-management server. syncSubscriptions is the main path. It matches stored
 * subscriptions to valid telephony entries by phone number, marks matches available, and deletes
 * or disables the rest. It then registers leftover entries through addSubscriptions and finally
 * runs electActiveSubscription. The hash under KEY_HASHED_PHONE_NUMBER in shared preferences names
 * the active subscription, and numbers are identified on the server by their SHA-256 Base64 hash.
 */
package app.share;

import app.di.Logger;
import app.di.Sha256HashKt;

import com.samsung.android.privacy.data.AppPreferenceStorage;
import com.samsung.android.privacy.data.ChannelStatus;
import com.samsung.android.privacy.data.Member;
import com.samsung.android.privacy.data.MemberDao;
import com.samsung.android.privacy.data.PrivateShareServerException;
import com.samsung.android.privacy.data.RegisterHashIdRequest;
import com.samsung.android.privacy.data.RetrofitFunctionsKt;
import com.samsung.android.privacy.data.Subscription;
import com.samsung.android.privacy.data.SubscriptionDao;
import com.samsung.android.privacy.data.SubscriptionKt;
import com.samsung.android.privacy.data.TelephonyInformation;
import com.samsung.android.privacy.data.TelephonyInformationKt;
import com.samsung.android.privacy.data.UserManagementServer;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.collections.CollectionsKt;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import retrofit2.Response;

public final class SubscriptionArbitrator {
    public static final Companion Companion = new Companion(null);
    public final TelephonyInfoProvider telephonyInformationGetter;
    public final SubscriptionDao subscriptionDao;
    public final UserManagementServer userManagementServer;
    public final AppPreferenceStorage appPreferenceStorage;
    public final DeviceUserChecker deviceUserChecker;
    public final ChannelStatusUpdater channelStatusUpdater;
    public final MemberDao memberDao;

    public SubscriptionArbitrator(TelephonyInfoProvider telephonyInfoProvider, SubscriptionDao subscriptionDao, UserManagementServer userManagementServer, AppPreferenceStorage appPreferenceStorage, DeviceUserChecker deviceUserChecker, ChannelStatusUpdater channelStatusUpdater, MemberDao memberDao) {
        Intrinsics.checkNotNullParameter(telephonyInfoProvider, "telephonyInformationGetter");
        Intrinsics.checkNotNullParameter(subscriptionDao, "subscriptionDao");
        Intrinsics.checkNotNullParameter(userManagementServer, "userManagementServer");
        Intrinsics.checkNotNullParameter(appPreferenceStorage, "appPreferenceStorage");
        Intrinsics.checkNotNullParameter(deviceUserChecker, "deviceUserChecker");
        Intrinsics.checkNotNullParameter(channelStatusUpdater, "channelStatusUpdater");
        Intrinsics.checkNotNullParameter(memberDao, "memberDao");
        this.telephonyInformationGetter = telephonyInfoProvider;
        this.subscriptionDao = subscriptionDao;
        this.userManagementServer = userManagementServer;
        this.appPreferenceStorage = appPreferenceStorage;
        this.deviceUserChecker = deviceUserChecker;
        this.channelStatusUpdater = channelStatusUpdater;
        this.memberDao = memberDao;
    }

    /**
     * Registers each candidate's first phone number and returns the subscriptions stored in this
     * call. Candidates with no phone number are skipped. Each candidate has its own try block, so
     * most failures affect only that candidate.
     */
    public final List<Subscription> addSubscriptions(List<TelephonyInformation> newTelephonyInformationCandidates) {
        Intrinsics.checkNotNullParameter(newTelephonyInformationCandidates, "newTelephonyInformationCandidates");
        Logger.info$default(Logger.INSTANCE, "SubscriptionArbitrator", "addSubscription: " + newTelephonyInformationCandidates.size(), null, 4, null);
        List<Subscription> list = new ArrayList<>();
        for (TelephonyInformation telephonyInformation : newTelephonyInformationCandidates) {
            try {
                // Lets the checked exception be caught below
                if (false) {
                    throw (PrivateShareServerException) null;
                }
                TelephonyInformation.PhoneNumber phoneNumber = (TelephonyInformation.PhoneNumber) CollectionsKt.firstOrNull(telephonyInformation.getPhoneNumbers());
                if (phoneNumber != null) {
                    // Channels of members with exactly this number are set to DESTROYED before the
                    // server call, so they stay destroyed even if registration then fails.
                    destroyChannelsForNumber(phoneNumber.getNumber());
                    // The server receives only the hash of the number.
                    Response<Void> execute = this.userManagementServer.registerHashId(new RegisterHashIdRequest(Sha256HashKt.sha256Base64(phoneNumber.getNumber()))).execute();
                    Intrinsics.checkNotNullExpressionValue(execute, "userManagementServer.reg\u2026               .execute()");
                    RetrofitFunctionsKt.checkIsSuccessful(execute);
                    // The same hash becomes the local key. The row holds the raw number and its
                    // source, the SIM's country code, available set to true and the SIM slot. It
                    // is inserted only after the registration response passed its check.
                    Subscription subscription = new Subscription(Sha256HashKt.sha256Base64(phoneNumber.getNumber()), phoneNumber.getNumber(), phoneNumber.getSource(), telephonyInformation.getSimInformation().getCountryIso(), true, telephonyInformation.getSimSlotIndex());
                    this.subscriptionDao.insert(subscription);
                    list.add(subscription);
                }
            } catch (PrivateShareServerException e) {
                Logger.INSTANCE.warn("SubscriptionArbitrator", "phone number subscription exception", e);
                // Only a 400 response with this exact result code ends the whole loop. Rows
                // already inserted earlier in this call stay in the DAO, but the returned list is
                // lost. Any other server error skips just this candidate.
                if (e.getResponseCode() != 400 || !Intrinsics.areEqual(e.getResultCode(), "SMPS4N2013")) {
                    continue;
                } else {
                    // Thrown from inside a catch clause, so the sibling catch of Exception below
                    // does not intercept it.
                    throw rethrow(new SubscriptionException.PhoneNumberInUseException());
                }
            } catch (Exception e2) {
                // Anything else, including a network failure from execute, is logged and the loop
                // moves on.
                Logger.INSTANCE.error("SubscriptionArbitrator", "addSubscription", e2);
            }
        }
        return list;
    }

    public final List<Subscription> refreshSubscriptions() {
        // Runs a full sync with a callback that ignores deleted subscriptions.
        return syncSubscriptions(it -> {
            Intrinsics.checkNotNullParameter(it, "it");
            return Unit.INSTANCE;
        });
    }

    public final List<Subscription> syncSubscriptions(Function1<? super Subscription, Unit> onSubscriptionDeleted) {
        Intrinsics.checkNotNullParameter(onSubscriptionDeleted, "onSubscriptionDeleted");
        // Telephony data is read only for the system user; any other user sees an empty list, so
        // nothing is matched or registered.
        List list = this.deviceUserChecker.isSystemUser() ? this.telephonyInformationGetter.getTelephonyInformation() : CollectionsKt.emptyList();
        List<Subscription> list2 = this.subscriptionDao.get();
        Logger companion = Logger.INSTANCE;
        if (companion.isDebug()) {
            Logger.debug$default(companion, "SubscriptionArbitrator", "telephonyInformations : " + list, null, 4, null);
            Logger.debug$default(companion, "SubscriptionArbitrator", "subscriptions: " + list2, null, 4, null);
        }
        // This is a mutable copy: matched entries are removed from it, so what remains is the set
        // of new numbers to register.
        List<TelephonyInformation> mutableList = CollectionsKt.toMutableList(TelephonyInformationKt.getValidTelephonyInformations(list));
        // Subscriptions are only deleted when every telephony entry is valid
        boolean z = list.size() == mutableList.size();
        // Example: with two telephony entries of which one is invalid, z is false. A subscription
        // with no match is then marked unavailable instead of deleted.
        for (Subscription subscription : SubscriptionKt.getPhoneNumbers(list2)) {
            TelephonyInformation telephonyInformation = null;
            // The first entry with an equal phone number wins. Removing it afterwards means a
            // second subscription with the same number cannot match it again.
            for (TelephonyInformation candidate : mutableList) {
                if (Intrinsics.areEqual(subscription.getPhoneNumber(), candidate.getPhoneNumber())) {
                    telephonyInformation = candidate;
                    break;
                }
            }
            if (telephonyInformation != null) {
                mutableList.remove(telephonyInformation);
                setSubscriptionAvailable(subscription, true);
            } else if (z) {
                // The subscription is deleted locally and on the server before the callback sees
                // it.
                deleteSubscription(subscription);
                onSubscriptionDeleted.invoke(subscription);
            } else {
                setSubscriptionAvailable(subscription, false);
            }
        }
        // A PhoneNumberInUseException from here ends the sync before the election runs.
        List<Subscription> addSubscriptions = addSubscriptions(mutableList);
        // Throws IllegalStateException when no hashed number is stored in preferences, even if
        // subscriptions were just added.
        electActiveSubscription();
        return addSubscriptions;
    }

    public final void deleteSubscription(Subscription subscription) {
        Intrinsics.checkNotNullParameter(subscription, "subscription");
        Logger.debug$default(Logger.INSTANCE, "SubscriptionArbitrator", "deleteSubscription", null, 4, null);
        // The local row is removed first; a failed server delete is only logged, so the row is
        // gone either way.
        this.subscriptionDao.deleteByHashedPhoneNumber(subscription.getHashedPhoneNumber());
        try {
            Response<Void> execute = this.userManagementServer.deleteHashId(subscription.getHashedPhoneNumber()).execute();
            Intrinsics.checkNotNullExpressionValue(execute, "userManagementServer.del\u2026               .execute()");
            RetrofitFunctionsKt.checkIsSuccessful(execute);
        } catch (Exception e) {
            Logger.INSTANCE.error("SubscriptionArbitrator", "deleteSubscription", e);
        }
    }

    public final void destroyChannelsForNumber(String str) {
        Logger companion = Logger.INSTANCE;
        Logger.debug$default(companion, "SubscriptionArbitrator", "destroyChannels", null, 4, null);
        // The raw number is logged only when debug logging is on.
        if (companion.isDebug()) {
            Logger.debug$default(companion, "SubscriptionArbitrator", "number : " + str, null, 4, null);
        }
        Iterable<Member> iterable = this.memberDao.get();
        ArrayList<Member> arrayList = new ArrayList<>();
        for (Member member : iterable) {
            // Matches on exact raw phone-number equality. A channel with two matching members is
            // updated twice.
            if (Intrinsics.areEqual(member.getPhoneNumber(), str)) {
                arrayList.add(member);
            }
        }
        for (Member member2 : arrayList) {
            this.channelStatusUpdater.updateStatus(member2.getChannelId(), ChannelStatus.DESTROYED);
        }
    }

    /**
     * Returns the active hashed number, replacing the stored one only when it no longer has a
     * subscription row.
     */
    public final String electActiveSubscription() {
        Logger.info$default(Logger.INSTANCE, "SubscriptionArbitrator", "electActiveSubscription", null, 4, null);
        String string = this.appPreferenceStorage.getSharedPreferences().getString("KEY_HASHED_PHONE_NUMBER", null);
        if (string != null) {
            if (this.subscriptionDao.getByHashedPhoneNumber(string) == null) {
                // Picks the subscription whose phone number source has the lowest priority value
                Iterator<Subscription> it = this.subscriptionDao.get().iterator();
                Object next = null;
                if (it.hasNext()) {
                    next = it.next();
                    if (it.hasNext()) {
                        Object obj = next;
                        int priority = ((Subscription) obj).getPhoneNumberSource().getPriority();
                        do {
                            Object next2 = it.next();
                            int priority2 = ((Subscription) next2).getPhoneNumberSource().getPriority();
                            // The strict comparison keeps the earliest of equal priorities: for
                            // priorities 3, 1, 1 the second subscription wins.
                            if (priority > priority2) {
                                obj = next2;
                                priority = priority2;
                            }
                        } while (it.hasNext());
                        next = obj;
                    }
                }
                Subscription subscription = (Subscription) next;
                // With no subscriptions left, the stored hash is returned unchanged and the
                // preference is not touched.
                if (subscription != null) {
                    // apply writes asynchronously, so the return value is taken from the
                    // subscription instead of being read back.
                    this.appPreferenceStorage.getSharedPreferences().edit().putString("KEY_HASHED_PHONE_NUMBER", subscription.getHashedPhoneNumber()).apply();
                    string = subscription.getHashedPhoneNumber();
                }
            }
            return string;
        }
        // Reached whenever no hashed number was ever stored.
        throw new IllegalStateException("Subscription is not found");
    }

    /**
     * Previews syncSubscriptions without writing anything. The first value counts the valid
     * telephony entries, and the second counts the subscriptions that have no matching number and
     * would be deleted.
     */
    public final Pair<Integer, Integer> getValidTelephonyCountAndDeleteCandidateCountPair() {
        Logger companion = Logger.INSTANCE;
        Logger.info$default(companion, "SubscriptionArbitrator", "getValidTelephonyCountAndDeleteCandidateCountPair", null, 4, null);
        List list = this.deviceUserChecker.isSystemUser() ? this.telephonyInformationGetter.getTelephonyInformation() : CollectionsKt.emptyList();
        List<Subscription> list2 = this.subscriptionDao.get();
        if (companion.isDebug()) {
            Logger.debug$default(companion, "SubscriptionArbitrator", "telephonyInformations : " + list, null, 4, null);
            Logger.debug$default(companion, "SubscriptionArbitrator", "subscriptions: " + list2, null, 4, null);
        }
        List<TelephonyInformation> list3 = TelephonyInformationKt.getValidTelephonyInformations(list);
        boolean z = list.size() == list3.size();
        Integer valueOf = Integer.valueOf(list3.size());
        int deleteCandidateCount = 0;
        // When any telephony entry is invalid, sync deletes nothing, so the second value stays 0.
        if (z) {
            // Counts the subscriptions whose phone number matches no valid telephony entry
            Iterable phoneNumbers = SubscriptionKt.getPhoneNumbers(list2);
            Collection<Integer> arrayList = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(phoneNumbers, 10));
            Iterator it = phoneNumbers.iterator();
            while (it.hasNext()) {
                Subscription subscription = (Subscription) it.next();
                boolean z2 = false;
                // Unlike sync, matched entries are not removed here, so one telephony entry can
                // match several subscriptions with the same number.
                if (!list3.isEmpty()) {
                    Iterator it2 = list3.iterator();
                    while (it2.hasNext()) {
                        Object next = it2.next();
                        if (Intrinsics.areEqual(subscription.getPhoneNumber(), ((TelephonyInformation) next).getPhoneNumber())) {
                            z2 = true;
                            break;
                        }
                    }
                }
                // Each unmatched subscription adds 1. With subscriptions A and B and only A's
                // number present, the sum is 1.
                arrayList.add(z2 ? 0 : 1);
            }
            deleteCandidateCount = CollectionsKt.sumOfInt(arrayList);
        }
        return new Pair<>(valueOf, deleteCandidateCount);
    }

    public final void setSubscriptionAvailable(Subscription subscription, boolean z) {
        Intrinsics.checkNotNullParameter(subscription, "subscription");
        Logger.info$default(Logger.INSTANCE, "SubscriptionArbitrator", "updateIsAvailable: " + z, null, 4, null);
        // The flag is written by hashed number; the passed object's own fields are not changed.
        this.subscriptionDao.updateIsAvailable(subscription.getHashedPhoneNumber(), z);
    }

    // Throws a checked exception without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // T is inferred at the call site, so this throw needs no throws clause for the real
        // checked type.
        throw (T) thrown;
    }

    /**
     * The base of checked exceptions reported by this class. addSubscriptions throws its only
     * subtype, PhoneNumberInUseException, undeclared.
     */
    public abstract static class SubscriptionException extends Exception {
        public SubscriptionException() {
        }

        public SubscriptionException(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        public static final class PhoneNumberInUseException extends SubscriptionException {
            public PhoneNumberInUseException() {
                super(null);
            }
        }
    }

    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }
}
