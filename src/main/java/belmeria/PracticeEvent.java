/*
 * Empty interface; implementing it only marks a class as this type.
 */
package belmeria;

public interface PracticeEvent {
}
