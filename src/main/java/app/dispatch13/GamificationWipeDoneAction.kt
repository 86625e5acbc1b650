package app.dispatch13

import app.debug.testmode.TestModeFragment

/**
 * Case 23 of the R8-merged DispatchingAction, moved here because nothing in the tree creates it (its only
 * creator, app.ads.factory.GamificationWipeConfirmListener, is left out for good): the test-mode screen
 * confirming the local gamification wipe with a toast, then closing. The lines are as they stood there.
 */
class GamificationWipeDoneAction(
    private val target: Any,
) : Function0<Any?> {

    override fun invoke(): Any? {
                (target as TestModeFragment).showToast("Đã xoá sạch dữ liệu Gamification trên máy")
                (target as TestModeFragment).dismiss()
                return Unit
    }
}
