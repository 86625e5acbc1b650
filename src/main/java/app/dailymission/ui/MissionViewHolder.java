/*
 * Wraps the ScreenBinding2 of one daily-mission row and applies the optional theme colors from
 * AppTheme once, when the holder is created.
 */
package app.dailymission.ui;

import android.content.res.ColorStateList;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.binding.ScreenBinding2;

import com.belmevex.heyjapan.utils.instance.AppTheme;

public final class MissionViewHolder extends RecyclerView.ViewHolder {
    @NonNull
    public final ScreenBinding2 binding;

    public MissionViewHolder(@NonNull ScreenBinding2 binding) {
        // linearRoot becomes the itemView that RecyclerView measures and recycles.
        super((LinearLayout) binding.linearRoot);
        this.binding = binding;

        // A getColor2 result of 0 is taken as no theme value, so the layout's own color stays. The
        // same check guards the progress tint and the line color below.
        var color = AppTheme.getInstance().getColor2("color_mission_item_text");
        if (color != 0) {
            ((TextView) binding.detailView).setTextColor(color);
            ((TextView) binding.secondTextView).setTextColor(color);
            ((TextView) binding.textView).setTextColor(color);
        }

        color = AppTheme.getInstance().getColor2("color_mission_item_progress");
        if (color != 0) {
            ((ProgressBar) binding.progressView).setProgressTintList(ColorStateList.valueOf(color));
        }

        color = AppTheme.getInstance().getColor2("color_mission_item_line");
        if (color != 0) {
            ((View) binding.bottomView).setBackgroundColor(color);
        }
    }
}
