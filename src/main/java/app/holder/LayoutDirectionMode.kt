package app.holder

import app.orientation.Side

/**
 * Moved from [VariantHolder] (app.holder): a layout-direction getMode, library code that R8 merged into VariantHolder with
 * no app caller. An earlier round had dropped it; the lines stand as they stood in the first commit, with the slots
 * they read.
 */
class LayoutDirectionMode(
    var index: Int,
    payload: Any?,
    val kind: Int,
) {

    var payload: Any? = payload


    fun getMode(): Side {
        return Side.Right
    }
}
