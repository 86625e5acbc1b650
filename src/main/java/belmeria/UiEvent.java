/*
 * Memberless marker interface; ShowToast2, OpenLoginFromWordDetail and UiEventBase implement it.
 */
package belmeria;

public interface UiEvent {
}
