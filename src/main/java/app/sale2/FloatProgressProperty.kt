package app.sale2

/**
 * Moved from [MathUtils] (app.sale2): a float property's abstract setter and getter (setProgress, getProgress), a library animation-property role; library code that R8 merged in, no app caller. An
 * earlier round had dropped it; the lines stand as they stood in the first commit.
 */
abstract class FloatProgressProperty {
    abstract fun setProgress(target: Any, progress: Float)
    abstract fun getProgress(target: Any?): Float
}
