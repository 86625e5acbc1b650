package dravovex

import java.io.IOException

/**
 * Moved from [MultiLambda] (dravovex) index 18: OkHttp's DiskLruCache editor step on IOException (library role). Nothing in the tree creates it; an earlier round had dropped it (leaving a
 * one-line note). The lines stand as they stood in the first commit, with the fields they read as constructor parameters.
 */
class DiskLruCacheEditorAbort(
    @JvmField val index: Int,
    @JvmField val owner: Any?,
    @JvmField val captured: Any?,
) : (Any?) -> Any? {
    override fun invoke(input: Any?): Any? =
        when (index) {
            18 -> {
                val cache = owner as vp.g_2
                val editor = captured as D3.F0_2
                input as IOException
                // The IOException is only cast. editor.m() runs while holding the cache's monitor.
                synchronized(cache) {
                    editor.m()
                }
                Unit
            }
            else -> throw IllegalArgumentException("index $index")
        }
}
