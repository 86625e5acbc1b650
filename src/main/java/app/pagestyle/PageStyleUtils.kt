package app.pagestyle

import android.view.View
import gamification.GamificationIntroPage

/** The gamification intro pager's page style (ContentAdapter kind 2 applies it on every bind). */
object PageStyleUtils {
    /**
     * The page's background resource goes on the page root: a colour for the plain pages, a
     * drawable (mountain base layer, native sheet) for the illustrated ones. The content block
     * ([content]) is laid out by the holder itself (GamificationPageViewHolder.bind).
     */
    @JvmStatic
    fun applyPageStyle(root: View, content: View, page: GamificationIntroPage) {
        root.setBackgroundResource(page.background)
    }
}
