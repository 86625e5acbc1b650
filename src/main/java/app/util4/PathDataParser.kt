package app.util4

import app.ads3.ToStringHelper
import app.graphics.PathNode
import app.util2.MiscUtils
import android.graphics.Path
import java.util.Arrays

/**
 * Moved from [CommonUtils] (app.util4): androidx.core's PathParser.createPathFromPathData (parsePathData) with its PathDataNode, library code that R8 merged into CommonUtils with no app
 * caller. An earlier round had dropped it; the lines stand as they stood in the first commit.
 */
class PathDataParser {
    companion object {

        @JvmStatic
        fun parsePathData(pathData: String?): Path? {
            val path = Path()
            val nodes: Array<PathNode>?
            if (pathData == null) {
                nodes = null
            } else {
                val list = ArrayList<PathNode>()
                var start = 0
                var end = 1
                while (end < pathData.length) {
                    // advance to the next command letter; 'e'/'E' belong to exponents
                    while (end < pathData.length) {
                        val c = pathData[end]
                        // The products are zero or negative only for 'A'..'Z' or 'a'..'z', so a
                        // segment ends at the next letter. 'e' and 'E' are skipped because they
                        // belong to exponents: "M1e-3,2L4 5" splits into "M1e-3,2" and "L4 5".
                        if (((c - 'Z') * (c - 'A') <= 0 || (c - 'z') * (c - 'a') <= 0) && c != 'e' && c != 'E') {
                            break
                        }
                        end++
                    }
                    val segment = pathData.substring(start, end).trim { it <= ' ' }
                    if (segment.isNotEmpty()) {
                        // z and Z take no parameters, so their segment is never scanned for
                        // numbers.
                        val params: FloatArray = if (segment[0] != 'z' && segment[0] != 'Z') {
                            try {
                                // Each number takes at least one character, so the segment length
                                // bounds the count; the array is trimmed to count afterwards.
                                val results = FloatArray(segment.length)
                                var count = 0
                                var pos = 1
                                while (pos < segment.length) {
                                    var prevWasExponent = false
                                    var seenDot = false
                                    var foundSeparator = false
                                    var endsAtSign = false
                                    var cur = pos
                                    while (cur < segment.length) {
                                        when (segment[cur]) {
                                            ' ' -> {
                                                prevWasExponent = false
                                                foundSeparator = true
                                            }
                                            'E', 'e' -> prevWasExponent = true
                                            ',' -> {
                                                prevWasExponent = false
                                                foundSeparator = true
                                            }
                                            '-' -> {
                                                // a minus not following an exponent starts a new number
                                                if (cur != pos && !prevWasExponent) {
                                                    foundSeparator = true
                                                    endsAtSign = true
                                                }
                                                prevWasExponent = false
                                            }
                                            '.' -> {
                                                // a second dot starts a new number
                                                if (!seenDot) {
                                                    seenDot = true
                                                } else {
                                                    foundSeparator = true
                                                    endsAtSign = true
                                                }
                                                prevWasExponent = false
                                            }
                                            else -> prevWasExponent = false
                                        }
                                        if (foundSeparator) {
                                            break
                                        }
                                        cur++
                                    }
                                    if (pos < cur) {
                                        results[count] = segment.substring(pos, cur).toFloat()
                                        count++
                                    }
                                    // When the number ended at a sign or a second dot, that
                                    // character begins the next number and is not consumed; a
                                    // space or comma is skipped.
                                    pos = if (endsAtSign) cur else cur + 1
                                }
                                Arrays.copyOfRange(results, 0, count)
                            } catch (e: NumberFormatException) {
                                // The failing segment's text goes into the message, which locates
                                // a bad number in a long path.
                                throw RuntimeException(MiscUtils.concat("error in parsing \"", segment, "\""), e)
                            }
                        } else {
                            FloatArray(0)
                        }
                        val node = PathNode()
                        node.type = segment[0]
                        node.params = params
                        list.add(node)
                    }
                    start = end
                    end++
                }
                if (end - start == 1 && start < pathData.length) {
                    val node = PathNode()
                    node.type = pathData[start]
                    node.params = FloatArray(0)
                    list.add(node)
                }
                nodes = list.toTypedArray()
            }
            if (nodes != null) {
                try {
                    PathNode.toPath(nodes, path)
                    // A one-character string never enters the loop, so it becomes a single node
                    // with that character as its type and no params; an empty string yields no
                    // nodes and still reaches PathNode.toPath.
                    return path
                } catch (e: RuntimeException) {
                    throw RuntimeException(ToStringHelper.concat("Error in parsing ", pathData), e)
                }
            }
            return null
        }
    }
}
