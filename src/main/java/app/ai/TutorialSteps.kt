/*
 * Defines a fixed, ordered list of debug screens, each pairing an id and a title with a fragment
 * set up for a ChallengeFlow and a PlanTier. ComparatorFactory screens also take a ChallengeState2
 * and two nullable scenario strings. Screen ids are grouped by numeric prefix, from 11 to 15. A
 * few challenge states are built once and passed to several screens.
 */
package app.ai

import alphabet.challenge.ChallengeState2
import app.blackfriday.PlanTier
import platinum.challenge.ChallengeFlow

/**
 * As a Kotlin object, everything here is created on first access. Each screen therefore holds one
 * fragment instance, and every read of steps returns that same instance.
 */
object TutorialSteps {
    // Shared challenge states reused by several debug screens below.
    private val initialState = ChallengeState2()
    /**
     * Used by the 12 scoring, Free result, Premium result and error screens; every other field
     * keeps its default.
     */
    private val recordedState = ChallengeState2(isRecorded = true)
    /**
     * Built from positional arguments, a name and a true flag. It backs 15-ready directly and
     * 14-translit-error through a copy with katakanaInputVisible set.
     */
    private val namedState = ChallengeState2("Hoàng", true)
    /**
     * The data-class copy keeps the name and the second argument and sets only isRecorded. The
     * Premium, Platinum, Free and error result screens of section 15 share it.
     */
    private val namedRecordedState = namedState.copy(isRecorded = true)

    @JvmField
    val steps = listOf(
        PlatinumTouchpointDebugScreen(
            "11-free-hira5",
            "11 · Xong bài Hiragana 5 — Free, lời mời 5/46",
            GamificationFragment(
                ChallengeFlow.A,
                PlanTier.FREE
            )
        ),
        PlatinumTouchpointDebugScreen(
            "11-premium-hira-done",
            "11 · Xong bảng Hiragana — Premium 46/46",
            GamificationFragment(
                ChallengeFlow.A_P,
                PlanTier.PREMIUM
            )
        ),

        PlatinumTouchpointDebugScreen(
            "12-ready",
            "12 · おはよう — sẵn sàng (Free)",
            ComparatorFactory(
                ChallengeFlow.A,
                PlanTier.FREE,
                initialState,
                null,
                null
            )
        ),
        PlatinumTouchpointDebugScreen(
            "12-scoring",
            "12 · おはよう — đang chấm (kịch bản timeout 15 s)",
            ComparatorFactory(
                ChallengeFlow.A,
                PlanTier.FREE,
                recordedState,
                "timeout",
                null
            )
        ),
        PlatinumTouchpointDebugScreen(
            "12-result-free",
            "12 · おはよう — kết quả Free (2 mẹo は/よ)",
            ComparatorFactory(
                ChallengeFlow.A,
                PlanTier.FREE,
                recordedState,
                "two_tips_ha_yo",
                null
            )
        ),
        PlatinumTouchpointDebugScreen(
            "12-result-premium",
            "12 · おはよう — kết quả Premium A-P (2 ô khoá)",
            ComparatorFactory(
                ChallengeFlow.A_P,
                PlanTier.PREMIUM,
                recordedState,
                "one_char_wrong",
                null
            )
        ),
        PlatinumTouchpointDebugScreen(
            "12-error",
            "12 · おはよう — MSG_9 chưa chấm được",
            ComparatorFactory(
                ChallengeFlow.A,
                PlanTier.FREE,
                recordedState,
                "error",
                null
            )
        ),
        PlatinumTouchpointDebugScreen(
            "12-mic-denied",
            "12 · おはよう — thiếu quyền micro",
            ComparatorFactory(
                ChallengeFlow.A,
                PlanTier.FREE,
                ChallengeState2(micGranted = false),
                null,
                null
            )
        ),

        PlatinumTouchpointDebugScreen(
            "13-premium-kata-done",
            "13 · Xong bảng Katakana — Premium, viết tên",
            GamificationFragment(
                ChallengeFlow.B,
                PlanTier.PREMIUM
            )
        ),
        PlatinumTouchpointDebugScreen(
            "13-free-kata5",
            "13 · Xong bài Katakana 5 — Free 5/46",
            GamificationFragment(
                ChallengeFlow.B_F,
                PlanTier.FREE
            )
        ),

        PlatinumTouchpointDebugScreen(
            "14-empty",
            "14 · Bạn tên là gì? — ô trống",
            ComparatorFactory(
                ChallengeFlow.B_F,
                PlanTier.FREE,
                ChallengeState2(""),
                null,
                null
            )
        ),
        PlatinumTouchpointDebugScreen(
            "14-filled",
            "14 · Bạn tên là gì? — đã gõ \"Hoàng\"",
            ComparatorFactory(
                ChallengeFlow.B,
                PlanTier.PREMIUM,
                ChallengeState2("Hoàng"),
                null,
                null
            )
        ),
        PlatinumTouchpointDebugScreen(
            "14-translit-error",
            "14 · Phiên âm lỗi — ô Katakana + tên mẫu",
            ComparatorFactory(
                ChallengeFlow.B,
                PlanTier.PREMIUM,
                namedState.copy(katakanaInputVisible = true),
                null,
                "error"
            )
        ),

        PlatinumTouchpointDebugScreen(
            "15-ready",
            "15 · わたしは ホアン です — sẵn sàng (Premium)",
            ComparatorFactory(
                ChallengeFlow.B,
                PlanTier.PREMIUM,
                namedState,
                null,
                null
            )
        ),
        PlatinumTouchpointDebugScreen(
            "15-result-premium",
            "15 · Kết quả Premium (mẹo し, 2 ô khoá)",
            ComparatorFactory(
                ChallengeFlow.B,
                PlanTier.PREMIUM,
                namedRecordedState,
                "one_char_wrong",
                null
            )
        ),
        PlatinumTouchpointDebugScreen(
            "15-result-platinum",
            "15 · Kết quả Platinum (đủ ô, cần cải thiện)",
            ComparatorFactory(
                ChallengeFlow.B,
                PlanTier.PLATINUM,
                namedRecordedState,
                "multi_char_wrong",
                null
            )
        ),
        PlatinumTouchpointDebugScreen(
            "15-result-free",
            "15 · Kết quả Free B-F (đủ ô + mở khoá)",
            ComparatorFactory(
                ChallengeFlow.B_F,
                PlanTier.FREE,
                namedRecordedState,
                "one_char_wrong",
                null
            )
        ),
        PlatinumTouchpointDebugScreen(
            "15-error",
            "15 · MSG_9 chưa chấm được",
            ComparatorFactory(
                ChallengeFlow.B,
                PlanTier.PREMIUM,
                namedRecordedState,
                "error",
                null
            )
        ),
        PlatinumTouchpointDebugScreen(
            "15-sample-name",
            "15 · Tên mẫu シビ (để trống tên)",
            ComparatorFactory(
                ChallengeFlow.B_F,
                PlanTier.FREE,
                ChallengeState2("", true),
                null,
                null
            )
        ),
    )

    // buildSteps(flow) (nothing calls it): paired another version's ChallengeFlow id with its challenge.steps screen list.
}
