package content.text

/**
 * Where a road-map node stands for the learner.
 */
enum class RoadMapStatus {
    DONE,
    CURRENT,
    LOCKED,
}
