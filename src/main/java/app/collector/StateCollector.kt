package app.collector

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.MultiViewBinding
import app.ui.binding.VocabScreenBinding
import belmeria.BelmeRiaCourseDetailUiState
import belmeria.BelmeRiaTopicListUiState
import belmeria.UnitListUiState
import belmeria.ScreenState
import com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.presentation.ui.BelmeRiaSourceHeroView
import kotlinx.coroutines.flow.FlowCollector
import vocab.notebook.ui.BelmeRiaFragment2
import vocab.notebook.ui.BelmeRiaUnitsFragment
import vocab.notebook.ui.UnitListFragment

/**
 * Renders one notebook screen's UI state, chosen by [kind]:
 * 5 is the course screen (UnitListFragment), 14 the topics screen (BelmeRiaFragment2), 15 the units screen
 * (BelmeRiaUnitsFragment).
 * The other kinds its callers pass belong to screens nothing in this tree creates.
 */
class StateCollector(private val owner: Any, private val kind: Int) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        when (kind) {
            5 -> {
                val fragment = owner as UnitListFragment
                val state = value as BelmeRiaCourseDetailUiState
                // With no binding (view destroyed), the state is skipped.
                val binding = fragment._binding ?: return
                val header = binding.root as MultiViewBinding
                (header.titleView as TextView).text = state.title
                val isContent = state.screen == ScreenState.CONTENT
                // The included progress layout: its spinner for LOADING, its error block for ERROR.
                val progress = binding.icon as VocabScreenBinding
                progress.getRoot().visibility = if (isContent) View.GONE else View.VISIBLE
                progress.trailingView.visibility = if (state.screen == ScreenState.LOADING) View.VISIBLE else View.GONE
                (progress.leadingView as View).visibility =
                    if (state.screen == ScreenState.ERROR || state.screen == ScreenState.FULL_ERROR) View.VISIBLE else View.GONE
                binding.label.visibility = if (isContent) View.VISIBLE else View.GONE
                val heroView = binding.actionButton as BelmeRiaSourceHeroView
                val hero = state.hero
                if (hero != null) {
                    heroView.bind(hero)
                    heroView.visibility = View.VISIBLE
                } else {
                    heroView.visibility = View.GONE
                }
                val levelView = binding.subtitle as TextView
                val level = state.level
                levelView.visibility = if (level != null) View.VISIBLE else View.GONE
                levelView.text = level?.resolve(fragment.requireContext())
                fragment.adapter?.updateUnits(state.units)
            }
            14 -> {
                val fragment = owner as BelmeRiaFragment2
                val state = value as BelmeRiaTopicListUiState
                val binding = fragment._binding ?: return
                // The topic cards grid shows only with content.
                (binding.titleView as RecyclerView).visibility =
                    if (state.screen == ScreenState.CONTENT) View.VISIBLE else View.GONE
                fragment.adapter?.updateUnits(state.cards)
            }
            15 -> {
                // The units screen: the units the view model loads fill its list.
                val fragment = owner as BelmeRiaUnitsFragment
                val state = value as UnitListUiState
                (fragment.unitsAdapter ?: fragment.listAdapter)?.updateUnits(state.units)
            }
            else -> throw IllegalArgumentException("No notebook screen renders state kind $kind")
        }
    }
}
