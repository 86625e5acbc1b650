package vocab.notebook

import android.content.res.Resources

/** A text of the notebook games given as a string or plural resource with its format arguments. */
interface GameFlashReading {
    fun resolveText(resources: Resources): CharSequence = when (this) {
        is PlainAction -> resources.getString(id, *args.toTypedArray())
        is Plural -> resources.getQuantityString(id, quantity, *args.toTypedArray())
        else -> ""
    }
}
