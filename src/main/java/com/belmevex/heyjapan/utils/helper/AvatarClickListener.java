/*
 * Click handler that holds ten avatar image views, a shared AtomicReference, an int, a text view
 * and an activity, all set once by the constructor. Each click passes all fourteen values, in
 * field order f$0 to f$13 and then the clicked view, to one static GlobalHelper method, and the
 * class does nothing else. If several instances are built over the same AtomicReference, they read
 * and write one shared value.
 */
package com.belmevex.heyjapan.utils.helper;

import android.app.Activity;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import java.util.concurrent.atomic.AtomicReference;

public final class AvatarClickListener implements View.OnClickListener {
    public final AppCompatImageView f$0;
    public final AppCompatImageView f$1;
    public final AtomicReference f$10;
    public final int f$11;
    public final AppCompatTextView f$12;
    public final Activity f$13;
    public final AppCompatImageView f$2;
    public final AppCompatImageView f$3;
    public final AppCompatImageView f$4;
    public final AppCompatImageView f$5;
    public final AppCompatImageView f$6;
    public final AppCompatImageView f$7;
    public final AppCompatImageView f$8;
    public final AppCompatImageView f$9;

    /**
     * Argument n goes to field f$(n-1), so the order of the parameters has to match the order the
     * GlobalHelper call at onClick expects.
     */
    public AvatarClickListener(AppCompatImageView avatarView1, AppCompatImageView avatarView2, AppCompatImageView avatarView3, AppCompatImageView avatarView4, AppCompatImageView avatarView5, AppCompatImageView avatarView6, AppCompatImageView avatarView7, AppCompatImageView avatarView8, AppCompatImageView avatarView9, AppCompatImageView avatarView10, AtomicReference selection, int position, AppCompatTextView textView, Activity activity) {
        this.f$0 = avatarView1;
        this.f$1 = avatarView2;
        this.f$2 = avatarView3;
        this.f$3 = avatarView4;
        this.f$4 = avatarView5;
        this.f$5 = avatarView6;
        this.f$6 = avatarView7;
        this.f$7 = avatarView8;
        this.f$8 = avatarView9;
        this.f$9 = avatarView10;
        this.f$10 = selection;
        this.f$11 = position;
        this.f$12 = textView;
        this.f$13 = activity;
    }

    @Override
    public final void onClick(View view) {
        // The fields are passed by number, not in their declaration order, and the clicked view
        // goes last.
        GlobalHelper._lambda$showDialogAvatar$190(this.f$0, this.f$1, this.f$2, this.f$3, this.f$4, this.f$5, this.f$6, this.f$7, this.f$8, this.f$9, this.f$10, this.f$11, this.f$12, this.f$13, view);
    }
}
