package app.graphics

import android.graphics.Path
import androidx.core.graphics.PathParser

/** One command of SVG path data: its letter and its numbers. */
class PathCommandNode {
    var command: Char = ' '
    var params: FloatArray = FloatArray(0)

    companion object {
        /** Draws [nodes] into [path]; AndroidX's PathParser does the drawing. */
        @JvmStatic
        fun applyToPath(nodes: Array<PathCommandNode>, path: Path) {
            val data = nodes.joinToString(" ") { node -> node.command + node.params.joinToString(",") }
            path.set(PathParser.createPathFromPathData(data))
        }
    }
}
