package app.video

/**
 * Which users the video pronunciation detail is hidden for (config "video_pronunciation_detail_hide_for"):
 * none, Platinum members, everyone but Platinum members, or all users.
 */
enum class PlanTier {
    NONE,
    PLATINUM,
    NON_PLATINUM,
    ALL,
}
