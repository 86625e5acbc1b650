/*
 * Holds a date row's binding, rooted at a RelativeLayout, and formats epoch milliseconds as
 * day/month/year in the default locale.
 */
package app.ui.adapter2;

import androidx.recyclerview.widget.RecyclerView;

import android.widget.RelativeLayout;

import app.ui.binding.SettingsScreenBinding;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class DateViewHolder extends RecyclerView.ViewHolder {
  public final SettingsScreenBinding binding;

  public DateViewHolder(SettingsScreenBinding binding) {
    super((RelativeLayout) binding.getRoot());
    this.binding = binding;
  }

  public static String formatDate(long timeInMillis) {
    Date date = new Date(timeInMillis);
    // A new formatter is built on every call. For example, 0 gives 01/01/1970 in a UTC time zone.
    SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault());
    return sdf.format(date);
  }
}
