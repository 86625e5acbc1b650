/*
 * Functional interface with one matches method that tests a raw Set.
 */
package belmeria;

import java.util.Set;

public interface WordFilter {
    boolean matches(Set set);
}
