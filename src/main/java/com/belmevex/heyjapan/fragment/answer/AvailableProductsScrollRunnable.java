package com.belmevex.heyjapan.fragment.answer;

import androidx.core.widget.NestedScrollView;

/**
 * Case 4 of com.belmevex.heyjapan.fragment.answer.ScrollToBottomRunnable, moved here because nothing in the tree creates
 * it: its only creator, ExplainActionTask2, is constructed by nothing, and AvailableProducts is in no file. The line is as
 * it stood there.
 */
public final class AvailableProductsScrollRunnable implements Runnable {
	public final int kind;
	public final Object target;

	public AvailableProductsScrollRunnable(Object target, int kind) {
		this.kind = kind;
		this.target = target;
	}

	@Override
	public final void run() {
		switch (kind) {
			case 4 -> ((AvailableProducts) target).binding.scrollView.fullScroll(NestedScrollView.FOCUS_DOWN);
			default -> { }
		}
	}
}
