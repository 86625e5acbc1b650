package app.dispatch

import filepath.PathParts
import java.io.File

/**
 * Moved from [AppUtils] (app.dispatch): Kotlin's File.toComponents (splitFilePath, getRootLength), library code that R8 merged into AppUtils with no app
 * caller. An earlier round had dropped it; the lines stand as they stood in the first commit.
 */
class FileComponentsSplitter {
    companion object {

        @JvmStatic
        fun splitFilePath(file: File): PathParts {
            return run {
                val path = file.path
                // The root is the prefix measured by getRootLength, and the rest is split on the
                // separator. For example, "/a/b" gives root "/" and segments a, b, while "a/b"
                // gives an empty root.
                val rootEnd = getRootLength(path)
                val rootName = path.substring(0, rootEnd)
                val segmentName = path.substring(rootEnd)
                // A path that is only a root has no segments, and a doubled separator yields an
                // empty-named segment.
                val segments: List<File> = if (segmentName.length == 0) {
                    emptyList()
                } else {
                    val components = segmentName.split(File.separatorChar)
                    val segmentList = ArrayList<File>(components.size)
                    val componentList = components
                    for (component in componentList) {
                        val name = component
                        segmentList.add(File(name))
                    }
                    segmentList
                }
                PathParts(File(rootName), segments)
            }
        }


        /**
         * "/x" gives 1 and "//host/share/x" gives the length of "//host/share/". A relative path
         * gives 0. With ':' before the first separator, the root runs up to and including that
         * separator, and with a trailing ':' but no separator it is the whole string.
         */
        @JvmStatic
        fun getRootLength(mRootName: String): Int {
            val ch = File.separatorChar
            val mSegmentName = mRootName.indexOf(ch, 0)
            if (mSegmentName != 0) {
                if (mSegmentName <= 0 || mRootName[mSegmentName - 1] != ':') {
                    return if (mSegmentName == -1 && mRootName.endsWith(':')) {
                        mRootName.length
                    } else {
                        0
                    }
                }
                return mSegmentName + 1
            }
            // A leading double separator marks a host/share root. If the share has no trailing
            // separator, the whole string is the root, and with no second separator at all only
            // the first character counts.
            if (mRootName.length > 1 && mRootName[1] == ch) {
                val mSegments = mRootName.indexOf(ch, 2)
                if (mSegments >= 0) {
                    val mName = mRootName.indexOf(ch, mSegments + 1)
                    if (mName >= 0) {
                        return mName + 1
                    } else {
                        return mRootName.length
                    }
                }
            }
            return 1
        }
    }
}
