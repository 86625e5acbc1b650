package billing

/**
 * What the server says about the user's paid access.
 */
interface PremiumState
