package app.ui.widget

/** Kind of reward shown by the award views: experience points or water. */
enum class AwardType {
    EXP,
    WATER
}
