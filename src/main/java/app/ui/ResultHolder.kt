package app.ui

import app.reflect.TypeToken

/**
 * Empty subclass that fixes the TypeToken type argument to Any.
 */
class ResultHolder : TypeToken<Any>()
