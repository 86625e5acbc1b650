/*
 * Builds the third intro page, whose text comes from the string resource intro_alpha_5 rewritten
 * into HTML so that its bold markers render as bold and its line breaks are kept.
 */
package com.belmevex.heyjapan.bangchucai.gioithieu;

import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.belmevex.heyjapan.R;

public class GioiThieu3Fragment extends Fragment {
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_gioi_thieu3,container,false);
        TextView txt1 = view.findViewById(R.id.txt1);
        String s = getResources().getString(R.string.intro_alpha_5);
        // Html.fromHtml treats raw newlines as whitespace, so they become br tags.
        s = s.replace("\n","<br>");
        s = s.replace("(b)","<b>");
        // The Java literal is the four characters (\b), the closing marker; it does not contain
        // (b), so the replacement before it leaves it intact.
        s = s.replace("(\\b)","</b>");
        Spanned spanned = Html.fromHtml(s);
        txt1.setText(spanned);
        return view;
    }
}
