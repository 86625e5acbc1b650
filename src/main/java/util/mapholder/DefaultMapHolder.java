/*
 * Concrete MapHolder that adds nothing, giving a class that can be instantiated.
 */
package util.mapholder;

public final class DefaultMapHolder extends MapHolder {
}
