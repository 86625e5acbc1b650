/*
 * Shows a bottom sheet asking whether to leave a practice session. newInstance stores the theme
 * value and screen width in the arguments and keeps the quit callback in a field. onViewCreated
 * binds the views, colours the sheet from the theme value and sizes the continue button from the
 * width. It also picks one of three images at random and wires the two buttons. Continue only
 * closes the sheet; leave closes it and then runs the callback, each action passed to
 * AnimationHelper.ScaleAnimation as its callback.
 */
package com.belmevex.heyjapan.dialog;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.DialogFragment;

import butterknife.BindDrawable;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.belmevex.heyjapan.R;
import com.belmevex.heyjapan.listener.VoidCallback;
import com.belmevex.heyjapan.utils.animation.AnimationHelper;
import com.belmevex.heyjapan.utils.helper.DrawableHelper;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import java.util.Random;

public class BottomSheetQuitPractice extends BottomSheetDialogFragment {
    /**
     * Held only in a field, not in the arguments, so newInstance is the only place it is set;
     * while it is null the leave button does nothing.
     */
    private VoidCallback quitCallback;

    @BindView(R.id.iv_wrong)    ImageView iv_wrong;
    @BindView(R.id.btn_continue) CardView btn_continue;
    @BindView(R.id.card_parent) CardView card_parent;
    @BindView(R.id.tv_leave)    TextView tv_leave;
    @BindDrawable(R.drawable.wrong_1)   Drawable wrong_1;
    @BindDrawable(R.drawable.wrong_2)   Drawable wrong_2;
    @BindDrawable(R.drawable.wrong_3)   Drawable wrong_3;

    /**
     * A themeValue of 0 selects the white background and any other value the dark one; a
     * widthScreen of 0 keeps the button width from the layout.
     */
    public static BottomSheetQuitPractice newInstance(int themeValue, int widthScreen, VoidCallback callback){
        Bundle bundle = new Bundle();
        bundle.putInt("THEME_ID", themeValue);
        bundle.putInt("WIDTH_SCREEN", widthScreen);

        BottomSheetQuitPractice bottomSheetQuitPractice = new BottomSheetQuitPractice();
        bottomSheetQuitPractice.setArguments(bundle);
        bottomSheetQuitPractice.setListener(callback);
        return bottomSheetQuitPractice;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_quit_practice, container, false);
        return view;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set in onCreate so the style is in place before the dialog is built.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.AppBottomSheetDialogTheme);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding must come before any use of the annotated fields below, which stay null until
        // then.
        ButterKnife.bind(this, view);
        Bundle bundle = getArguments();
        if(bundle != null){
            int themeValue = bundle.getInt("THEME_ID", 0);
            int widthScreen = bundle.getInt("WIDTH_SCREEN", 0);

            // The helper calls below take the activity as their context, so a detached fragment
            // skips all styling and click wiring.
            if(getActivity() == null) return;

            card_parent.setBackground(DrawableHelper.rectangle(getActivity(), themeValue == 0 ? R.color.colorWhite : R.color.colorBlack_6,
                    new float[]{40, 40, 40, 40, 0, 0, 0, 0}));

            // Continue button is drawn as a green shape with radius 30, independent of the theme.
            btn_continue.setBackground(DrawableHelper.rectangle(getActivity(), R.color.colorGreen, 30f));

            if(widthScreen != 0){
                if(btn_continue.getLayoutParams() instanceof LinearLayout.LayoutParams){
                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) btn_continue.getLayoutParams();
                    // Button becomes 60% of the passed width, e.g. 1080 gives 648; the existing
                    // params are changed in place, and only when they are LinearLayout params.
                    params.width = (int)(widthScreen*0.6);
                }
            }

            // nextInt(3) yields 0, 1 or 2, so each of the three images has the same chance.
            int random = new Random().nextInt(3);
            if(random == 0){
                iv_wrong.setImageDrawable(wrong_1);
            }else if(random == 1){
                iv_wrong.setImageDrawable(wrong_2);
            }else{
                iv_wrong.setImageDrawable(wrong_3);
            }

            btn_continue.setOnClickListener(view1 -> AnimationHelper.ScaleAnimation(view1, () -> {
                dismiss();
            }, 0.98f));

            tv_leave.setOnClickListener(view1 -> AnimationHelper.ScaleAnimation(view1, () -> {
                // Dismissal also depends on the callback, so without one the leave button leaves
                // the sheet open.
                if(quitCallback != null){
                    dismiss();
                    quitCallback.execute();
                }
            }, 0.98f));
        }
    }

    private void setListener(VoidCallback quitCallback){
        this.quitCallback = quitCallback;
    }
}
