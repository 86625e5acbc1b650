package enums

/** Enums passed as ints count from 1 (0 stands for null); ordinal() turns that value back into the ordinal. */
object EnumOrdinals {
    @JvmStatic
    fun ordinal(value: Int): Int {
        if (value == 0) throw NullPointerException()
        return value - 1
    }

    /** All values of an unboxed enum with count entries, as ints (1 to count). */
    @JvmStatic
    fun values(count: Int): IntArray = IntArray(count) { it + 1 }
}
