package level

import android.content.Context
import com.belmevex.heyjapan.utils.helper.PreferenceHelper

/** Level 10 is the alphabet course: the main screen then opens on the alphabet tab. */
object LevelUtils {
    const val ALPHABET_LEVEL = 10

    @JvmStatic
    fun isAlphabetLevel(context: Context): Boolean = PreferenceHelper.getInstance(context).getLevel() == ALPHABET_LEVEL
}
