/*
 * Full-height bottom sheet announcing an earned achievement, with a background that keeps changing
 * and a share action. The achievement id is read from the arguments in onCreate, and onViewCreated
 * fills the image, title and description from it. onViewCreated also starts a loop that swaps the
 * background image every half second. The changeBgAchieve field is the loop's on/off flag: 0 lets
 * it run and -1 stops it, and onDismiss sets -1 before running the dismiss callback. Share builds
 * a hidden view, waits a second, then hands it to a bitmap task that removes it when done.
 */
package com.belmevex.heyjapan.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.belmevex.heyjapan.R;
import com.belmevex.heyjapan.databinding.BsEarnAchievementBinding;
import com.belmevex.heyjapan.listener.VoidCallback;
import com.belmevex.heyjapan.new_jlpt.utils.GetBitmapTask;
import com.belmevex.heyjapan.utils.helper.GlobalHelper;
import com.belmevex.heyjapan.view.social.SocialCJ3View;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import java.util.Random;

public class BsEarnAchievement extends BottomSheetDialogFragment {

    private VoidCallback dismissCallback;
    /**
     * 0 stands for no achievement, and sharing is skipped in that case.
     */
    private int idAchieve = 0;
    /**
     * -1 stops the background loop at its next tick; onViewCreated sets 0 to start it.
     */
    private int changeBgAchieve = -1;
    private BsEarnAchievementBinding binding;

    public static BsEarnAchievement newInstance(int idAchieve, VoidCallback listener) {
        Bundle bundle = new Bundle();
        bundle.putInt("ACHIEVE_ID", idAchieve);

        BsEarnAchievement dialog = new BsEarnAchievement();
        dialog.setArguments(bundle);
        dialog.setListener(listener);
        return dialog;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, R.style.AppBottomSheetDialogTheme);

        if (getArguments() != null) {
            idAchieve = getArguments().getInt("ACHIEVE_ID", 0);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = BsEarnAchievementBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // The show listener runs once the dialog is on screen, when the sheet container exists and
        // its behavior can be reached.
        Dialog dialog = super.onCreateDialog(savedInstanceState);

        // Avoid BottomSheetDialog drag over the screen
        dialog.setOnShowListener(dialogInterface -> {
            final BottomSheetDialog d = (BottomSheetDialog) dialogInterface;
            setupDialog(d);
        });

        return dialog;
    }

    private void setupDialog(BottomSheetDialog dialog) {
        // design_bottom_sheet is the material bottom sheet dialog's container id; without that
        // view there is nothing to configure.
        FrameLayout bottomSheet = dialog.findViewById(R.id.design_bottom_sheet);
        if (bottomSheet == null) return;
        BottomSheetBehavior<FrameLayout> sheetBehavior = BottomSheetBehavior.from(bottomSheet);
        // Expanded and not draggable, so the sheet opens at full height and cannot be pulled down.
        sheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        sheetBehavior.setDraggable(false);

        sheetBehavior.addBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState) {
                // A collapse is pushed back to expanded; a hidden sheet dismisses the fragment so
                // it does not outlive its sheet.
                if (newState == BottomSheetBehavior.STATE_COLLAPSED) {
                    sheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                } else if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                    dismiss();
                }
            }

            @Override
            public void onSlide(@NonNull View bottomSheet, float slideOffset) {

            }
        });
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        // The loop is stopped before the callback, so no further background swap runs once the
        // sheet is gone.
        changeBgAchieve = -1;
        if (dismissCallback != null)
            dismissCallback.execute();
        super.onDismiss(dialog);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        binding.ivAchievement.setImageDrawable(GlobalHelper.getTrophyImage(view.getContext(), idAchieve));
        binding.tvTitle.setText(String.format(getString(R.string.reward_achievement), GlobalHelper.getTrophyTitle(view.getContext(), idAchieve, true)));

        // Only achievement 1 gets an extra line appended below its description.
        String strDesc = idAchieve == 1 ? GlobalHelper.getTrophyTitle(view.getContext(), idAchieve, false) + "\n" + getString(R.string.achievement_first) : GlobalHelper.getTrophyTitle(view.getContext(), idAchieve, false);
        binding.tvDesc.setText(strDesc);

        changeBgAchieve = 0;
        // The first call sets an image at once and schedules the next one.
        changeBgAchieve();

        setupClick();
    }

    @SuppressLint("StaticFieldLeak")
    private void setupClick() {
        binding.btnSubmit.onClickListener(this::dismiss);

        binding.btnShare.onClickListener(new VoidCallback() {
            @Override
            public void execute() {
                // Nothing is shared without an activity or a known achievement.
                if (getActivity() == null || idAchieve == 0) return;
                SocialCJ3View view = new SocialCJ3View(getActivity(), idAchieve);
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                view.setLayoutParams(params);

                // The share view is added to the container so it gets laid out for capture, but
                // kept invisible. The share button is hidden and the progress bar shown during the
                // wait.
                binding.viewContainer.addView(view);

                view.setVisibility(View.INVISIBLE);
                binding.btnShare.setVisibility(View.INVISIBLE);
                binding.pbLoading.setVisibility(View.VISIBLE);

                // One second lets the added view be laid out before capture; the context check
                // skips everything if the fragment was detached meanwhile.
                new Handler().postDelayed(() -> {
                    if (getContext() == null) return;
                    binding.btnShare.setVisibility(View.VISIBLE);
                    binding.pbLoading.setVisibility(View.GONE);

                    @SuppressLint("StaticFieldLeak") GetBitmapTask getBitmapTask = new GetBitmapTask(getActivity(), false, () -> {
                        // Given to the task as its completion callback, so the temporary view
                        // leaves the container once the bitmap work ends.
                        binding.viewContainer.removeView(view);
                    });
                    getBitmapTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, view);
                }, 1000);
            }
        });
    }

    private void changeBgAchieve() {
        if (getContext() == null || changeBgAchieve == -1) return;
        // nextInt(10) yields 0 to 9, one switch case per background, so every call sets an image.
        int random = new Random().nextInt(10);
        switch (random) {
            case 0:
                binding.ivBackgroundAchieve.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.bg_achievement));
                break;
            case 1:
                binding.ivBackgroundAchieve.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.bg_achievement_2));
                break;
            case 2:
                binding.ivBackgroundAchieve.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.bg_achievement_3));
                break;
            case 3:
                binding.ivBackgroundAchieve.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.bg_achievement_4));
                break;
            case 4:
                binding.ivBackgroundAchieve.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.bg_achievement_5));
                break;
            case 5:
                binding.ivBackgroundAchieve.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.bg_achievement_6));
                break;
            case 6:
                binding.ivBackgroundAchieve.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.bg_achievement_7));
                break;
            case 7:
                binding.ivBackgroundAchieve.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.bg_achievement_8));
                break;
            case 8:
                binding.ivBackgroundAchieve.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.bg_achievement_9));
                break;
            case 9:
                binding.ivBackgroundAchieve.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.bg_achievement_10));
                break;
        }

        // Reschedules itself every 500 ms; the loop ends only through the guard at the top, once
        // the context is gone or the flag is -1.
        new Handler().postDelayed(this::changeBgAchieve, 500);
    }

    private void setListener(VoidCallback listener) {
        this.dismissCallback = listener;
    }
}
