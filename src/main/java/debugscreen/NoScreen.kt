package debugscreen

/**
 * The launcher's lookup result when its intent carries no target slug: nothing is opened (the
 * other results are app.ai.Found and app.ai.Unknown).
 */
object NoScreen
