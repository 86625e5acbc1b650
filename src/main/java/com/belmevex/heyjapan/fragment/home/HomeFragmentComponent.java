/*
 * Declares no members; it is an empty interface.
 */
package com.belmevex.heyjapan.fragment.home;

public interface HomeFragmentComponent {
}
