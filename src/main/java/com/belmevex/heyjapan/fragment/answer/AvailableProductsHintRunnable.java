package com.belmevex.heyjapan.fragment.answer;

/**
 * Case 6 of com.belmevex.heyjapan.fragment.answer.RunnableDispatcher, moved here because nothing in the tree creates
 * it (no RunnableDispatcher(x, 6)); AvailableProducts, the fragment it animates, is in no file. The line is as it stood
 * there.
 */
public final class AvailableProductsHintRunnable implements Runnable {
	public final int kind;
	public final Object target;

	public AvailableProductsHintRunnable(Object target, int kind) {
		this.kind = kind;
		this.target = target;
	}

	@Override
	public final void run() {
		switch (kind) {
			case 6 -> ((AvailableProducts) target).animateHint();
			default -> { }
		}
	}
}
