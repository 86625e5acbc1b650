package errors

/**
 * The failure a loop over queued entries ends in when an entry cannot be used where a typed entry
 * is expected (TaggedDispatchCallback case 16; TaskDispatcher type 26 spells the same out inline):
 * a null entry gives a NullPointerException, any other a ClassCastException.
 */
object Failures {
    @JvmStatic
    fun fromIterator(iterator: Iterator<*>): Throwable =
        if (iterator.next() == null) NullPointerException() else ClassCastException()
}
