package com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.data.datasources

import android.content.Intent
import app.support5.IntentResultCallback
import auth2.AuthFormViewModel
import auth2.AuthSessionViewModel

/**
 * Body of the R8-merged suspend lambda com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.data.datasources.BelmeRiaTask (kinds 15 and 16: hand a sign-in result Intent to AuthFormViewModel / AuthSessionViewModel's authHandler), moved here because
 * nothing in the tree creates this kind. The lines are as they stood there; [primary] is the captured
 * value and [secondary] the captured or received argument, as in BelmeRiaTask.
 */
class AuthIntentResultTask(
    val primary: Any?,
    var secondary: Any?,
    val kind: Int,
) {
    @Suppress("UNCHECKED_CAST")
    fun run(): Any? {
        return when (kind) {
            15 -> {
                val vm = primary as AuthFormViewModel
                vm.authHandler.handleResult(secondary as Intent, IntentResultCallback(vm, 23))
                Unit
            }
            16 -> {
                val vm2 = primary as AuthSessionViewModel
                vm2.authHandler.handleResult(secondary as Intent, IntentResultCallback(vm2, 24))
                Unit
            }
            else -> throw IllegalArgumentException("kind " + kind)
        }
    }
}
