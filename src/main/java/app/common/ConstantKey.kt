package app.common

/** Argument keys shared by the screens that open a sheet and the sheet that reads them. */
object ConstantKey {
    /** The Grammar a grammar sheet shows. */
    const val grammar = "arg_grammar"
}
