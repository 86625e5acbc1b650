package membership

/** The learner's membership: none known, free, or premium. */
enum class Tier {
    NONE,
    FREE,
    PREMIUM,
}
