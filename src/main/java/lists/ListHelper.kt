package lists

/** List steps the practice conversation adapter calls (PracticeConversationAdapter). */
object ListHelper {
    /** The element [fromEnd] places from the end: 1 gives the last one (as AppHelpers.charFromEnd counts). */
    @JvmStatic
    fun getFromEnd(fromEnd: Int, list: List<*>): Any? = list[list.size - fromEnd]
}
