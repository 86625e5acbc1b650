package contentrepo

/** Content media (SavedStateStore kind 24 holds it with the config). */
interface MediaRepository
