package entry

import java.util.concurrent.atomic.AtomicBoolean
import javax.inject.Inject
import javax.inject.Singleton

/**
 * The one-at-a-time token of a notebook session screen being opened: held while a session screen
 * is starting, released when it leaves before its session loaded (BelmeRiaFlashcardViewModel.onBack).
 */
@Singleton
class StartToken2 @Inject constructor() {
    private val held = AtomicBoolean(false)

    fun release() {
        held.set(false)
    }
}
