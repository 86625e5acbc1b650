/*
 * Callback that adds a 2 dp tall horizontal guide line next to an anchor view in a RelativeLayout
 * and expands it with HeyJapanHelper.expandView to a length based on half the screen width. It
 * passes GuideTextRevealCallback to that call, which places the title and description around the
 * line. GuideRightLineTask creates it with its vertical line as the anchor. Kind 0 draws for
 * MainHomeFragment in its green colour; any other kind draws for HomeFragment in selected_color
 * with a shorter target length.
 */
package com.belmevex.heyjapan.fragment.home;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import app.telveno.OpenFragment;
import app.callbacks3.ActionCallback;
import com.belmevex.heyjapan.R;
import com.belmevex.heyjapan.utils.helper.HeyJapanHelper;
import com.belmevex.heyjapan.utils.instance.AppPreferences;
import app.util2.ColorCompat;

public final class GuideHorizontalLineCallback implements ActionCallback {

    public final int kind;
    public final OpenFragment fragment;
    /**
     * Chooses ALIGN_LEFT (true) or LEFT_OF (false) against the anchor, and is passed on as the
     * text step's alignLeft.
     */
    public final boolean animated;
    public final View anchorView;
    public final RelativeLayout parentLayout;
    /**
     * Holds GuideRightLineTask's startX; each unit shortens the target length.
     */
    public final int spacing;
    /**
     * Holds GuideRightLineTask's startY; used only as the text margin in the next step.
     */
    public final int offset;

    public GuideHorizontalLineCallback(OpenFragment fragment, boolean animated, View anchorView, RelativeLayout parentLayout, int spacing, int offset, int kind) {
        this.kind = kind;
        this.fragment = fragment;
        this.animated = animated;
        this.anchorView = anchorView;
        this.parentLayout = parentLayout;
        this.spacing = spacing;
        this.offset = offset;
    }

    @Override
    public final void execute() {
        switch (this.kind) {
            case 0: {
                MainHomeFragment mainFragment = (MainHomeFragment) this.fragment;
                // Without a context nothing is added and the text step never runs.
                if (mainFragment.context != null) {
                    View line = new View(mainFragment.context);
                    // GuideTextRevealCallback aligns its text to this view's id, so the id must be
                    // set before the view is passed on.
                    line.setId(R.id.layout_view_option_c);
                    // Width starts at 0 for expandView to grow; the height is 2 dp converted to
                    // pixels.
                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                            0,
                            (int) HeyJapanHelper.dpToPx(mainFragment.context, (float) 2)
                    );
                    if(!this.animated) {
                        params.addRule(RelativeLayout.LEFT_OF, this.anchorView.getId());
                    } else {
                        params.addRule(RelativeLayout.ALIGN_LEFT, this.anchorView.getId());
                    }
                    // Shares the anchor's bottom edge in both alignment modes.
                    params.addRule(RelativeLayout.ALIGN_BOTTOM, this.anchorView.getId());
                    line.setLayoutParams(params);
                    line.setBackgroundColor(mainFragment.colorGreen);
                    // Half the screen width minus four spacings, e.g. 1080/2 - 4*20 = 460 px.
                    int lineLength = AppPreferences.getInstance().getWidthScreen() / 2 - this.spacing * 4;
                    RelativeLayout layout = this.parentLayout;
                    layout.addView(line);
                    HeyJapanHelper.expandView(line, lineLength, new GuideTextRevealCallback(mainFragment, line, animated, offset, layout, 0));
                }
                break;
            }

            default: {
                HomeFragment mFragment = (HomeFragment) this.fragment;
                // HomeFragment supplies its activity as the context; a null activity skips
                // drawing.
                Context mContext = mFragment.activity;
                if (mContext != null) {
                    View mAnchor = new View(mContext);
                    mAnchor.setId(R.id.layout_view_option_c);
                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                            0,
                            (int) HeyJapanHelper.dpToPx(mContext, (float) 2)
                    );
                    if(!this.animated) {
                        params.addRule(RelativeLayout.LEFT_OF, this.anchorView.getId());
                    } else {
                        params.addRule(RelativeLayout.ALIGN_LEFT, this.anchorView.getId());
                    }
                    params.addRule(RelativeLayout.ALIGN_BOTTOM, this.anchorView.getId());
                    mAnchor.setLayoutParams(params);
                    mAnchor.setBackgroundColor(ColorCompat.getColor(mContext, R.color.selected_color));
                    // Six spacings here instead of four, e.g. 1080/2 - 6*20 = 420 px.
                    int mLineWidth = AppPreferences.getInstance().getWidthScreen() / 2 - this.spacing * 6;
                    RelativeLayout mLayoutTop = this.parentLayout;
                    mLayoutTop.addView(mAnchor);
                    HeyJapanHelper.expandView(mAnchor, mLineWidth, new GuideTextRevealCallback(mFragment, mAnchor, animated, offset, mLayoutTop, 1));
                }
                break;
            }
        }
    }

}
