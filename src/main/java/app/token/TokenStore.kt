package app.token

import app.prefs.PreferencesHelper
import javax.inject.Inject

/**
 * Where the signed-in user's access token is kept, as ChatViewModel is given it: the app's
 * shared preferences, whose stored "profile" carries the token (AuthInterceptor reads it there).
 */
class TokenStore @Inject constructor(val preferences: PreferencesHelper)
