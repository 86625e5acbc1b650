package com.belmevex.heyjapan.fragment

import androidx.fragment.app.FragmentFactory
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The vocabulary and grammar sheet as the fragment manager makes it again after a rotation or a process restore. */
@RunWith(RobolectricTestRunner::class)
class BottomSheetVocabularyGrammarFragmentTest {
    @Test fun theFragmentManagerCanMakeItAgain() {
        val sheet = FragmentFactory().instantiate(javaClass.classLoader!!, BottomSheetVocabularyGrammarFragment::class.java.name)
        assertTrue(sheet is BottomSheetVocabularyGrammarFragment)
    }
}
