package app.gamification5

/** One-off outcomes of the streak repair sheet that close it (GamificationRepairBottomSheet.handleEvent). */
enum class RepairEvent {
    /** The repaired streak was acknowledged; the sheet reports repaired = true. */
    Success,

    /** The offer cannot be paid with the water at hand; the sheet reports go_to_lesson = true to earn more. */
    GoToLesson,
}
