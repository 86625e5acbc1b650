package com.belmevex.heyjapan.activity.theory;

/**
 * The type of FlashCardFragment's theoryListener and cardStackView fields. Nothing in the tree
 * reads or sets them, so it declares no members.
 */
public interface TheoryListener {
}
