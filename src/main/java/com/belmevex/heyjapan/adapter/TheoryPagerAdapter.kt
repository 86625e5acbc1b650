/*
 * Supplies a ViewPager2 with exactly two pages, built from the lists and id passed to the
 * constructor.
 */
package com.belmevex.heyjapan.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter

import com.belmevex.heyjapan.fragment.TabGrammarFragment
import com.belmevex.heyjapan.fragment.TabVocabularyFragment
import com.belmevex.heyjapan.model.Content

class TheoryPagerAdapter(fragmentActivity: FragmentActivity,
                         private var contentsObj: ArrayList<Content>?,
                         private var grammarsObj: List<Content>?,
                         private var id: String?): FragmentStateAdapter(fragmentActivity) {
    override fun getItemCount(): Int = 2

    /**
     * Page 0 builds TabVocabularyFragment from contentsObj and id, and page 1 builds
     * TabGrammarFragment from grammarsObj. Each list must be non-null when its page is created,
     * and any other position throws IllegalArgumentException.
     */
    override fun createFragment(position: Int): Fragment {
        return when(position){
            0 -> TabVocabularyFragment(contentsObj!!,id)
            1 -> TabGrammarFragment(grammarsObj!!)
            else -> throw IllegalArgumentException("no fragment ! ")
        }
    }
}
