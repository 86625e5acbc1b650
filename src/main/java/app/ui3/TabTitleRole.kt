package app.ui3

import app.media.MediaCodecHelper
import app.tabs.TabEntry

/**
 * Moved from [MultiHandler] (app.ui3): the tab-title role (setTabTitle); it stands, rewritten, as the TabLayoutMediator lambda in alphabet.home.AlphabetHomeFragment; library code or roles that R8 merged into
 * MultiHandler with no app caller. An earlier round had dropped it; the lines stand as they stood in the first commit.
 */
class TabTitleRole(@JvmField val type: Int) {
    fun setTabTitle(tab: TabEntry, position: Int) {
        // The tab position is used as the encoder id, and that encoder's titleRes becomes the tab
        // text.
        val resId = MediaCodecHelper.findEncoderById(position).titleRes

        // A tab with no parent TabLayout throws IllegalArgumentException, so tabs must be attached
        // before their titles are set.
        val tabLayout = tab.parent
            ?: throw java.lang.IllegalArgumentException("Tab not attached to a TabLayout")
        tab.setText(tabLayout.resources.getText(resId))
    }
}
