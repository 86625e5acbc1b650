/*
 * Raw ArrayList subclass that adds no fields or methods of its own.
 */
package com.belmevex.heyjapan.fragment.home;

import java.util.ArrayList;

public final class HomeItemList extends ArrayList {
}
