package app.account.state

/** Steps of the forgot-password flow, in the order the user goes through them. */
enum class ForgotPasswordStep {
    EMAIL,
    CODE,
    NEW_PASSWORD,
    SUCCESS
}
