package app.lesson.popup

import android.widget.FrameLayout
import android.widget.TextView
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.ImageButton
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.TextButton
import com.belmevex.heyjapan.clean_architecture.core.ui.texts.JapaneseSentenceView

/**
 * The result-card views a speak page hands its record controller: the card, the sentence and its
 * meaning, and the three buttons on it (LessonSpeakFragment: continue / help / retry;
 * SpeakResultFragment: friend / slow sound / continue, in the same slots).
 */
data class PopupViews(
    val resultCard: FrameLayout,
    val sentenceView: JapaneseSentenceView,
    val meaningText: TextView,
    val continueButton: TextButton,
    val helpButton: ImageButton,
    val retryButton: TextButton,
)
