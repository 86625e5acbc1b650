package app.lesson.pronunciation2

import android.view.View
import android.widget.TextView
import com.belmevex.heyjapan.clean_architecture.core.ui.texts.JapaneseSentenceView

/**
 * The views of a speaking page's feedback card that its PronunciationFeedbackPopup drives: the card
 * background, the sentence and its meaning, and the back, play and hint buttons.
 */
data class FeedbackViews(
    val background: View,
    val jpSentenceView: JapaneseSentenceView,
    val meaningView: TextView,
    val backButton: View,
    val playButton: View,
    val hintButton: View,
)
