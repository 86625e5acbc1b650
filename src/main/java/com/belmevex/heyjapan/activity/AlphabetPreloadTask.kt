package com.belmevex.heyjapan.activity

import android.os.SystemClock
import androidx.lifecycle.ViewModelProvider
import preload.PreloadViewModel
import timing.LoadTimer

/**
 * Action 3 of the R8-merged com.belmevex.heyjapan.activity.MainActivityTask, moved here because nothing in the tree
 * creates it (its only creator, alphabet/home/AlphabetHomeResultListener.kt, is left out for good): the alphabet
 * course preload (preload.PreloadViewModel, timing.LoadTimer - in no file). The lines are as they stood there.
 */
class AlphabetPreloadTask(val activity: MainActivity) : Runnable {
    override fun run() {
        val viewModel = ViewModelProvider(
            activity.viewModelStore,
            activity.defaultViewModelProviderFactory,
            activity.defaultViewModelCreationExtras,
        )[PreloadViewModel::class.java]
        LoadTimer.contentId = "5d36b694fd0d6e5ac8812b77439cf52d"
        // elapsedRealtime is monotonic, so changes to the wall clock cannot skew the
        // measured load time. The id recorded here is the same one passed to load() below.
        LoadTimer.startTime = SystemClock.elapsedRealtime()
        viewModel.reset()
        viewModel.load("5d36b694fd0d6e5ac8812b77439cf52d", null)
    }
}
