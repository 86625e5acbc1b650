package com.bumptech.glide

import G9.InviteBanner
import platinum.challenge.ChallengeInvite

/**
 * Member r: the challenge invite banner texts of an invite status (app code; nothing in the tree calls it) of the merged com.bumptech.glide.UiHelpers companion, moved here beside it. An earlier
 * round had dropped these lines; they are as they stood in the first commit.
 */
object ChallengeInviteBannerMapper {

        @JvmStatic
        fun r(invite: ChallengeInvite): InviteBanner {
            val inviterName = invite.inviterName
            val status = invite.status
            // Only statuses 0 and 3 carry the inviter name as a message argument.
            val (messageRes, messageArg) = when (status.ordinal) {
                0 -> 2131953682 to inviterName
                1 -> 2131953683 to null
                2 -> 2131953685 to null
                3 -> 2131953684 to inviterName
                else -> throw NoWhenBranchMatchedException()
            }
            val actionRes = if (status.isActive()) 2131953722 else 2131953719
            return InviteBanner(messageRes, messageArg, actionRes, invite.progress to 46)
        }
}
