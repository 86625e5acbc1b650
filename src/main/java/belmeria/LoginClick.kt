package belmeria

/**
 * The mode picker's request to sign in before the parked mode can start
 * (ModePickerViewModel sends it; the mode picker's event collector opens the login gate).
 */
class LoginClick : BelmeRiaKey
