package com.belmevex.heyjapan.activity.practice

import com.belmevex.heyjapan.utils.instance.AppPreferences
import com.google.android.gms.ads.OnUserEarnedRewardListener
import com.google.android.gms.ads.rewarded.RewardItem

/**
 * The reward of a rewarded ad watched to unlock unit [arg]: records the unit's key, spends one
 * reward and refreshes the row. This was kind 14 of the R8-merged app.dispatch5.TaggedListener,
 * moved here beside its owner because it reads members of a newer UnitActivity than the one in
 * the tree (whose own rewardsClose does the same); the lines are as they stood there.
 */
class UnitRewardEarnedListener(val owner: Any, val arg: Int) : OnUserEarnedRewardListener {
    override fun onUserEarnedReward(item: RewardItem) {
        val act = owner as UnitActivity
        // Without stored reward keys nothing is recorded and the reward counter is not
        // decremented.
        if (act.keyRewards == null) return
        // The parentheses delimit each key, so the substring check below cannot mistake "(l2_u4)"
        // for part of "(l2_u41)". Example: unitIndex 2 and arg 4 give "(l2_u4)".
        val key = "(l" + act.id_lesson + "_u" + arg + ")"
        if (!act.keyRewards.contains(key)) {
            act.keyRewards = act.keyRewards + key
        }
        AppPreferences.getInstanceOrCreate(act).prefs.edit()
            .putInt("numberRewards", AppPreferences.getInstanceOrCreate(act).prefs.getInt("numberRewards", 5) - 1)
            .apply()
        AppPreferences.getInstanceOrCreate(act).prefs.edit()
            .putString("keyRewards", act.keyRewards)
            .apply()
        act.unitAdapter.setKeyRewards(act.keyRewards, arg)
        act.unitAdapter.notifyItemChanged(arg)
    }
}
