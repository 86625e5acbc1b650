/*
 * Abstract class with no members, so it cannot be instantiated directly.
 */
package app.auth.listeners;

public abstract class SignInTypeMap {
}
