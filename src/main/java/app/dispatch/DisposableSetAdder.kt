package app.dispatch

/**
 * Moved from [TaskDispatcher]: an RxJava disposable container's add (a(disposable)), a library role that R8 merged into TaskDispatcher and that no app code
 * reaches. An earlier round had dropped it; the lines stand as they stood in the first commit, with the fields they
 * read (and the constructor that set them).
 */
class DisposableSetAdder {
    @JvmField val type: Int
    @JvmField var first: Any? = null
    @JvmField var second: Any? = null

    constructor(type: Int, first: Any?, second: Any?, flag: Boolean) { this.type = type; this.first = first; this.second = second }

    fun a(disposable: Rn.b_2) { Un.a_2.e(second as ao.u_2, disposable) }
}
