package ui

import com.belmevex.heyjapan.activity.OldMainActivity

/** Returns the main pager to [page] after its pages were rebuilt (kind 12). */
class PageRestoreTask(private val activity: OldMainActivity, private val page: Int, private val kind: Int) : Runnable {
    override fun run() {
        activity.binding.navigationView.setSelected(page)
        activity.selectPage(page)
    }
}
