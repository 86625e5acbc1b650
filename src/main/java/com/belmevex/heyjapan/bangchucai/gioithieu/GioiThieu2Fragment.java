/*
 * Shows a fixed page: the view is only the inflated fragment_gioi_thieu2 layout, with no state or
 * logic, and GioiThieuBangCCActivity adds it as the first page of its pager.
 */
package com.belmevex.heyjapan.bangchucai.gioithieu;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.belmevex.heyjapan.R;

public class GioiThieu2Fragment extends Fragment {
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_gioi_thieu2,container,false);
    }
}
