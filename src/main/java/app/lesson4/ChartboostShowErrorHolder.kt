package app.lesson4

import app.error.ShowError

/**
 * Kind 2 of the R8-merged app.lesson4.MultiRoleHolder (the Chartboost ad SDK's show-error holder: a
 * ShowError.Code with an optional exception, described by toString), moved here because its only
 * creation is in app.ads3.GameCollector, which is accepted for leave-out. The lines are as they stood there.
 */
class ChartboostShowErrorHolder(
    @JvmField val kind: Int,
    @JvmField val primary: Any?,
    @JvmField var secondary: Any?
) {
    constructor(code: ShowError.Code) : this(2, code, null)

    override fun toString(): String = when (kind) {
        2 -> "Chartboost ShowError: " + (primary as ShowError.Code).name + " with exception " + (secondary as Exception?)
        else -> super.toString()
    }
}
