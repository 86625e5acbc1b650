package app.ui.binding

import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.presentation.ui.BelmeRiaLineBoxTextView

/**
 * Views of one content-source row of the practice screen, found once when the row is inflated.
 * The row's icon sits in actionView inside avatarContainer; nameText and captionText hold the
 * row's name and optional subtitle.
 */
class PracticeRowHolder(
    val rootLayout: LinearLayout,
    val statusIcon: ImageView,
    val avatarIcon: ImageView,
    val actionView: ImageView,
    val avatarContainer: FrameLayout,
    val textContainer: FrameLayout,
    val nameText: BelmeRiaLineBoxTextView,
    val captionText: BelmeRiaLineBoxTextView,
    val progressText: BelmeRiaLineBoxTextView,
)
