package com.bumptech.glide

import android.content.Context
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewModelScope
import app.callbacks3.ValueListener
import app.viewmodel.MessageViewModel
import kotlinx.coroutines.launch

/**
 * Moved from c_2's companion (UiHelpers.kt), d: observes a MessageViewModel's messages and results and starts its load
 * with a string resource. Nothing in the tree calls it, and the tree's app.viewmodel.MessageViewModel (nine Event
 * slots) has no messages/onMessage/results/load. The lines are as they stood there.
 */
object MessageViewModelObserver {
        @JvmStatic
        fun d(context: Context, owner: ViewModelStoreOwner, lifecycleOwner: LifecycleOwner, listener: ValueListener?) {
            val viewModel = ViewModelProvider(owner)[MessageViewModel::class.java]
            viewModel.messages.observe(lifecycleOwner) { message ->
                viewModel.onMessage(context, message)
            }
            if (listener != null) {
                viewModel.results.observe(lifecycleOwner) { result ->
                    listener.onResult(result)
                }
            }
            // The string is resolved before launching, on the calling thread.
            val message = context.getString(2131953019)
            // The load runs in the view model's scope, so it is tied to the view model rather than
            // to lifecycleOwner.
            viewModel.viewModelScope.launch {
                viewModel.load(message)
            }
        }

}
