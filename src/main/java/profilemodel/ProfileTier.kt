package profilemodel

/** The profile's tier as the profile fetch returns it. */
interface ProfileTier
