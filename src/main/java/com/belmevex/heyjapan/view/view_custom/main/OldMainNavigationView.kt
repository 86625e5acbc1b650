package com.belmevex.heyjapan.view.view_custom.main

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import app.callbacks3.IndexListener
import com.belmevex.heyjapan.R
import navigation.NavigationTabView

/**
 * The bottom navigation of the main screen. It holds one [NavigationTabView] per tab, child i
 * standing for the page i of the main pager; the TAB_ constants give each tab's page, or -1 while
 * that tab is not shown; each tab shows its name. A tap selects the tab and tells the listener set by [setItemSelectedListener] its page.
 */
class OldMainNavigationView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {

    /** The page of the tab that is selected now. */
    var tabSelected: Int = 0
        private set

    var itemSelectedListener: IndexListener? = null
        private set

    init {
        orientation = HORIZONTAL
    }

    fun getTabList(): List<Int> = (0 until childCount).map { (getChildAt(it) as NavigationTabView).tab }

    fun setItemSelectedListener(listener: IndexListener?) {
        itemSelectedListener = listener
    }

    /** Builds one tab view per tab, in page order, and sets the TAB_ constants to their pages. */
    fun setupTabs(context: Context) {
        removeAllViews()
        var page = 0
        TAB_HOME = page++
        TAB_ALPHABET = page++
        TAB_VIDEO = page++
        TAB_ULTIMATE_LESSON = page++
        TAB_ACCOUNT = page++
        TAB_MORE = page
        for (tab in 0..TAB_MORE) {
            val view = NavigationTabView(context)
            view.tab = tab
            view.binding.tvTitle.setText(TITLES[tab])
            view.setOnClickListener { setSelected(tab); itemSelectedListener?.onIndexSelected(tab) }
            addView(view, LayoutParams(0, LayoutParams.MATCH_PARENT, 1f))
        }
        if (tabSelected > TAB_MORE) tabSelected = TAB_HOME
        setSelected(tabSelected)
    }

    /** Selects the tab of page [tab]: its view shows as selected and the others not. */
    fun setSelected(tab: Int) {
        tabSelected = tab
        for (i in 0 until childCount) {
            val view = getChildAt(i) as NavigationTabView
            view.isSelected = view.tab == tab
        }
    }

    companion object {
        /** Each tab's name, in page order. */
        private val TITLES = intArrayOf(R.string.tab_home, R.string.alphabet, R.string.tab_video, R.string.tab_ultimate_lesson, R.string.tab_account, R.string.tab_more)

        @JvmField var TAB_HOME = 0
        @JvmField var TAB_ALPHABET = 1
        @JvmField var TAB_VIDEO = 2
        @JvmField var TAB_ULTIMATE_LESSON = 3
        @JvmField var TAB_ACCOUNT = 4
        @JvmField var TAB_MORE = 5
    }
}
