package app.util3

import tasks.ExecutableTask
import vast.StreamHelper

/**
 * The no-op run() of the R8-merged app.util3.MiscUtils (its ExecutableTask / StreamHelper roles), moved here because
 * nothing uses a MiscUtils in those roles (its one creation, app.melratec.ThemeViewHolder's MiscUtils(24), is a
 * click ActionCallback). The lines are as they stood there.
 */
class NoOpStreamTask : ExecutableTask, StreamHelper {
    override fun run() {
    }
}
