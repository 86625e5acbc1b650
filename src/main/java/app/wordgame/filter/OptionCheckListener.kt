/*
 * Reacts to radio-group changes for one of two targets chosen by action. Action 0 treats target as
 * a FeedbackDialog, stores the PracticeParams value for the checked id in its listener and dims
 * view1 when none matches. Any other action treats target as a WordGamePrepareActivity. It saves
 * the hiragana-or-katakana choice, gives the matching button one font and the other button the
 * second, then rewrites both word lists with KanaConverter.
 */
package app.wordgame.filter

import android.widget.RadioGroup
import app.video.PracticeParams
import com.belmevex.heyjapan.R
import com.belmevex.heyjapan.activity.word_game.KanaConverter
import com.belmevex.heyjapan.activity.word_game.WordGamePrepareActivity
import com.belmevex.heyjapan.utils.instance.AppPreferences
import fonts.FontLoader
import unzip.RomajiConverter

class OptionCheckListener(val target: Any, val action: Int) : RadioGroup.OnCheckedChangeListener {

    override fun onCheckedChanged(
        group: RadioGroup,
        i: Int,
    ) {
        when (action) {
            0 -> {
                (target as FeedbackDialog).apply {
                    // Any id outside the five buttons, including the -1 RadioGroup reports when
                    // cleared, sets listener to null and view1 to half opacity.
                    listener = when (i) {
                        R.id.pronunciationGuideButton -> PracticeParams.PRONUNCIATION_GUIDE
                        R.id.subtitleButton -> PracticeParams.SUBTITLE
                        R.id.translationButton -> PracticeParams.TRANSLATION
                        R.id.audioButton -> PracticeParams.AUDIO
                        R.id.otherButton -> PracticeParams.OTHER
                        else -> null
                    }
                    (binding!!.view1 as android.view.View).setAlpha(if (listener != null) 1f else 0.5f)
                }
            }
            else -> {
                target as WordGamePrepareActivity
                // Other ids leave the preference untouched; the fonts and lists below are still
                // refreshed from the stored value.
                when (i) {
                    R.id.btn_hira -> {
                        AppPreferences.getInstanceOrCreate(target).setHiraAlphabet(true)
                    }
                    R.id.btn_kata -> {
                        AppPreferences.getInstanceOrCreate(target).setHiraAlphabet(false)
                    }
                }

                // Fonts follow the stored preference rather than the id i, so the two buttons
                // always get opposite fonts.
                target.btnHira.setTypeface(
                    FontLoader.load(
                        if (
                            AppPreferences.getInstanceOrCreate(target).isHiraAlphabet()
                        ) {
                            2131296282
                        } else {
                            2131296283
                        },
                        target
                    )
                )
                target.btnKata.setTypeface(
                    FontLoader.load(
                        if (!AppPreferences
                                .getInstanceOrCreate(target)
                                .isHiraAlphabet()
                        ) {
                            2131296282
                        } else {
                            2131296283
                        },
                        target
                    )
                )

                val romanization =
                    RomajiConverter(false)

                // Read once after saving, so both converters use the same alphabet. replaceAll
                // rewrites each list element in place.
                val isHira = AppPreferences.getInstanceOrCreate(target).isHiraAlphabet()
                target.wordsTest.replaceAll(KanaConverter(isHira, romanization, 0))
                target.wordsAll.replaceAll(KanaConverter(isHira, romanization, 1))

            }
        }
    }

}
