/*
 * Holds a mission row binding and loads the normal and bold Lexend typefaces once per holder, so
 * each bind reuses them instead of loading fonts per row. When the theme's
 * color_user_mission_progress is nonzero, the progress bar is tinted with it; otherwise the
 * layout's tint stays.
 */
package achievement.ui;

import fonts.FontLoader;

import app.ui.binding.VocabScreenBinding;

import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

import com.belmevex.heyjapan.R;
import com.belmevex.heyjapan.utils.instance.AppTheme;

public class MissionProgressViewHolder extends RecyclerView.ViewHolder {
    public final VocabScreenBinding binding;
    public final Typeface boldTypeface;
    public final Typeface normalTypeface;

    public MissionProgressViewHolder(VocabScreenBinding binding) {
        super((LinearLayout) binding.rootView);
        this.binding = binding;
        this.normalTypeface = FontLoader.load(R.font.lexend_normal, this.itemView.getContext());
        this.boldTypeface = FontLoader.load(R.font.lexend_bold, this.itemView.getContext());
        int color = AppTheme.getInstance().getColor2("color_user_mission_progress");
        if (color != 0) {
            ((ProgressBar) binding.trailingView).setProgressTintList(ColorStateList.valueOf(color));
        }
    }
}
