package app.print

import app.output.Printer
import java.io.PrintStream
import java.io.PrintWriter
import java.io.Serializable

class PrintSink(
    @JvmField val target: Any,
    @JvmField val kind: Int,
) : Printer(0) {
    /**
     * A target that does not match kind throws ClassCastException; returns this so calls can
     * chain.
     */
    override fun withValue(value: Serializable?): Printer {
        // kind 0 writes to a PrintStream, any other kind to a PrintWriter.
        when (kind) {
            0 -> (target as PrintStream).print(value)
            else -> (target as PrintWriter).print(value)
        }
        return this
    }
}
