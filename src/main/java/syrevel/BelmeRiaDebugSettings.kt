package syrevel

// ---- debug ----

data class BelmeRiaDebugSettings(
    val tabOverride: Boolean?,
    val fakeGameUnlock: Boolean,
)
