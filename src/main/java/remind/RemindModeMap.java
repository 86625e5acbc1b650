/*
 * Declares no members, so it adds no state or behavior.
 */
package remind;

public abstract class RemindModeMap {
}
