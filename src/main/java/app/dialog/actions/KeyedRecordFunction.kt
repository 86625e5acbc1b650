package app.dialog.actions

import records.KeyedRecord

/**
 * Types 4 and 12 of the merged app.dialog.actions.FunctionDispatcher (functions chosen by type), moved here
 * beside it because nothing builds them (records.KeyedRecord is in no file). An earlier round (p4, s11) had
 * dropped these lines; they are as they stood in the first commit.
 */
class KeyedRecordFunction(private val type: Int) : (Any?) -> Any? {
    override fun invoke(arg: Any?): Any? {
        return when (type) {
            4 -> (arg as KeyedRecord).key()
            12 -> (arg as KeyedRecord).key()
            else -> throw IllegalArgumentException("type $type")
        }
    }
}
