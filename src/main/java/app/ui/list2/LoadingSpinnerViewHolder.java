/*
 * Row holder for a loading row that prepares, without starting, an animator that spins the
 * binding's secondary view.
 */
package app.ui.list2;

import app.ui.binding.SettingsScreenBinding;

import android.animation.ObjectAnimator;
import android.view.animation.LinearInterpolator;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

public final class LoadingSpinnerViewHolder extends RecyclerView.ViewHolder {
    public final ObjectAnimator spinnerAnimator;
   public LoadingSpinnerViewHolder(SettingsScreenBinding binding) {
      super((LinearLayout) binding.getRoot());
      // Endless full-turn rotation of the loading icon
      ObjectAnimator animator = ObjectAnimator.ofFloat(binding.secondaryView, LinearLayout.ROTATION, new float[]{0.0F, 360.0F});
      animator.setDuration(1200L);
      // -1 repeats without end, and mode 1 restarts each turn from 0 degrees instead of reversing.
      animator.setRepeatCount(-1);
      animator.setRepeatMode(1);
      // Linear timing keeps the speed constant, so the 1200 ms turns join without a visible pause.
      animator.setInterpolator(new LinearInterpolator());
      this.spinnerAnimator = animator;
   }
}
