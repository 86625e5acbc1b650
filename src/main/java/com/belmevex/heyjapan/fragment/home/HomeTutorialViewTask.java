/*
 * Callback that carries on a tutorial guide begun by the vertical dot from HomeGuideLineRunnable.
 * Type 0 adds a horizontal line aligned to the dot's left and bottom edges, grows it to half the
 * screen width, and gives expandView a type 2 task that holds the new line as its anchor. Types 1,
 * 2 and the default each place a title above and a description below the anchor and start one
 * shared animation on both. They differ in their strings and checks, and the default takes its
 * texts and title colour from a MainHomeFragment.
 */
package com.belmevex.heyjapan.fragment.home;

import com.belmevex.heyjapan.R;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.view.GravityCompat;

import app.callbacks3.ActionCallback;
import app.util2.ColorCompat;
import fonts.FontLoader;
import app.telveno.OpenFragment;

import com.belmevex.heyjapan.activity.OldMainActivity;
import com.belmevex.heyjapan.utils.helper.HeyJapanHelper;
import com.belmevex.heyjapan.utils.instance.AppPreferences;

public final class HomeTutorialViewTask implements ActionCallback {
    public final int type;
    public final OpenFragment fragment;
    /**
     * The view captions are aligned to: the dot for type 0, and the line for the type 2 task
     * created there.
     */
    public final View dot;
    public final RelativeLayout layout;
    /**
     * Used as a pixel margin for caption placement; on the path from HomeViewCallback it is the 16
     * dp margin in pixels, e.g. 48 at density 3.
     */
    public final int index;

    /**
     * Always type 0 with a HomeFragment; the other constructor takes any type, and its arguments
     * put index before layout.
     */
    public HomeTutorialViewTask(HomeFragment fragment, View dot, RelativeLayout layout, int index) {
        this.type = 0;
        this.fragment = fragment;
        this.dot = dot;
        this.layout = layout;
        this.index = index;
    }

    public HomeTutorialViewTask(OpenFragment fragment, View dot, int index, RelativeLayout layout, int type) {
        this.type = type;
        this.fragment = fragment;
        this.dot = dot;
        this.index = index;
        this.layout = layout;
    }

