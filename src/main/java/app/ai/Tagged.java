/*
 * Marker interface with no members; implementing it adds no behaviour.
 */
package app.ai;

public interface Tagged {}
