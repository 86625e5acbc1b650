package vocab.notebook

import android.content.Context
import androidx.core.content.ContextCompat
import com.belmevex.heyjapan.R
import syrevel.CoverKey

/** The cover colors the name sheet offers, in the order its dots are laid out. */
object ColorChoices {
    val colors: List<CoverKey> = CoverKey.entries.toList()
}

/** The fill color of this cover's dot in the name sheet. */
fun CoverKey.dotColor(context: Context): Int = ContextCompat.getColor(
    context,
    when (this) {
        CoverKey.GREEN -> R.color.vocab_notebook_cover_green
        CoverKey.BLUE -> R.color.vocab_notebook_cover_blue
        CoverKey.PURPLE -> R.color.vocab_notebook_cover_purple
        CoverKey.PINK -> R.color.vocab_notebook_cover_pink
        CoverKey.RED -> R.color.vocab_notebook_cover_red
        CoverKey.ORANGE -> R.color.vocab_notebook_cover_orange
        CoverKey.YELLOW -> R.color.vocab_notebook_cover_yellow
        CoverKey.TEAL -> R.color.vocab_notebook_cover_teal
    },
)

/** The spoken name of this cover color, the content description of its dot. */
val CoverKey.labelRes: Int
    get() = when (this) {
        CoverKey.GREEN -> R.string.vocab_notebook_cover_green
        CoverKey.BLUE -> R.string.vocab_notebook_cover_blue
        CoverKey.PURPLE -> R.string.vocab_notebook_cover_purple
        CoverKey.PINK -> R.string.vocab_notebook_cover_pink
        CoverKey.RED -> R.string.vocab_notebook_cover_red
        CoverKey.ORANGE -> R.string.vocab_notebook_cover_orange
        CoverKey.YELLOW -> R.string.vocab_notebook_cover_yellow
        CoverKey.TEAL -> R.string.vocab_notebook_cover_teal
    }
