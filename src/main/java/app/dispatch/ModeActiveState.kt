package app.dispatch

import appmode.ModeStore
import settings.SettingsRepository
import settingsdata.DefaultSettingsRepository

/**
 * Type 1 (isActiveState over the ModeStore) of the R8-merged app.dispatch.TaskDispatcher, moved here: nothing constructs type 1 or calls isActiveState. The lines are as
 * they stood there.
 */
class ModeActiveState {
    @JvmField val type: Int
    @JvmField var first: Any? = null
    @JvmField var second: Any? = null
    constructor(repository: SettingsRepository, modeStore: ModeStore) { type = 1; first = repository; second = modeStore }

    fun isActiveState(): Boolean {
        return when ((second as ModeStore).current().state.ordinal) {
            0 -> {
                first as DefaultSettingsRepository
                false
            }
            1 -> true
            2 -> false
            else -> throw NoWhenBranchMatchedException()
        }
    }
}
