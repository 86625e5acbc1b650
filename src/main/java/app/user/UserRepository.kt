package app.user

/** The user data LottieResponseHandler holds (no member is read there). */
interface UserRepository
