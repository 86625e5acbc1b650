/*
 * Holds no members; its private constructor blocks instantiation.
 */
package vocab.notebook;

class PositionSwitchMap {
    private PositionSwitchMap() {
    }
}
