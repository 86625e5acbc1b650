package app.dialog.actions

import markers.MarkerNode
import tree.TreeNode

/**
 * Types 8 and 9 of the merged app.dialog.actions.FunctionDispatcher (functions chosen by type), moved here
 * beside it because nothing builds them (tree.TreeNode and markers.MarkerNode are in no file). An earlier
 * round (p4, s11) had dropped these lines; they are as they stood in the first commit.
 */
class MarkerNodeFunction(private val type: Int) : (Any?) -> Any? {
    override fun invoke(arg: Any?): Any? {
        return when (type) {
            8 -> (arg as TreeNode) is MarkerNode
            9 -> (arg as TreeNode) is MarkerNode
            else -> throw IllegalArgumentException("type $type")
        }
    }
}
