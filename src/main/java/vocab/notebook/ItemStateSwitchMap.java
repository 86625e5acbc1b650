/*
 * Holds no members; its private constructor prevents any instance.
 */
package vocab.notebook;

class ItemStateSwitchMap {
    private ItemStateSwitchMap() {
    }
}
