/*
 * Pairs a name with a value; the class also holds one shared LevelRepository.
 */
package app.datacollection;

public final class NamedValue {

    public static final LevelRepository repository = new LevelRepository();

    public final String name;

    public final String value;

    public NamedValue(String name, String value) {
        this.name = name;
        this.value = value;
    }
}
