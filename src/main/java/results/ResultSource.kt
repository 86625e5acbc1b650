package results

/** Something that holds a result to hand on. */
fun interface ResultSource<T> {
    fun result(): T
}
