/*
 * Adds no members of its own and only extends HomeLoginFragment.HomeMarker.
 */
package com.belmevex.heyjapan.fragment.home;

public interface HomeFragmentListener extends HomeLoginFragment.HomeMarker {
}
