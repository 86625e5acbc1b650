/*
 * Connects a ListenWordPhoneticFragment to its layout in the ButterKnife manner: it looks up the
 * required child views in a source view and stores them in the target's fields. It routes clicks
 * on the check button, speaker area and speed toggle to target.action through debouncing
 * listeners, and loads the background and wave drawables from the source's context. unbind clears
 * the view fields and click listeners, and it may run only once.
 */
package com.belmevex.heyjapan.view.question;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belmevex.heyjapan.R;

public class ListenWordPhoneticFragment_ViewBinding implements Unbinder {
	private ListenWordPhoneticFragment target;

	private View btnCheckView;
	private View layoutSpeakerView;
	private View btnSpeedView;

	public ListenWordPhoneticFragment_ViewBinding(
			ListenWordPhoneticFragment target) {
		// The target is itself a View here, so it serves as its own source and the lookups search
		// its own children.
		this(target, target);
	}

	public ListenWordPhoneticFragment_ViewBinding(
			final ListenWordPhoneticFragment target, View source) {
		this.target = target;

		// A required lookup throws when the id is missing or has the wrong type; the quoted text
		// names the field in that error.
		target.scroll_view = Utils.findRequiredViewAsType(source,
				R.id.scroll_view, "field 'scroll_view'",
				NestedScrollView.class);
		target.rv_answer = Utils.findRequiredViewAsType(source, R.id.rv_answer,
				"field 'rv_answer'", RecyclerView.class);
		View view;
		// btn_check is both a field and a click source. The raw view is also kept so unbind can
		// remove its listener.
		view = Utils.findRequiredView(source, R.id.btn_check,
				"field 'btn_check' and method 'action'");
		target.btn_check = Utils.castView(view, R.id.btn_check, "field 'btn_check'",
				CardView.class);
		btnCheckView = view;
		// The debouncing listener drops rapid repeated clicks, so action is not run twice for one
		// quick double tap.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.action(p0);
			}
		});
		target.iv_wave_left = Utils.findRequiredViewAsType(source,
				R.id.iv_wave_left, "field 'iv_wave_left'", ImageView.class);
		target.iv_wave_right = Utils.findRequiredViewAsType(source,
				R.id.iv_wave_right, "field 'iv_wave_right'", ImageView.class);
		target.btn_slow = Utils.findRequiredViewAsType(source, R.id.btn_slow,
				"field 'btn_slow'", TextView.class);
		target.btn_normal = Utils.findRequiredViewAsType(source,
				R.id.btn_normal, "field 'btn_normal'", TextView.class);
		// The speaker area and the speed toggle only get click listeners; the fragment holds no
		// fields for them.
		view = Utils.findRequiredView(source, R.id.layout_speaker,
				"method 'action'");
		layoutSpeakerView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.action(p0);
			}
		});
		view = Utils.findRequiredView(source, R.id.btn_speed,
				"method 'action'");
		btnSpeedView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.action(p0);
			}
		});

		// Drawables come from the source view's context, so they follow that context's theme and
		// resources.
		Context context = source.getContext();

		target.bg_button_gray = ContextCompat
				.getDrawable(context, R.drawable.bg_button_gray);
		target.bg_green_30_light = ContextCompat
				.getDrawable(context, R.drawable.bg_green_30_light);
		target.bg_green_30_night = ContextCompat
				.getDrawable(context, R.drawable.bg_green_30_night);

		target.ic_wave_left_0 = ContextCompat
				.getDrawable(context, R.drawable.ic_wave_left_0);
		target.ic_wave_left_1 = ContextCompat
				.getDrawable(context, R.drawable.ic_wave_left_1);
		target.ic_wave_left_2 = ContextCompat
				.getDrawable(context, R.drawable.ic_wave_left_2);
		target.ic_wave_left_3 = ContextCompat
				.getDrawable(context, R.drawable.ic_wave_left_3);
		target.ic_wave_left_4 = ContextCompat
				.getDrawable(context, R.drawable.ic_wave_left_4);
		target.ic_wave_left_5 = ContextCompat
				.getDrawable(context, R.drawable.ic_wave_left_5);
		target.ic_wave_left_6 = ContextCompat
				.getDrawable(context, R.drawable.ic_wave_left_6);
		target.ic_wave_left_7 = ContextCompat
				.getDrawable(context, R.drawable.ic_wave_left_7);
		target.ic_wave_left_8 = ContextCompat
				.getDrawable(context, R.drawable.ic_wave_left_8);
		target.ic_wave_left_9 = ContextCompat
				.getDrawable(context, R.drawable.ic_wave_left_9);

		target.ic_wave_right_0 = ContextCompat
				.getDrawable(context, R.drawable.ic_wave_right_0);
		target.ic_wave_right_1 = ContextCompat
				.getDrawable(context, R.drawable.ic_wave_right_1);
		target.ic_wave_right_2 = ContextCompat
				.getDrawable(context, R.drawable.ic_wave_right_2);
		target.ic_wave_right_3 = ContextCompat
				.getDrawable(context, R.drawable.ic_wave_right_3);
		target.ic_wave_right_4 = ContextCompat
				.getDrawable(context, R.drawable.ic_wave_right_4);
		target.ic_wave_right_5 = ContextCompat
				.getDrawable(context, R.drawable.ic_wave_right_5);
		target.ic_wave_right_6 = ContextCompat
				.getDrawable(context, R.drawable.ic_wave_right_6);
		target.ic_wave_right_7 = ContextCompat
				.getDrawable(context, R.drawable.ic_wave_right_7);
		target.ic_wave_right_8 = ContextCompat
				.getDrawable(context, R.drawable.ic_wave_right_8);
		target.ic_wave_right_9 = ContextCompat
				.getDrawable(context, R.drawable.ic_wave_right_9);
	}

	/**
	 * A second call throws because target is already null. The view fields are nulled and
	 * listeners removed, but the drawable fields keep their values.
	 */
	@Override
	public void unbind() {
		ListenWordPhoneticFragment target = this.target;

		if (target == null)
			throw new IllegalStateException("Bindings already cleared.");

		this.target = null;

		target.scroll_view = null;
		target.rv_answer = null;
		target.btn_check = null;
		target.iv_wave_left = null;
		target.iv_wave_right = null;
		target.btn_slow = null;
		target.btn_normal = null;

		btnCheckView.setOnClickListener(null);
		btnCheckView = null;
		layoutSpeakerView.setOnClickListener(null);
		layoutSpeakerView = null;
		btnSpeedView.setOnClickListener(null);
		btnSpeedView = null;
	}
}
