package com.belmevex.heyjapan.clean_architecture.feature.profile.presentation

/** Intent extras of the profile screens. */
object Const {
    object Params {
        /**
         * The PasswordChangeMode name ProfileChangePasswordActivity opens in; ProfileEventHandler
         * puts the account's password mode under this key.
         */
        const val PASSWORD_CHANGE_MODE = "extra_password_mode"
    }
}
