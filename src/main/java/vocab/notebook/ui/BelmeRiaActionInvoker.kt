package vocab.notebook.ui


import androidx.fragment.app.FragmentActivity
import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * One class serves many function references. kind selects the branch, and the bound receiver must
 * have the type that branch casts to, or a ClassCastException is thrown.
 */
class BelmeRiaActionInvoker(
    arity: Int,
    boundReceiver: Any?,
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int,
    val kind: Int
) : FunctionReferenceImpl(arity, boundReceiver, owner, name, signature, flags), () -> Any? {
    // Roles that no code of this tree creates are left out: the vocab games' pause, mute, swipe
    // and miss handling (0-3), the word detail and words screens' pending-task, delete-dialog and
    // event steps (4-8), the slash recall reset (10), a database close (11), the bubble icon log
    // (12), playback positions (13, 18, 20, 21), speech recognizer stop (14), local data
    // invalidation (15), back handling (16, 17), the upgrade sheet step (19), sheet closing (22,
    // 23), lesson close (24, 25), network status flows (26, 27) and the clock (other kinds); the
    // screens that held them now pass plain function references.
    override fun invoke(): Any? {
        // Kind 9 (BelmeRiaHostActivity's close button): the activity's finish.
        (this.receiver as FragmentActivity).finish()
        return Unit
    }
}
