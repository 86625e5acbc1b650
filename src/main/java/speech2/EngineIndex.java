/*
 * Holds no members; being abstract, it cannot be instantiated directly.
 */
package speech2;

public abstract class EngineIndex {
}
