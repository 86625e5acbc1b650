/*
 * Keeps the kana chart's selected tab and the rows shown for it. Rows are Header and Cell objects.
 * loadRows maps the tab to a script and publishes rows from the cache if it has them, or else
 * fetches them through the lesson service. A generation counter lets only the latest call publish.
 * preloadScript fills the same cache without publishing. buildRows pads each row with empty
 * placeholder cells, so every row in a block has the same number of columns.
 */
package alphabet.home2

import javax.inject.Inject
import dagger.hilt.android.lifecycle.HiltViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.belmevex.heyjapan.R
import app.alphabet3.AlphabetScript
import app.alphabet3.ReferenceChar
import app.alphabet3.ReferenceContent
import kotlinx.coroutines.launch
import repository.AlphabetLessonService

@HiltViewModel
class AlphabetViewModel @Inject constructor(private val preferences: AlphabetLessonService) : ViewModel() {

    private val _index = MutableLiveData(0)
    val index: LiveData<Int> = _index


    /**
     * Unset until the first load publishes. It holds a mix of Header and Cell objects.
     */
    private val _items = MutableLiveData<List<Any>>()
    val items: LiveData<List<Any>> = _items

    /**
     * Filled by both loadRows and preloadScript, keyed by script. Entries are never removed here.
     */
    val cache = mutableMapOf<AlphabetScript, ReferenceContent>()

    /**
     * Incremented on every loadRows call, cache hits included.
     */
    private var loadGeneration = 0

    /** Makes [index] the shown tab (the kana chart's segment taps, AlphabetHomeHandler kind 0). */
    fun selectIndex(index: Int) {
        _index.value = index
    }

    fun loadRows(sectionIndex: Int) {
        // Tab 2 and any other index load hiragana content, because the combined tab reads further
        // sections of that content.
        val script = when (sectionIndex) {
            1 -> AlphabetScript.KATAKANA
            else -> AlphabetScript.HIRAGANA
        }

        // Incremented before the cache check, so a cache hit also stops a pending fetch from
        // publishing. That fetch still fills the cache.
        val generation = ++loadGeneration
        val cached = cache[script]
        if (cached != null) {
            _items.value = buildRows(cached, sectionIndex)
            return
        }

        // A call made before an earlier load finishes starts its own fetch. Only the most recent
        // call sets the items.
        viewModelScope.launch {
            val content = preferences.loadAlphabetData(script)
            // Cached even when a newer call has made this result stale, so a later call finds it.
            cache[script] = content
            if (generation == loadGeneration) {
                _items.value = buildRows(content, sectionIndex)
            }
        }
    }

    /**
     * Loads one script's content into [cache] without publishing rows; KanaChartFragment preloads
     * the scripts of the tabs not shown (AnswerFeedbackAction kind 4) so a later loadRows finds
     * them cached. A script already cached is not loaded again.
     */
    suspend fun preloadScript(script: AlphabetScript) {
        if (cache.containsKey(script)) return
        cache[script] = preferences.loadAlphabetData(script)
    }

