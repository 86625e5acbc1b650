package userdata

/** The user's data (SavedStateStore kind 17 holds it with the default gift policy). */
interface UserRepository
