package app.account.state

/**
 * The password was changed or created; AccountEditViewModel sends it on its events channel after
 * a successful submit (ChangePasswordAction) and the change-password screen closes with a result.
 */
data object ChangePasswordSuccess : ChangePasswordResult()
