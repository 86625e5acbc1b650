package belmeria

/**
 * An action a vocab-notebook screen hands to its host activity, such as a paywall to open
 * ([ShowPaywall5]) or a finished add ([Done]).
 */
interface ActivityActionListener
