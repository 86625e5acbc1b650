/*
 * Shows a card whose background follows the theme field, so set theme before the view is created.
 * onCreateView only inflates the layout; onViewCreated binds the views, then picks the light or
 * night drawable.
 */
package com.belmevex.heyjapan.alphabet.introduce;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;

import butterknife.BindDrawable;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.belmevex.heyjapan.R;

public class GioiThieu1Fragment extends Fragment {

    @BindView(R.id.card_content)
    CardView card_content;

    @BindDrawable(R.drawable.bg_button_white_17_light)
    Drawable bg_button_white_17_light;
    @BindDrawable(R.drawable.bg_button_white_17_night)
    Drawable bg_button_white_17_night;

    // 0 selects the light card background, anything else the night one
    public int theme;



    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Passing false leaves attaching the view to the fragment's container.
        View view = inflater.inflate(R.layout.fragment_gioi_thieu1, container, false);
        return view;
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding must come first, or card_content and both drawables are still null below.
        ButterKnife.bind(this, view);
        // Theme is read only here, so later changes do not restyle the card.
        card_content.setBackground(theme == 0 ? bg_button_white_17_light: bg_button_white_17_night);
    }
}
