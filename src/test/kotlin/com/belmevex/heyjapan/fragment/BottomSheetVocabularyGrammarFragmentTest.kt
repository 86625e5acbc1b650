package com.belmevex.heyjapan.fragment

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentFactory
import androidx.viewpager.widget.ViewPager
import app.ui2.BottomSheetPageListener
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The vocabulary and grammar sheet: shown, and as the fragment manager makes it again after a rotation or a process restore. */
@RunWith(RobolectricTestRunner::class)
class BottomSheetVocabularyGrammarFragmentTest {
    @Test fun theFragmentManagerCanMakeItAgain() {
        val sheet = FragmentFactory().instantiate(javaClass.classLoader!!, BottomSheetVocabularyGrammarFragment::class.java.name)
        assertTrue(sheet is BottomSheetVocabularyGrammarFragment)
    }

    /** Shown, the sheet follows the page changes of the pager it shows, so the sheet drags with the page in sight. */
    @Test fun theSheetFollowsItsShownPager() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val sheet = BottomSheetVocabularyGrammarFragment.newInstance(activity, "1", null)
        sheet.showNow(activity.supportFragmentManager, "vocabulary_grammar")
        val listeners = ViewPager::class.java.getDeclaredField("mOnPageChangeListeners")
            .apply { isAccessible = true }.get(sheet.view_pager_voca_gra) as List<*>
        assertTrue(listeners.any { it is BottomSheetPageListener })
    }
}
