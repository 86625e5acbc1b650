/*
 * Abstract, memberless base implementing UiEvent; subclasses inherit only that type.
 */
package belmeria;

public abstract class UiEventBase implements UiEvent {
}
