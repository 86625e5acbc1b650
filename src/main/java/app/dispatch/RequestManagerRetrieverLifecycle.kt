package app.dispatch

import android.content.Context
import androidx.fragment.app.f0

/**
 * Moved from [TaskDispatcher]: Glide's per-lifecycle request manager lookup (type 20: the factory constructor and getOrCreateRequestManager), a library role that R8 merged into TaskDispatcher and that no app code
 * reaches. An earlier round had dropped it; the lines stand as they stood in the first commit, with the fields they
 * read (and the constructor that set them).
 */
class RequestManagerRetrieverLifecycle {
    @JvmField val type: Int
    @JvmField var first: Any? = null
    @JvmField var second: Any? = null

    constructor(factory: Z2.g_2) { type = 20; first = HashMap<Any?, Any?>(); second = factory }

    /**
     * One manager is kept per lifecycle. startImmediately affects only a newly created manager,
     * and an existing one is returned untouched.
     */
    fun getOrCreateRequestManager(
        context: Context,
        glide: com.bumptech.glide.b_2,
        lifecycle: androidx.lifecycle.Lifecycle,
        fragmentManager: f0,
        startImmediately: Boolean
    ): com.bumptech.glide.o_2 {
        v3.m.a()
        v3.m.a()
        val managers = first as HashMap<Any?, Any?>
        val existing = managers[lifecycle] as com.bumptech.glide.o_2?
        if (existing == null) {
            val glideLifecycle = o3.h_2(lifecycle)
            second as Z2.g_2
            val treeNode = Yo.a_2()
            val created = com.bumptech.glide.o_2(glide, glideLifecycle, treeNode, context)
            managers[lifecycle] = created
            glideLifecycle.e(o3.j_2(this, lifecycle))
            if (startImmediately) created.onStart()
            return created
        }
        return existing
    }
}
