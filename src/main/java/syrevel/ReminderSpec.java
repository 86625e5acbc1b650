/*
 * Marker type with no methods; InDays implements it.
 */
package syrevel;

public interface ReminderSpec {
}
