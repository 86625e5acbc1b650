package zenvetor

/**
 * The ZenveTor offer stage that orders the purchase products. NONE keeps the products in their
 * own order; V2 moves the yearly products first, then lifetime, then the first monthly one.
 */
enum class ModelInfo {
    NONE,
    V2,
}
