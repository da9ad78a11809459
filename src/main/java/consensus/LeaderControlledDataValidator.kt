package consensus

import chain.storage.MemberGetter
import com.samsung.android.privacy.internal.blockchain.light.data.LeaderControlledDataDao

/** Checks, before each leader action, that the replication rows cover exactly the channel's members. */
class LeaderControlledDataValidator(
    private val memberGetter: MemberGetter,
    private val leaderControlledDataDao: LeaderControlledDataDao,
) {
    fun validateMembers(channelId: String) {
        val members = memberGetter.getMembers(channelId).keys
        val addresses = leaderControlledDataDao.get(channelId).map { it.address }.toSet()
        check(members == addresses) { "leaderControlledData $addresses is different with members $members" }
    }
}
