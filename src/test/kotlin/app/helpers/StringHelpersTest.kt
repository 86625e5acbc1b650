package app.helpers

import org.junit.Assert.assertEquals
import org.junit.Test

/** throwOnNull's null-parameter failure names the method that called it. */
class StringHelpersTest {
    @Test fun flagZeroThrowsNullPointerNamingTheCaller() {
        val e = runCatching { throwOnNull(0, "word") }.exceptionOrNull()
        assertEquals(NullPointerException::class.java, e?.javaClass)
        assertEquals("Parameter specified as non-null is null: method app.helpers.StringHelpersTest.flagZeroThrowsNullPointerNamingTheCaller, parameter word", e?.message)
    }
}
