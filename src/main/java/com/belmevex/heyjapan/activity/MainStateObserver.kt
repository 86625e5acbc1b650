package com.belmevex.heyjapan.activity

import android.view.View
import androidx.lifecycle.Observer
import viewmodel.UserState

/**
 * Follows the main screen's state holders; kind 0 is the user state, which shows or hides the
 * overlay of the first tab. The practice and sale states (kinds 1 to 4) are observed so that their
 * holders stay active while the main screen lives; their tabs render them.
 */
class MainStateObserver(private val activity: OldMainActivity, private val kind: Int) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        if (kind != 0) return
        val tabList = activity.binding.navigationView.getTabList()
        if (tabList.isEmpty() || activity.binding.navigationView.tabSelected != tabList[0]) return
        val state = value as UserState?
        activity.binding.layoutTabOverlay.visibility =
            if (state != null && !state.isDismissed()) View.VISIBLE else View.GONE
    }
}
