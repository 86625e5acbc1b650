package app.blackfriday4

/** Shape of a particle in the event's smash effects. */
enum class ParticleKind {
    SHARD,
    CHUNK,
    DROP,
    HEART,
    RING,
    RIPPLE,
    BILL,
    COIN,
    FLOATER,
    CONFETTI,
    TEAR
}
