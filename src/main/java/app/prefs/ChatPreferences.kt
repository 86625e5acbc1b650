package app.prefs

import javax.inject.Inject

/**
 * The AI chat's preferences as ChatViewModel is given them: the app's shared preferences
 * (PreferencesHelper, the store the Hilt graph provides).
 */
class ChatPreferences @Inject constructor(val preferences: PreferencesHelper)
