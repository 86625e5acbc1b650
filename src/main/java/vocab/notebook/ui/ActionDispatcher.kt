package vocab.notebook.ui

import kotlin.Function0
import belmeria.BelmeRiaGameViewModel
import belmeria.MemoryGameViewModel

/**
 * Zero-argument function reference where kind picks one action on the receiver view model. The
 * receiver must be the type that kind casts to, or the cast throws ClassCastException.
 */
public class ActionDispatcher(
    arity: Int,
    @JvmField public val receiver: Any?,
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int,
    // Selects which bound view-model action this reference performs.
    @JvmField public val kind: Int
) :
    // Kotlin's FunctionReferenceImpl is a Function<Any?>, which a () -> Unit cannot also be, so
    // this keeps only the bound receiver; arity, owner, name, signature and flags go unused.
    Function0<Unit> {
    public override fun invoke() {
        val vm = receiver
        // Roles that no code of this tree creates are left out: the collection detail, collections,
        // add-word, loader, deleted words, favorites, hub and JLPT screens' steps (0-5, 14-21) and
        // the conveyor and memory games' other exit-dialog steps (6-12, 22-27). Kinds above 28
        // toggle mute.
        when (kind) {
            28 -> (vm as MemoryGameViewModel).timerController.showExitPrompt()
            else -> (vm as BelmeRiaGameViewModel).toggleMuted()
        }
    }
}
