/*
 * Holds a HomeLearningDownloadBinding and a CreditRateHost for one RecyclerView row, using the
 * binding's root as the item view; that root must be a LinearLayout or the cast throws
 * ClassCastException.
 */
package app.adapter2;

import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.binding.HomeLearningDownloadBinding;

public final class ButtonPanelHolder extends RecyclerView.ViewHolder {
    public final HomeLearningDownloadBinding binding;
    public final CreditRateHost callback;

    public ButtonPanelHolder(HomeLearningDownloadBinding homeLearningDownloadBinding, CreditRateHost creditRateHost) {
        super((LinearLayout) homeLearningDownloadBinding.root);
        this.binding = homeLearningDownloadBinding;
        this.callback = creditRateHost;
    }
}
