/*
 * Contract for an option that exposes an integer id and accepts a state object.
 */
package app.option;

public interface OptionItem {
    int getOptionId();

    void setOptionState(OptionState state);
}
