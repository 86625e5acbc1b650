package app.gifts;

/**
 * Marker with no members; ActiveState and ExpiredState implement it.
 */
public interface GiftState {}
