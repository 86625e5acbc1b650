package app.auth4

/** Local store of the signed-in user's profile; [ProfileStore] keeps it in the preferences. */
interface ProfileStorage
