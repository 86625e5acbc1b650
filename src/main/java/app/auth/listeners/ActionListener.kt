package app.auth.listeners

/**
 * A sign-in form callback without arguments (SignInForm's back, forgot-password, submit and sign-up
 * actions; ClickAction and ButtonClickListener invoke them).
 */
typealias ActionListener = () -> Unit
