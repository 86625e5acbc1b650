package vocab.notebook.ui

/**
 * Where BelmeRiaCollectionFragment places its content: at the top below [topPadding] of space, or
 * centered vertically ([centered]) when the tablet scale layout scales it.
 */
internal data class DismissKeyListener(val centered: Boolean, val topPadding: Int)
