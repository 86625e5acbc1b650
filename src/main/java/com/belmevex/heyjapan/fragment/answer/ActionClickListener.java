/*
 * Forwards a single click on a view to the answer fragment's action method; both switch branches
 * call the same method, whatever kind holds.
 */
package com.belmevex.heyjapan.fragment.answer;

import android.view.View;

import clicks.ViewClickListener;

public final class ActionClickListener extends ViewClickListener {

	public final int kind;
	public final ReadMeanMergeSentenceFragmentAnswer answer;

	public ActionClickListener(ReadMeanMergeSentenceFragmentAnswer answer, int kind) {
		this.kind = kind;
		this.answer = answer;
	}

	@Override
	public final void onSingleClick(View view) {
		switch (kind) {

			case 0 -> answer.action(view);
			default -> answer.action(view);
		}
	}
}
