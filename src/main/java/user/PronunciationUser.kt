package user

/** True while the app runs in test mode. */
fun interface TestModeProvider {
    operator fun invoke(): Boolean
}

/** The id of the current user ("guest" before sign-in, "u:<id>" after). */
fun interface UserIdProvider {
    suspend operator fun invoke(): String
}

/** The signed-in user's session, if any. */
fun interface UserSessionProvider {
    suspend operator fun invoke(): String?
}
