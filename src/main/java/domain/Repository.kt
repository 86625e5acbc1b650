package domain

/**
 * The user repository as the account gateways hold it; each gateway casts it to the
 * implementation it needs (UserRepository).
 */
interface Repository
