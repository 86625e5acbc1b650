/*
 * Each icon state names the EventStep it leads to; IconHidden gives NONE.
 */
package app.blackfriday;

public interface IconState {
    EventStep getDestination();
}
