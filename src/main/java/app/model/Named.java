package app.model;

/**
 * An object that has a name.
 */
public interface Named {
    /**
     * The only member; implementations decide what the name holds.
     */
    String getName();
}
