package syrevel

/** Developer tools: reset the notebook and its tutorials (the default reset scopes). */
object ResetAll : SetWordsResult
