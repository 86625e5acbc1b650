package render

/**
 * The notebook result screen's renderer. ResultFragment keeps one for the life of the screen and reads
 * no member of it.
 */
class ResultRenderer
