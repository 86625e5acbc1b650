package layoutspec

/** A layout spec; [resolve] gives the value it stands for. */
interface LayoutSpec {
    fun resolve(): Any?
}

/** Resolves layout specs. */
object LayoutSpecs {
    @JvmStatic
    fun resolve(spec: LayoutSpec): Any? = spec.resolve()
}
