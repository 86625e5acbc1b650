/*
 * Last step of the guide line chain, passed by GuideHorizontalLineCallback to expandView. It adds
 * two TextViews to the parent RelativeLayout, a title above the anchor line and a description
 * below it, both spanning the line's width and started with one loaded animation. alignLeft
 * decides which end the text hugs and which side gets the title's margin. MainHomeFragment
 * supplies the title, description and green colour from its fields; HomeFragment supplies string
 * resources and selected_color. Nothing is added unless the fragment's isAdded returns true.
 */
package com.belmevex.heyjapan.fragment.home;

import com.belmevex.heyjapan.R;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.telveno.OpenFragment;
import app.callbacks3.ActionCallback;
import app.util2.ColorCompat;
import fonts.FontLoader;

public final class GuideTextRevealCallback implements ActionCallback {

    public final int kind;

    public final OpenFragment fragment;
    public final View anchorView;
    /**
     * True right-aligns both texts and puts the title's side margin on the left; false left-aligns
     * them with the margin on the right.
     */
    public final boolean alignLeft;
    /**
     * Side margin of the title; half of it separates each text from the line, e.g. 30 gives 15 px.
     */
    public final int margin;
    public final RelativeLayout parentLayout;

    public GuideTextRevealCallback(OpenFragment fragment, View anchorView, boolean alignLeft, int margin, RelativeLayout parentLayout, int kind) {
        this.kind = kind;
        this.fragment = fragment;
        this.anchorView = anchorView;
        this.alignLeft = alignLeft;
        this.margin = margin;
        this.parentLayout = parentLayout;
    }

    @Override
    public void execute() {
        switch (this.kind) {
            case 0: {
                MainHomeFragment mainFragment = (MainHomeFragment) this.fragment;
                if (mainFragment.isAdded()) {
                    Animation animation = AnimationUtils.loadAnimation(mainFragment.context, R.anim.animation2);
                    TextView textView = new TextView(mainFragment.context);
                    // -2 is WRAP_CONTENT; rules 5, 7 and 2 are ALIGN_LEFT, ALIGN_RIGHT and ABOVE,
                    // so the title stretches across the anchor and sits above it.
                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(-2, -2);
                    params.addRule(5, this.anchorView.getId());
                    params.addRule(7, this.anchorView.getId());
                    params.addRule(2, this.anchorView.getId());
                    if(!this.alignLeft) {
                        textView.setGravity(Gravity.LEFT);
                        params.setMargins(0, 0, this.margin, this.margin / 2);
                    } else {
                        params.setMargins(this.margin, 0, 0, this.margin / 2);
                        textView.setGravity(Gravity.RIGHT);
                    }
                    textView.setLayoutParams(params);
                    textView.setText(mainFragment.lesson_tutorial_title);
                    // The title takes the fragment's green, while the description is always white.
                    textView.setTextColor(mainFragment.colorGreen);
                    textView.setTextSize(17.0F);
                    textView.setTypeface(FontLoader.loadFont(2131296281, mainFragment.context));
                    ViewGroup layout = this.parentLayout;
                    layout.addView(textView);
                    // The one loaded Animation instance is started on both TextViews.
                    textView.startAnimation(animation);
                    // textView and params are reassigned for the description; rule 3 is BELOW,
                    // which places it under the line.
                    textView = new TextView(mainFragment.context);
                    params = new RelativeLayout.LayoutParams(-2, -2);
                    params.addRule(5, this.anchorView.getId());
                    params.addRule(7, this.anchorView.getId());
                    params.addRule(3, this.anchorView.getId());
                    // Only a top margin here: the description gets no side margin, unlike the
                    // title.
                    params.setMargins(0, this.margin / 2, 0, 0);
                    if(!alignLeft) {
                        textView.setGravity(Gravity.LEFT);
                    } else {
                        textView.setGravity(Gravity.RIGHT);
                    }
                    textView.setLayoutParams(params);
                    textView.setText(mainFragment.lesson_tutorial_des);
                    // -1 is opaque white as an ARGB int.
                    textView.setTextColor(-1);
                    textView.setTextSize(14.0F);
                    textView.setTypeface(FontLoader.loadFont(2131296280, mainFragment.context));
                    layout.addView(textView);
                    textView.startAnimation(animation);
                }
                break;
            }
            default: {
                HomeFragment mFragment = (HomeFragment) this.fragment;
                if (mFragment.isAdded()) {
                    // HomeFragment's activity is the context for the animation, the views and the
                    // fonts.
                    Animation animation = AnimationUtils.loadAnimation(mFragment.activity, R.anim.animation2);
                    TextView textView = new TextView(mFragment.activity);
                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(-2, -2);
                    params.addRule(5, this.anchorView.getId());
                    params.addRule(7, this.anchorView.getId());
                    params.addRule(2, this.anchorView.getId());
                    if(!this.alignLeft) {
                        // START and END follow the layout direction, unlike LEFT and RIGHT in kind
                        // 0, so the sides swap in right-to-left layouts.
                        textView.setGravity(Gravity.START);
                        params.setMargins(0, 0, this.margin, this.margin / 2);
                    } else {
                        params.setMargins(this.margin, 0, 0, this.margin / 2);
                        textView.setGravity(Gravity.END);
                    }
                    textView.setLayoutParams(params);
                    // The title and description come from string resources instead of fragment
                    // fields.
                    textView.setText(mFragment.getString(2131953113));
                    textView.setTextColor(ColorCompat.getColor(mFragment.activity, R.color.selected_color));
                    textView.setTextSize(17.0F);
                    textView.setTypeface(FontLoader.loadFont(2131296281, mFragment.activity));
                    ViewGroup layout = this.parentLayout;
                    layout.addView(textView);
                    textView.startAnimation(animation);
                    textView = new TextView(mFragment.activity);
                    params = new RelativeLayout.LayoutParams(-2, -2);
                    params.addRule(5, this.anchorView.getId());
                    params.addRule(7, this.anchorView.getId());
                    params.addRule(3, this.anchorView.getId());
                    params.setMargins(0, this.margin / 2, 0, 0);
                    if(!alignLeft) {
                        textView.setGravity(Gravity.START);
                    } else {
                        textView.setGravity(Gravity.END);
                    }
                    textView.setLayoutParams(params);
                    textView.setText(mFragment.getString(2131953112));
                    textView.setTextColor(-1);
                    textView.setTextSize(14.0F);
                    textView.setTypeface(FontLoader.loadFont(2131296280, mFragment.activity));
                    layout.addView(textView);
                    textView.startAnimation(animation);
                }
                break;
            }
        }
    }

}
