package syrevel

/** HomeState case: the notebook is not available, so the hub shows its unavailable screen. */
data object Unavailable : HomeState
