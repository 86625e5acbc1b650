/*
 * Builds a card that shows one topic name as centered text, gray when unselected and green with
 * white text when selected. The full constructor stores the position, category id, selection state
 * and callback. It then calls initUI, which creates the text view, applies the initial selection
 * and installs the click listener. A click does not toggle the card; it passes the current
 * selection flag, position and category id to the callback, and selection changes only through
 * setSelected.
 */
package com.belmevex.heyjapan.view.social;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.core.content.res.ResourcesCompat;

import com.belmevex.heyjapan.R;
import com.belmevex.heyjapan.listener.BooleanDoubleIntegerCallback;
import com.belmevex.heyjapan.utils.helper.GlobalHelper;

@SuppressLint("ViewConstructor")
public class ItemViewTopic extends CardView {
    private Context context;
    private int pos, category_id;
    private String nameTopic;
    private boolean isSelected;
    private TextView tv_word;
    private BooleanDoubleIntegerCallback itemClick;

    /**
     * Leaves tv_word unset and builds no UI, so setSelected does nothing, and a card made this way
     * reports no clicks because no listener is installed.
     */
    public ItemViewTopic(@NonNull Context context) {
        super(context);
    }

    public ItemViewTopic(@NonNull Context context, int pos, String nameTopic, boolean isSelected, BooleanDoubleIntegerCallback itemClick, int category_id) {
        super(context);
        this.context = context;
        this.category_id = category_id;
        this.pos = pos;
        this.nameTopic = nameTopic;
        this.isSelected = isSelected;
        this.itemClick = itemClick;
        initUI();
    }

    private void initUI() {
        // Sizes in dp are converted to pixels: 16 for horizontal text padding, 8 for vertical text
        // padding, 10 for the top margin and 2 for the bottom margin.
        int padding_5_30 = (int) GlobalHelper.convertDpToPixel(16, context),
                margin_top = (int) GlobalHelper.convertDpToPixel(10, context),
                padding_5_20 = (int) GlobalHelper.convertDpToPixel(8, context),
                margin_top_20 = (int) GlobalHelper.convertDpToPixel(2, context);

        // Sets the unselected background now; setSelected below replaces it if the card starts out
        // selected.
        setBackground(getResources().getDrawable(R.drawable.bg_button_gray_30));

        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        params.setMargins(0, margin_top, 0, margin_top_20);
        setLayoutParams(params);
        setCardElevation(0);

        RelativeLayout relativeLayout = new RelativeLayout(context);
        relativeLayout.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT));
        addView(relativeLayout);

        tv_word = new TextView(context);
        RelativeLayout.LayoutParams params_word = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);

        params_word.addRule(RelativeLayout.CENTER_IN_PARENT);

        // Resolving the theme's selectableItemBackground with references followed gives a resource
        // id for press feedback on the text.
        TypedValue typedValue = new TypedValue();
        getContext().getTheme().resolveAttribute(android.R.attr.selectableItemBackground, typedValue, true);
        tv_word.setBackgroundResource(typedValue.resourceId);

        tv_word.setLayoutParams(params_word);
        tv_word.setPadding(padding_5_30, padding_5_20, padding_5_30, padding_5_20);
        tv_word.setTextColor(getResources().getColor(R.color.colorGray_15));
        tv_word.setTypeface(ResourcesCompat.getFont(context, R.font.svn_avo));
        tv_word.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        tv_word.setGravity(Gravity.CENTER);
        tv_word.setText(nameTopic);

        relativeLayout.addView(tv_word);

        // This must run after tv_word exists, since setSelected returns early while it is null.
        setSelected(isSelected);

        // The lambda reads the fields at click time, so it reports the selection state as last
        // set, not the value given to the constructor.
        setOnClickListener(v -> {
            if (this.itemClick != null) {
                this.itemClick.execute(isSelected, pos, category_id);
            }
        });
    }

    @Override
    public void setSelected(boolean selected) {
        // Guards calls made before initUI has built the text view; such calls leave the flag
        // unchanged as well.
        if (tv_word == null) return;
        isSelected = selected;
        setBackground(selected ? getResources().getDrawable(R.drawable.bg_green_30_light) : getResources().getDrawable(R.drawable.bg_button_gray_30));
        tv_word.setTextColor(selected ? getResources().getColor(R.color.colorWhite) : getResources().getColor(R.color.colorGray_15));
    }

    public int getCategoryId() {
        return category_id;
    }

    public int getPos() {
        return pos;
    }

    /**
     * Returns this class's own flag, which setSelected keeps, rather than the View's selected
     * state.
     */
    @Override
    public boolean isSelected() {
        return isSelected;
    }
}
