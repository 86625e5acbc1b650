package app.dialog

/**
 * Shadow levels of the app's elevation scale. [defaultLevel] is the level of the default card shadow,
 * the one BaseDecoderUtils.getDefaultInsets measures (its elevation and radius dimens).
 */
object ShadowTokens {
    const val defaultLevel: Int = 1
}