    @Override
    public final void execute() {
        switch (this.type) {
            case 0 -> {
                // Draws the horizontal guide line, then shows the captions once it has expanded.
                HomeFragment home = (HomeFragment) this.fragment;
                if (home.activity != null) {
                    View line = new View(home.activity);
                    line.setId(2131364638);
                    // Width 0 so expandView can grow it sideways; the height stays 2 dp.
                    RelativeLayout.LayoutParams lineParams = new RelativeLayout.LayoutParams(0,
                            (int) HeyJapanHelper.dpToPx(home.activity, 2.0F));
                    // Rules 5 and 8 are ALIGN_LEFT and ALIGN_BOTTOM: the line starts at the dot's
                    // left edge and shares its bottom.
                    lineParams.addRule(5, this.dot.getId());
                    lineParams.addRule(8, this.dot.getId());
                    line.setLayoutParams(lineParams);
                    line.setBackgroundColor(ColorCompat.getColor(home.activity, R.color.selected_color));
                    this.layout.addView(line);
                    // Target width is half the screen, e.g. 540 px on 1080; the type 2 task passed
                    // here aligns its captions to the line instead of the dot.
                    HeyJapanHelper.expandView(line,
                            AppPreferences.getInstance().getWidthScreen().intValue() / 2,
                            new HomeTutorialViewTask(home, line, this.index, this.layout, 2));
                }
            }
            case 1 -> {
                HomeFragment home = (HomeFragment) this.fragment;
                // isAdded() guards getString(), and the activity check guards the animation and
                // view creation.
                if (home.isAdded()) {
                    OldMainActivity activity = home.activity;
                    if (activity != null) {
                        Animation a = AnimationUtils.loadAnimation(activity, R.anim.animation2);
                        TextView textView = new TextView(home.activity);
                        // -2 is WRAP_CONTENT for both width and height.
                        RelativeLayout.LayoutParams tParams = new RelativeLayout.LayoutParams(-2, -2);
                        // ALIGN_LEFT (5) and ALIGN_RIGHT (7) make the caption as wide as the
                        // anchor, with END gravity pushing its text to the right side; ABOVE (2)
                        // puts the title over the anchor.
                        tParams.addRule(5, this.dot.getId());
                        tParams.addRule(7, this.dot.getId());
                        tParams.addRule(2, this.dot.getId());
                        textView.setGravity(GravityCompat.END);
                        // Left margin index and bottom margin index/2, e.g. 48 and 24 px when
                        // index is 48.
                        tParams.setMargins(this.index, 0, 0, this.index / 2);
                        textView.setLayoutParams(tParams);
                        String text = home.getString(2131953940);
                        textView.setText(text);
                        textView.setTextColor(ColorCompat.getColor(home.activity, R.color.selected_color));
                        textView.setTextSize(17.0F);
                        textView.setTypeface(FontLoader.load(2131296281, home.activity));
                        this.layout.addView(textView);
                        textView.startAnimation(a);
                        // The variables are reused for the description, which BELOW (3) places
                        // under the anchor with margins index/4 left and index/2 top, e.g. 12 and
                        // 24 px.
                        textView = new TextView(home.activity);
                        tParams = new RelativeLayout.LayoutParams(-2, -2);
                        tParams.addRule(5, this.dot.getId());
                        tParams.addRule(7, this.dot.getId());
                        tParams.addRule(3, this.dot.getId());
                        tParams.setMargins(this.index / 4, this.index / 2, 0, 0);
                        textView.setGravity(GravityCompat.END);
                        textView.setLayoutParams(tParams);
                        text = home.getString(2131953939);
                        textView.setText(text);
                        // -1 is the ARGB int for opaque white.
                        textView.setTextColor(-1);
                        textView.setTextSize(14.0F);
                        textView.setTypeface(FontLoader.load(2131296280, home.activity));
                        this.layout.addView(textView);
                        // The same Animation instance drives both captions, so they run together.
                        textView.startAnimation(a);
                    }
                }
            }
            case 2 -> {
                HomeFragment home = (HomeFragment) this.fragment;
                // Unlike type 1, only isAdded() is checked, and both strings are read through the
                // activity.
                if (home.isAdded()) {
                    Animation animation = AnimationUtils.loadAnimation(home.activity, R.anim.animation2);
                    TextView textView = new TextView(home.activity);
                    RelativeLayout.LayoutParams tParams = new RelativeLayout.LayoutParams(-2, -2);
                    tParams.addRule(5, this.dot.getId());
                    tParams.addRule(7, this.dot.getId());
                    tParams.addRule(2, this.dot.getId());
                    tParams.setMargins(this.index, 0, 0, this.index / 2);
                    textView.setGravity(GravityCompat.END);
                    textView.setLayoutParams(tParams);
                    textView.setText(home.activity.getString(2131953807));
                    textView.setTextColor(ColorCompat.getColor(home.activity, R.color.selected_color));
                    textView.setTextSize(17.0F);
                    textView.setTypeface(FontLoader.load(2131296281, home.activity));
                    this.layout.addView(textView);
                    textView.startAnimation(animation);
                    textView = new TextView(home.activity);
                    tParams = new RelativeLayout.LayoutParams(-2, -2);
                    tParams.addRule(5, this.dot.getId());
                    tParams.addRule(7, this.dot.getId());
                    tParams.addRule(3, this.dot.getId());
                    // The description here gets no left margin, unlike the other branches.
                    tParams.setMargins(0, this.index / 2, 0, 0);
                    textView.setGravity(GravityCompat.END);
                    textView.setLayoutParams(tParams);
                    textView.setText(home.activity.getString(2131951862));
                    textView.setTextColor(-1);
                    textView.setTextSize(14.0F);
                    textView.setTypeface(FontLoader.load(2131296280, home.activity));
                    this.layout.addView(textView);
                    textView.startAnimation(animation);
                }
            }
            default -> {
                // Any type other than 0, 1 and 2 casts the fragment to MainHomeFragment and also
                // requires its activity to be non-null.
                MainHomeFragment main = (MainHomeFragment) this.fragment;
                if (main.isAdded() && main.activity != null) {
                    Animation a = AnimationUtils.loadAnimation(main.activity, R.anim.animation2);
                    TextView textView = new TextView(main.activity);
                    RelativeLayout.LayoutParams tParams = new RelativeLayout.LayoutParams(-2, -2);
                    tParams.addRule(5, this.dot.getId());
                    tParams.addRule(7, this.dot.getId());
                    tParams.addRule(2, this.dot.getId());
                    // Gravity.RIGHT is absolute, so unlike the END gravity above, the text stays
                    // right in right-to-left layouts too.
                    textView.setGravity(Gravity.RIGHT);
                    tParams.setMargins(this.index, 0, 0, this.index / 2);
                    textView.setLayoutParams(tParams);
                    textView.setText(main.quick_unlock_tutorial_title);
                    textView.setTextColor(main.colorGreen);
                    textView.setTextSize(17.0F);
                    textView.setTypeface(FontLoader.load(2131296281, main.activity));
                    this.layout.addView(textView);
                    textView.startAnimation(a);
                    textView = new TextView(main.activity);
                    tParams = new RelativeLayout.LayoutParams(-2, -2);
                    tParams.addRule(5, this.dot.getId());
                    tParams.addRule(7, this.dot.getId());
                    tParams.addRule(3, this.dot.getId());
                    tParams.setMargins(this.index / 4, this.index / 2, 0, 0);
                    textView.setGravity(Gravity.RIGHT);
                    textView.setLayoutParams(tParams);
                    textView.setText(main.quick_unlock_tutorial_des);
                    textView.setTextColor(-1);
                    textView.setTextSize(14.0F);
                    textView.setTypeface(FontLoader.load(2131296280, main.activity));
                    this.layout.addView(textView);
                    textView.startAnimation(a);
                }
            }
        }
    }
}
