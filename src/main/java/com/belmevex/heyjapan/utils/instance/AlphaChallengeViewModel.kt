package com.belmevex.heyjapan.utils.instance

import android.content.Context
import android.net.ConnectivityManager
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject

/**
 * The network monitor ChatViewModel is given (its networkMonitor): holds the system
 * ConnectivityManager through which the device's connection is watched.
 */
class AlphaChallengeViewModel @Inject constructor(@ApplicationContext context: Context) {
    val connectivityManager: ConnectivityManager =
        context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
}
