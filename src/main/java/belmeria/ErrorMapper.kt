package belmeria

import com.belmevex.heyjapan.R
import localization.ResourceText
import syrevel.NetworkError

/** How the topic list shows a failed load: the error screen, and a toast text for the cause. */
object ErrorMapper {
    /** Any failure shows the error screen. */
    fun map(error: Throwable): ScreenState = ScreenState.ERROR

    /** No connection gives the offline text; every other failure gets the generic error, as the mode picker's do. */
    fun snackbarOf(error: Throwable): ResourceText = ResourceText(
        if (error is NetworkError) R.string.vocab_notebook_offline_later_snack else R.string.vocab_notebook_error_subtitle
    )
}
