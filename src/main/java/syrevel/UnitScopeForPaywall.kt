package syrevel

/**
 * The unit family a locked-unit paywall prompt speaks of (BelmeRiaPaywallPromptSheet picks its body
 * text by it): a JLPT, course or topic source maps to the scope of the same name; any other source
 * has none, and the sheet falls back to TOPIC.
 */
fun SourceType.unitScopeForPaywall(): BelmeRiaUnitScope? = when (this) {
    SourceType.JLPT -> BelmeRiaUnitScope.JLPT
    SourceType.COURSE -> BelmeRiaUnitScope.COURSE
    SourceType.TOPIC -> BelmeRiaUnitScope.TOPIC
    else -> null
}
