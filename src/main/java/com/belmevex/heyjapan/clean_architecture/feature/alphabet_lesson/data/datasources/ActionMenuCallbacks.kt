package com.belmevex.heyjapan.clean_architecture.feature.alphabet_lesson.data.datasources

import android.view.MenuItem
import android.view.Window
import menu.ActionMenu
import menu.MenuCallback
import ui.ToolbarMenuHost

/**
 * Moved from [AlphabetDataSource]: AppCompat's action-menu callbacks (onMenuItemSelected, onMenuModeChange), library code that R8 merged into AlphabetDataSource with no
 * app caller. An earlier round had dropped it; the lines stand as they stood in the first commit, with the fields they
 * read and a constructor that sets them.
 */
class ActionMenuCallbacks : MenuCallback {
    @JvmField
    val kind: Int

    /**
     * Its type depends on the constructor used, and each method casts it to the type it expects.
     */
    @JvmField
    var payload: Any? = null

    constructor(payload: Any?, kind: Int) {
        this.kind = kind
        this.payload = payload
    }


    override fun onMenuItemSelected(menu: ActionMenu, item: MenuItem): Boolean {
        return false
    }


    override fun onMenuModeChange(menuBuilder: ActionMenu) {
        val c = payload as ToolbarMenuHost
        val cb = c.windowCallback
        // 108 is the support action bar panel
        if (c.decorToolbar.toolbar.isOverflowMenuShowing()) cb.onPanelClosed(108, menuBuilder)
        else if (cb.onPreparePanel(Window.FEATURE_OPTIONS_PANEL, null, menuBuilder)) cb.onMenuOpened(108, menuBuilder)
    }
}
