package app.dispatch

/**
 * Moved from [TaskDispatcher]: a Play services provider's zza() value factory, a library role that R8 merged into TaskDispatcher and that no app code
 * reaches. An earlier round had dropped it; the lines stand as they stood in the first commit, with the fields they
 * read (and the constructor that set them).
 */
class PlayServicesValueFactory : Xf.c_2<Any?> {
    @JvmField val type: Int
    @JvmField var first: Any? = null
    @JvmField var second: Any? = null

    constructor(type: Int, first: Any?, second: Any?, flag: Boolean) { this.type = type; this.first = first; this.second = second }

    override fun zza(): Any? {
        val context = ((first as hd.b_2).b as L0.b_2).c
        val value = (second as Xf.c_2<*>).zza()
        return Wf.g_2(context, value as Wf.h_2)
    }
}
