/*
 * Lets the user pick a date in a spinner-style DatePicker inside a bottom sheet and returns it
 * through a DateCallback. The starting day, month and year come from the arguments, and 0 in any
 * of them means today's value. The fields keep the month 1-based and convert it to and from the
 * picker's 0-based month. OK passes the current fields to the callback and dismisses, while close
 * dismisses after a scale animation.
 */
package com.belmevex.heyjapan.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

import com.belmevex.heyjapan.R;
import com.belmevex.heyjapan.listener.DateCallback;
import com.belmevex.heyjapan.utils.AnimationHelper;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import java.util.Calendar;

public class BsDatePickerFragment extends BottomSheetDialogFragment {
    private DateCallback dateCallback;
    private int day, month, year;

    public BsDatePickerFragment() {
    }

    /**
     * The callback is kept in a field, not in the arguments Bundle.
     */
    public static BsDatePickerFragment newInstance(int day, int month, int year, DateCallback callback) {
        Bundle args = new Bundle();
        args.putInt("DAY", day);
        args.putInt("MONTH", month);
        args.putInt("YEAR", year);
        BsDatePickerFragment fragment = new BsDatePickerFragment();
        fragment.setArguments(args);
        fragment.setListener(callback);
        return fragment;
    }

    private void setListener(DateCallback callback) {
        this.dateCallback = callback;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(BottomSheetDialogFragment.STYLE_NORMAL, R.style.AppBottomSheetDialogTheme);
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
            this.day = bundle.getInt("DAY", 0);
            this.month = bundle.getInt("MONTH", 0);
            this.year = bundle.getInt("YEAR", 0);
        }
        DatePicker datePicker = view.findViewById(R.id.datePicker);
        ImageView btn_close = view.findViewById(R.id.btn_close);
        CardView btn_ok = view.findViewById(R.id.btn_ok);
        if (getActivity() != null)
            btn_ok.setBackground(getActivity().getResources().getDrawable(R.drawable.bg_button_green_4));
        Calendar calendar = Calendar.getInstance();
        // Each zero field is replaced on its own; for example, month 0 on a day in March reads
        // Calendar.MONTH as 2 and stores 3.
        if (day == 0) day = calendar.get(Calendar.DAY_OF_MONTH);
        if (month == 0) {
            month = calendar.get(Calendar.MONTH);
            if (month == 12) {
                month = 1;
            } else month++;
        }
        if (year == 0) year = calendar.get(Calendar.YEAR);
        // The picker takes a 0-based month, so a stored month of 3 opens on March; the listener
        // keeps the fields in step with every change.
        datePicker.init(year, month - 1, day, (dp, getYear, getMonth, getDay) -> {
            day = getDay;
            // Picking April gives getMonth 3, which is stored as 4.
            month = getMonth != 12 ? ++getMonth : 1;
            year = getYear;
        });
        datePicker.setSpinnersShown(true);
        datePicker.setCalendarViewShown(false);
        btn_close.setOnClickListener(v -> AnimationHelper.ScaleAnimation(v, this::dismiss, 0.96f));
        btn_ok.setOnClickListener(v -> {
            // Without a callback the sheet just closes; the month passed on is 1-based.
            if (dateCallback != null) dateCallback.execute(day, month, year);
            dismiss();
        });
    }
}
