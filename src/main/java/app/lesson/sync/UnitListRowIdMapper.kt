package app.lesson.sync

import vocab.notebook.UnitListRowUi

/**
 * Kind 7 of the R8-merged app.lesson.sync.ResultMapper, moved here because nothing in the tree creates it: the id of a unit list row (vocab.notebook.UnitListRowUi
 * is in no file).
 * The lines are as they stood there.
 */
class UnitListRowIdMapper() : (Any?) -> Any? {

    override fun invoke(p1: Any?): Any? = (p1 as UnitListRowUi).id
}
