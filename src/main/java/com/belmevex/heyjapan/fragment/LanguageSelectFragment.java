/*
 * Shows a dialog of radio buttons for picking the app language and reports the picked code through
 * a StringCallback. On view creation it fills a position-to-code list, where positions 1 to 3 are
 * Vietnamese, English and Spanish. It then reads the stored code from PreferenceHelper and checks
 * the matching button. A click maps the button back to its position, calls the callback only when
 * that position differs from the current one, and then dismisses.
 */
package com.belmevex.heyjapan.fragment;

import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatDialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belmevex.heyjapan.R;
import com.belmevex.heyjapan.listener.StringCallback;
import com.belmevex.heyjapan.utils.helper.PreferenceHelper;

import java.util.ArrayList;

public class LanguageSelectFragment extends AppCompatDialogFragment {

    public PreferenceHelper preferenceHelper;
    @BindView(R.id.rd_group_language)
    RadioGroup rd_group_language;
    @BindView(R.id.rd_vietnamese)
    RadioButton rd_vietnamese;
    @BindView(R.id.rd_english)
    RadioButton rd_english;
    @BindView(R.id.rd_es)
    RadioButton rd_es;
    private int currentLangPosition;
    private String currentLanguageCode;
    /**
     * Held only in a field, not in the arguments, so a fragment recreated by the system has none
     * and a click then only dismisses.
     */
    private StringCallback languageCallback;
    /**
     * Each index matches the position numbers used by initUi and onCLick; entry 0 has no radio
     * button.
     */
    private ArrayList<String> languageCodeList = new ArrayList<>();

    public static LanguageSelectFragment newInstance(final StringCallback function) {
        LanguageSelectFragment aFragment = new LanguageSelectFragment();

        aFragment.setListener(function);

        return aFragment;
    }

    private void setListener(final StringCallback function) {

        languageCallback = function;
    }

    @Override
    public void onCreate(@Nullable final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle must run before the dialog is created, which is why it is called here and not
        // in onCreateView.
        setStyle(AppCompatDialogFragment.STYLE_NORMAL, R.style.grammar_dialog);
    }

    @Nullable
    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_select_language, container, false);
        ButterKnife.bind(this, view);
        if (getDialog() != null && getDialog().getWindow() != null) {
            // Clears the window background so only the inflated layout is drawn.
            getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        return view;
    }

    @Override
    public void onViewCreated(@NonNull final View view, @Nullable final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        languageCodeList.add("");
        languageCodeList.add("vi");
        languageCodeList.add("en");
        languageCodeList.add("es");
        preferenceHelper = new PreferenceHelper(getContext(), "com.belmevex.heyjapan");
        initUi();
    }

    private void initUi() {
        if (getContext() == null) {
            return;
        }
        getContext().getResources();
        // Resources.getSystem gives the device language and ignores any locale set on the app's
        // own context.
        String deviceLanguage = Resources.getSystem().getConfiguration().locale.getLanguage();
        currentLanguageCode = preferenceHelper.getApplicationLanguageCode();
        Log.d("currentLanguageCode", currentLanguageCode + " currentLanguageCode");
        currentLangPosition = 0;
        // A stored code takes precedence over the device language. indexOf returns -1 for a code
        // not in the list, and then, as with position 0, no button is checked; for example a
        // stored "en" gives 2 and checks rd_english.
        if (currentLanguageCode != null) {
            currentLangPosition = languageCodeList.indexOf(currentLanguageCode);
        } else {
            currentLangPosition = languageCodeList.indexOf(deviceLanguage);
        }
        switch (currentLangPosition) {
            case 1:
                rd_vietnamese.setChecked(true);
                break;
            case 2:
                rd_english.setChecked(true);
                break;
            case 3:
                rd_es.setChecked(true);
                break;
        }
    }

    @OnClick({R.id.rd_vietnamese, R.id.rd_english, R.id.rd_es})
    void onCLick(View view) {
        int position = 0;
        switch (view.getId()) {
            case R.id.rd_vietnamese:
                position = 1;
                break;
            case R.id.rd_english:
                position = 2;
                break;
            case R.id.rd_es:
                position = 3;
                break;
        }
        // Clicking the language that is already current only dismisses; for example, with English
        // current (2), a click on rd_vietnamese gives 1 and sends "vi".
        if (currentLangPosition != position && languageCallback != null) {
            languageCallback.execute(languageCodeList.get(position));
        }
        dismiss();
    }
}