    companion object {

        private fun buildRows(
            content: ReferenceContent,
            sectionIndex: Int
        ): List<Any> {
            if (sectionIndex == 0 || sectionIndex == 1) {
                val script = if (sectionIndex == 1) AlphabetScript.KATAKANA else AlphabetScript.HIRAGANA
                // Only the first section is used. With no sections the result is an empty list.
                val mapped = content.sections
                    .firstOrNull()
                    ?.let { padColumns(5, it) }
                    ?.map { item ->
                        if (item == null) {
                            // Placeholder cell: row -1, marked empty.
                            AlphabetReferenceCellUiModel("", "", "", false, -1, true)
                        } else {
                            // True only when both hiragana and katakana are empty.
                            val isBlankHiragana =
                                item.hiragana.isEmpty() && item.katakana.isEmpty()

                            val kana = when (script) {
                                AlphabetScript.HIRAGANA -> item.hiragana
                                AlphabetScript.KATAKANA -> item.katakana
                            }
                            // Only the chosen script goes into displayChar; katakanaChar stays
                            // empty on these tabs.
                            AlphabetReferenceCellUiModel(
                                displayChar = kana,
                                katakanaChar = "",
                                subText = item.romaji,
                                isCompleted = item.isCompleted,
                                row = item.row,
                                isEmpty = isBlankHiragana
                            )
                        }
                    }.orEmpty()
                return mapped.map { Cell(it) }
            } else if (sectionIndex == 2) {
                val list = mutableListOf<Any>()

                // A missing section becomes an empty list. Its header is still added, with 5
                // columns and no cells.
                val section1 = content.sections.getOrNull(1).orEmpty()
                val columns1 = countColumns(section1)

                val rows1Offset = offsetIndices(0, section1)
                val items1 = padColumns(columns1, rows1Offset)

                list.add(Header(R.string.label_double_consonant, R.string.msg_double_consonant, columns1))
                items1.forEach { list.add(Cell(toUiItem(it))) }

                val section2 = content.sections.getOrNull(2).orEmpty()
                val columns2 = countColumns(section2)

                // Rows of the second section continue after the last row of the first one
                val offset2 = (section1.maxOfOrNull { it.row } ?: 0) + 1
                val rows2Offset = offsetIndices(offset2, section2)
                val items2 = padColumns(columns2, rows2Offset)

                list.add(Header(R.string.label_combined_sound_consonant, R.string.msg_combined_sound_consonant, columns2))
                items2.forEach { list.add(Cell(toUiItem(it))) }

                return list
            }
            // Any tab index other than 0, 1 or 2 shows nothing.
            return emptyList()
        }

        // Size of the largest row, or 5 when there are no items
        private fun countColumns(items: List<ReferenceChar>): Int =
            items.groupBy { it.row }
                .values
                .maxOfOrNull { it.size } ?: 5


        // Fills every row up to the column count with null placeholders
        private fun padColumns(
            columns: Int,
            items: List<ReferenceChar>
        ): List<ReferenceChar?> {

            // Example with 3 columns and rows [0,0,1] for a, b, c: the result is a, b, null, c,
            // null, null. A new row starts at each change of row value, so items must be grouped
            // by row. Rows longer than the column count are not cut.
            if (items.isEmpty()) return emptyList()

            val result = mutableListOf<ReferenceChar?>()

            var currentRow = items.first().row
            var countInRow = 0

            for (item in items) {
                if (item.row != currentRow) {
                    while (countInRow < columns) {
                        result.add(null)
                        countInRow++
                    }
                    currentRow = item.row
                    countInRow = 0
                }

                result.add(item)
                countInRow++
            }

            // A last row that is already full, or over full, gets no padding.
            while (countInRow in 1 until columns) {
                result.add(null)
                countInRow++
            }

            return result
        }

        /**
         * Returns copies with each row shifted by offset; the input items are left unchanged.
         */
        private fun offsetIndices(offset: Int, items: List<ReferenceChar>): List<ReferenceChar> =
            items.map { it.copy(row = it.row + offset) }

        /**
         * Keeps both scripts. Null becomes the same empty placeholder that the single-script tabs
         * use.
         */
        private fun toUiItem(item: ReferenceChar?) =
            item?.let {
                AlphabetReferenceCellUiModel(
                    displayChar = it.hiragana,
                    katakanaChar = it.katakana,
                    subText = it.romaji,
                    isCompleted = it.isCompleted,
                    row = it.row,
                    isEmpty = it.hiragana.isEmpty() && it.katakana.isEmpty()
                )
            } ?: AlphabetReferenceCellUiModel(
                displayChar = "",
                katakanaChar = "",
                subText = "",
                isCompleted = false,
                row = -1,
                isEmpty = true
            )
    }
}
