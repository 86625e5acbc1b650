/*
 * Adds the two text labels that finish the connector animation, placed around the horizontal line
 * that AddDividerCallback has expanded. Each call puts a larger title in the selected colour above
 * the line and a smaller white caption below it. Both use fonts loaded through FontLoader and run
 * the animation from R.anim.animation2. Mode 0 follows a rightward line and end-aligns the
 * caption; any other mode follows a leftward line and start-aligns both labels. The margin value
 * is the gap AddDividerCallback received, used here to space the labels from the line.
 */
package com.belmevex.heyjapan.activity;

import com.belmevex.heyjapan.R;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.callbacks3.ActionCallback;
import fonts.FontLoader;
import androidx.core.content.ContextCompat;

public final class AddLabelsCallback implements ActionCallback {
    public final OldMainActivity activity;
    public final int mode;
    public final View anchorView;
    /**
     * Holds the gap from AddDividerCallback; halves and quarters of it become the label offsets,
     * e.g. 20 gives 10 px from the line and a 5 px side inset.
     */
    public final int margin;
    public final RelativeLayout layout;

    public AddLabelsCallback(OldMainActivity activity, View anchorView, int margin, RelativeLayout layout, int mode) {
        this.mode = mode;
        this.activity = activity;
        this.anchorView = anchorView;
        this.margin = margin;
        this.layout = layout;
    }

    @Override
    public final void execute() {
        switch (this.mode) {
            case 0:
                OldMainActivity activity = this.activity;
                // One Animation instance is started on both labels, so they share its timing.
                Animation animation = AnimationUtils.loadAnimation(activity, R.anim.animation2);
                
                // Label above the line
                TextView textView1 = new TextView(activity);
                // -2 is WRAP_CONTENT for both dimensions, so the label sizes to its text unless
                // the rules below stretch it.
                RelativeLayout.LayoutParams layoutParams1 = new RelativeLayout.LayoutParams(-2, -2);
                // The title takes LEFT_OF and ALIGN_RIGHT against the line and sits ABOVE it;
                // these rules resolve only because the line was given an id before being added.
                layoutParams1.addRule(0, this.anchorView.getId());
                layoutParams1.addRule(7, this.anchorView.getId());
                layoutParams1.addRule(2, this.anchorView.getId());
                // A left margin of the full gap and a bottom margin of half of it lift the title
                // off the line.
                layoutParams1.setMargins(this.margin, 0, 0, this.margin / 2);
                textView1.setLayoutParams(layoutParams1);
                textView1.setText(activity.getString(2131951664));
                textView1.setTextColor(ContextCompat.getColor(activity, R.color.selected_color));
                textView1.setTextSize(17.0f);
                textView1.setTypeface(FontLoader.getFont(2131296281, activity));
                this.layout.addView(textView1);
                textView1.startAnimation(animation);
                
                // Label below the line
                TextView textView2 = new TextView(activity);
                RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams(-2, -2);
                // ALIGN_LEFT plus ALIGN_RIGHT stretch the caption to the line's width, and BELOW
                // puts it under the line, so the END gravity set below pushes its text to the
                // line's end side.
                layoutParams2.addRule(5, this.anchorView.getId());
                layoutParams2.addRule(7, this.anchorView.getId());
                layoutParams2.addRule(3, this.anchorView.getId());
                layoutParams2.setMargins(this.margin / 4, this.margin / 2, 0, 0);
                textView2.setLayoutParams(layoutParams2);
                textView2.setGravity(8388613);
                textView2.setText(activity.getString(2131951663));
                // -1 is the ARGB int 0xFFFFFFFF, opaque white.
                textView2.setTextColor(-1);
                textView2.setTextSize(14.0f);
                textView2.setTypeface(FontLoader.getFont(2131296280, activity));
                this.layout.addView(textView2);
                textView2.startAnimation(animation);
                break;
                
            default:
                OldMainActivity activity2 = this.activity;
                Animation animation2 = AnimationUtils.loadAnimation(activity2, R.anim.animation2);
                
                // Label above the line
                TextView textView3 = new TextView(activity2);
                RelativeLayout.LayoutParams layoutParams3 = new RelativeLayout.LayoutParams(-2, -2);
                // Unlike mode 0, this title is stretched across the line with ALIGN_LEFT and
                // ALIGN_RIGHT, and its text is start-aligned.
                layoutParams3.addRule(5, this.anchorView.getId());
                layoutParams3.addRule(7, this.anchorView.getId());
                layoutParams3.addRule(2, this.anchorView.getId());
                textView3.setGravity(8388611);
                // A right margin of the full gap and a bottom margin of half, mirroring mode 0's
                // left margin.
                layoutParams3.setMargins(0, 0, this.margin, this.margin / 2);
                textView3.setLayoutParams(layoutParams3);
                textView3.setText(activity2.getString(2131952100));
                textView3.setTextColor(ContextCompat.getColor(activity2, R.color.selected_color));
                textView3.setTextSize(17.0f);
                textView3.setTypeface(FontLoader.getFont(2131296281, activity2));
                this.layout.addView(textView3);
                textView3.startAnimation(animation2);
                
                // Label below the line
                TextView textView4 = new TextView(activity2);
                RelativeLayout.LayoutParams layoutParams4 = new RelativeLayout.LayoutParams(-2, -2);
                layoutParams4.addRule(5, this.anchorView.getId());
                layoutParams4.addRule(7, this.anchorView.getId());
                layoutParams4.addRule(3, this.anchorView.getId());
                // Half the gap above and a quarter on the right, the mirror of mode 0's caption
                // insets.
                layoutParams4.setMargins(0, this.margin / 2, this.margin / 4, 0);
                textView4.setGravity(8388611);
                textView4.setLayoutParams(layoutParams4);
                textView4.setText(activity2.getString(2131952099));
                textView4.setTextColor(-1);
                textView4.setTextSize(14.0f);
                textView4.setTypeface(FontLoader.getFont(2131296280, activity2));
                this.layout.addView(textView4);
                textView4.startAnimation(animation2);
                break;
        }
    }
}
