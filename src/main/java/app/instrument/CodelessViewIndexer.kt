package app.instrument

import android.view.View
import android.view.ViewGroup
import app.lists.ListTail
import app.viewpath.ViewAttributes
import app.viewpath.ViewPathSegment
import com.facebook.internal.F_2
import java.util.regex.Pattern

/**
 * Moved from [InstrumentHelper] (app.instrument): findMatchingViews, the Facebook SDK's codeless view indexer, library code that R8 merged in with no app caller. An earlier round had
 * dropped it; the lines stand as they stood in the first commit.
 */
class CodelessViewIndexer {
    companion object {
        fun findMatchingViews(
            view: View?,
            viewPaths: List<ViewPathSegment>,
            depth: Int,
            elementIndex: Int,
            containerId: String
        ): ArrayList<ViewMatch> {
            // Ids chain the visible-child index at each level, e.g. "root.0.2".
            val id = "$containerId.$elementIndex"
            val results = ArrayList<ViewMatch>()
            if (view == null) {
                return results
            }

            // Once every segment has matched, this view counts as a match. The recursion below
            // then reports each visible descendant as well.
            if (depth >= viewPaths.size) {
                results.add(ViewMatch(view, id))
            } else {
                val path = viewPaths[depth]
                val className = path.className
                // ".." restarts matching among the visible children of the parent, one segment
                // deeper.
                if (className == "..") {
                    val parent = view.parent
                    if (parent is ViewGroup) {
                        val children = visibleChildren(parent)
                        var i = 0
                        for (child in children) {
                            results.addAll(
                                findMatchingViews(
                                    child,
                                    viewPaths,
                                    depth + 1,
                                    i,
                                    id
                                )
                            )
                            i++
                        }
                    }
                    return results
                }
                if (className == ".") {
                    results.add(ViewMatch(view, id))
                    return results
                }

                val expectedIndex = path.expectedIndex
                val flags = path.flags
                // An expectedIndex of -1 accepts any position.
                if (expectedIndex != -1 && elementIndex != expectedIndex) {
                    return results
                }
                if (view.javaClass.canonicalName != className) {
                    // Framework classes may also match by their simple name
                    val regex = Pattern.compile(".*android\\..*")
                    if (!regex.matcher(className).matches()) {
                        return results
                    }
                    val parts = path.className.split(".")
                    if (parts.isEmpty()) {
                        return results
                    }
                    if (view.javaClass.simpleName != (ListTail.getFromEnd(1, parts) as String)) {
                        return results
                    }
                }

                // Flag bits: 1 view id, 2 name, 8 content description, 0x10 text, 4 tag. For each
                // set bit the expected value may equal either the raw value or its
                // F_2.e(F_2.L(...)) form.
                if ((flags and 1) > 0 && path.viewId != view.id) {
                    return results
                }
                if ((flags and 2) > 0) {
                    val expectedName = path.expectedName
                    val name = ViewAttributes.viewName(view)
                    val hashedName = F_2.e(F_2.L(name))
                    if (expectedName != name && expectedName != hashedName) {
                        return results
                    }
                }
                var tag = ""
                if ((flags and 8) > 0) {
                    val expectedDescription = path.expectedDescription
                    val description =
                        if (view.contentDescription == null) "" else view.contentDescription.toString()
                    val hashedDescription = F_2.e(F_2.L(description))
                    if (expectedDescription != description && expectedDescription != hashedDescription) {
                        return results
                    }
                }
                if ((flags and 0x10) > 0) {
                    val expectedText = path.expectedText
                    val text = ViewAttributes.viewText(view)
                    val hashedText = F_2.e(F_2.L(text))
                    if (expectedText != text && expectedText != hashedText) {
                        return results
                    }
                }
                if ((flags and 4) > 0) {
                    val expectedTag = path.expectedTag
                    // A null tag compares as the empty string.
                    if (view.tag != null) {
                        tag = view.tag.toString()
                    }
                    val hashedTag = F_2.e(F_2.L(tag))
                    if (expectedTag != tag && expectedTag != hashedTag) {
                        return results
                    }
                }

                // A view is added only when the last segment matches here; shallower matches just
                // continue into the children.
                if (depth == viewPaths.size - 1) {
                    results.add(ViewMatch(view, id))
                }
            }

            if (view !is ViewGroup) {
                return results
            } else {
                var i = 0
                val children = visibleChildren(view)
                for (child in children) {
                    results.addAll(
                        findMatchingViews(
                            child,
                            viewPaths,
                            depth + 1,
                            i,
                            id
                        )
                    )
                    i++
                }
                return results
            }
        }
    }
}
