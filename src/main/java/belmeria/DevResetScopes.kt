package belmeria

/**
 * The targets of the notebook dev tools' reset op (syrevel.ResetAll, "reset notebook + tutorials"):
 * the account's notebook and its tutorials (the how-to seen flags, v2/notebook/tutorials).
 */
val defaultResetScopes: List<String> = listOf("notebook", "tutorials")
