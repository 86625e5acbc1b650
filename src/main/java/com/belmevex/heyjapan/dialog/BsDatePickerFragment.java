/*
 * Bottom sheet with a spinner date picker that reports the chosen date through a callback.
 * newInstance puts day, month and year into the arguments and keeps the callback. onViewCreated
 * reads them, fills any zero part from today, starts the picker and keeps the three fields in step
 * with its changes. Months in the fields and in the callback are 1-based while the picker uses
 * 0-based months, so they are shifted by one on the way in and on the way out. OK runs the
 * callback with the current fields, then closes.
 */
package com.belmevex.heyjapan.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.DialogFragment;

import com.belmevex.heyjapan.R;
import com.belmevex.heyjapan.listener.DateCallback;
import com.belmevex.heyjapan.utils.animation.AnimationHelper;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import java.util.Calendar;

public class BsDatePickerFragment extends BottomSheetDialogFragment {

    private DateCallback dateCallback;
    /**
     * Current selection, with month held 1-based, unlike the picker.
     */
    private int day, month, year;

    /**
     * A zero in any part means that part is taken from today's date.
     */
    public static BsDatePickerFragment newInstance(int day, int month, int year, DateCallback dateCallback) {
        Bundle bundle = new Bundle();
        bundle.putInt("DAY", day);
        bundle.putInt("MONTH", month);
        bundle.putInt("YEAR", year);

        BsDatePickerFragment bsDateTimeFragment = new BsDatePickerFragment();
        bsDateTimeFragment.setArguments(bundle);
        bsDateTimeFragment.setListener(dateCallback);
        return bsDateTimeFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NORMAL, R.style.AppBottomSheetDialogTheme);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.bottom_sheet_date_picker, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        Bundle bundle = getArguments();
        if (bundle != null) {
            day = bundle.getInt("DAY", 0);
            month = bundle.getInt("MONTH", 0);
            year = bundle.getInt("YEAR", 0);
        }

        DatePicker datePicker = view.findViewById(R.id.datePicker);
        ImageView btn_close = view.findViewById(R.id.btn_close);
        CardView btn_ok = view.findViewById(R.id.btn_ok);

        if (getActivity() != null) {
            btn_ok.setBackground(getActivity().getResources().getDrawable(R.drawable.bg_green_30_light));
        }

        // Default to today for any missing part of the date
        Calendar calendar = Calendar.getInstance();

        if (day == 0) {
            day = calendar.get(Calendar.DAY_OF_MONTH);
        }

        if (month == 0) {
            // Calendar.MONTH is 0-based, so the increment below makes it 1-based, e.g. March is 2
            // and becomes 3.
            month = calendar.get(Calendar.MONTH);

            if (month == 12)
                month = 1;
            else
                ++month;
        }

        if (year == 0) {
            year = calendar.get(Calendar.YEAR);
        }

        // One is subtracted for the picker, so a stored month 3 opens on March. The listener
        // updates the fields on every change, so OK never has to read the picker back.
        datePicker.init(year, month - 1, day, (datePicker1, year1, monthOfYear, dayOfMonth) -> {
            this.day = dayOfMonth;

            // The picker's monthOfYear runs 0 to 11; the pre-increment stores it 1-based, e.g. 11
            // becomes 12.
            if (monthOfYear != 12)
                month = ++monthOfYear;
            else
                month = 1;

            this.year = year1;
        });

        // Spinner mode without the calendar view
        datePicker.setSpinnersShown(true);
        datePicker.setCalendarViewShown(false);

        // Close dismisses without calling back.
        btn_close.setOnClickListener(view1 -> AnimationHelper.ScaleAnimation(view1, () -> dismiss(), 0.96f));
        btn_ok.setOnClickListener(v -> {
            if (dateCallback != null) {
                // Sends day, 1-based month and year in that order; the sheet closes whether or not
                // a callback is set.
                dateCallback.execute(day, month, year);
            }
            dismiss();
        });
    }

    private void setListener(DateCallback dateCallback) {
        this.dateCallback = dateCallback;
    }
}
