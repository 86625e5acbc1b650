package app.lesson

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import app.usecase.GetAlphabetScriptMode

@HiltViewModel
class MatchViewModel @Inject constructor(
    val repository: GetAlphabetScriptMode
) : ViewModel() {

    var matchingBusy = false

    // Correct (left id, right id) pairs
    var pairSource: List<Pair<Int, Int>> = emptyList()

    // Full lists
    var leftSource: List<MatchOption> = emptyList()
    var rightSource: List<MatchOption> = emptyList()

    // Lists shown in the UI
    val leftItems = MutableLiveData<List<MatchOption>>(emptyList())
    val rightItems = MutableLiveData<List<MatchOption>>(emptyList())

    // Matched pairs shown
    val pairs = MutableLiveData<List<MatchedPair>>(emptyList())

    // Selected item in each column
    val selectedLeft = MutableLiveData<Int?>(null)
    val selectedRight = MutableLiveData<Int?>(null)

    // Result of the last checked pair
    val matchResult = MutableLiveData<PairResult>()

    /**
     * Does nothing until both columns have a selection. While matchResult still holds a value,
     * later checks are ignored, so it must be cleared before the next pair can be checked.
     */
    fun checkMatch() {
        val l = selectedLeft.value
        val r = selectedRight.value

        if (l == null || r == null) return

        // Skip while a previous result is still pending
        if (matchResult.value != null) return

        // Order matters: only the exact (left, right) ordering in pairSource counts.
        val matched = pairSource.any { (leftId, rightId) -> leftId == l && rightId == r }
        matchResult.value = PairResult(l, r, matched)
        // Selections are cleared only after a result is recorded; any early return keeps them.
        selectedLeft.value = null
        selectedRight.value = null
    }
}
