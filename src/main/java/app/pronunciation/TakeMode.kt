package app.pronunciation

/** Debug option for how a recording take ends: after one take, or held until released. */
enum class TakeMode {
    ONE,
    HOLD,
}
