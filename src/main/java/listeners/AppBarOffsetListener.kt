package listeners

import app.lesson.pronunciation.PronunciationFeedbackPopup
import com.google.android.material.appbar.AppBarLayout

/** Keeps a shown score popup on its anchor while the app bar scrolls. */
class AppBarOffsetListener(private val popup: PronunciationFeedbackPopup) : AppBarLayout.OnOffsetChangedListener {
    override fun onOffsetChanged(appBarLayout: AppBarLayout, verticalOffset: Int) {
        if (popup.popupOrEnabledProvider != null) {
            popup.positionPopup()
        }
    }
}
