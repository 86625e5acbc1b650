package app.lesson.sync

import app.lesson.AnswerSelectionViewModel

/**
 * Kind 6 of the R8-merged app.lesson.sync.ResultMapper, moved here because nothing in the tree creates it: the replacement text for a regex match
 * (AnswerSelectionViewModel.replaceMatch of group 1, which the tree's view model does not have); the secondary constructor,
 * used by nothing, came with it.
 * The lines are as they stood there.
 */
class MatchGroupReplaceMapper() : (Any?) -> Any? {

    // Always selects the match-group body; the view model itself is not kept.
    constructor(viewModel: AnswerSelectionViewModel) : this()

    // Group 1 must exist in the pattern or groupValues[1] throws; an optional group that
    // did not take part yields "".
    override fun invoke(p1: Any?): Any? = AnswerSelectionViewModel.replaceMatch((p1 as MatchResult).groupValues[1])
}
