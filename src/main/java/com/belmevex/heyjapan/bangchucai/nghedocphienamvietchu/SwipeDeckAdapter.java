/*
 * Renders each Content in the list as a SwipeDeck card. The card shows a slash-joined pair of the
 * question text and the kana. The primary text is drawn as strokes when stroke data exists, or
 * shown as plain text otherwise. isHira_Kata decides which of the two texts is primary and is
 * looked up for strokes. Tapping a card runs the ItemCallBack supplied by the fragment.
 */
package com.belmevex.heyjapan.bangchucai.nghedocphienamvietchu;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belmevex.heyjapan.R;
import com.belmevex.heyjapan.model.Content;
import com.belmevex.heyjapan.utils.helper.GlobalHelper;
import com.belmevex.heyjapan.view.SVGCanvasView;

import java.util.ArrayList;

public class SwipeDeckAdapter extends BaseAdapter {

    /**
     * Used only as the context for GlobalHelper.getStrokeKana.
     */
    private Activity activity;
    private ArrayList<Content> arrayList;
    private ItemCallBack itemCallBack;
    private boolean isHira_Kata;

    public SwipeDeckAdapter(Activity context, ArrayList<Content> data, boolean isHira_Kata, ItemCallBack itemCallBack) {
        this.activity = context;
        this.arrayList = data;
        this.isHira_Kata = isHira_Kata;
        this.itemCallBack = itemCallBack;
    }

    @Override
    public int getCount() {
        return arrayList.size();
    }

    @Override
    public Object getItem(int position) {
        return arrayList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Items have no ids of their own, so the position serves as the id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled view is reused; its children are looked up again and reset below.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_nghedocvietchu, parent, false);
        }
        TextView tv_roma = convertView.findViewById(R.id.tv_roma);
        TextView tv_kana_bcc = convertView.findViewById(R.id.tv_kana_bcc);
        SVGCanvasView view_kana = convertView.findViewById(R.id.view_kana);

        Content content = arrayList.get(position);
        // Null texts become empty, and an empty text sends the card to the plain-text path.
        String text_kana = content.getKanaQuestion() != null ? content.getKanaQuestion() : "";
        String textQuestion = content.getTextQuestion() != null ? content.getTextQuestion() : "";
        String data_svg = "";
        // With textQuestion "T" and kana "K": when isHira_Kata is true, tv_roma shows "T/K" and K
        // is primary; when false, it shows "K/T" and T is primary. If either text is empty,
        // neither branch sets any text.
        if (isHira_Kata && !text_kana.isEmpty() && !textQuestion.isEmpty()) {
            tv_roma.setText(String.format("%s/%s", textQuestion, text_kana));
            tv_kana_bcc.setText(text_kana);
            data_svg = GlobalHelper.getStrokeKana(activity, text_kana);
        }
        else if (!isHira_Kata && !text_kana.isEmpty() && !textQuestion.isEmpty() ) {
            tv_roma.setText(String.format("%s/%s", text_kana, textQuestion));
            tv_kana_bcc.setText(textQuestion);
            data_svg = GlobalHelper.getStrokeKana(activity, textQuestion);
        }
        // Null or empty stroke data shows tv_kana_bcc and hides the drawing view.
        if (data_svg == null || data_svg.isEmpty()) {
            tv_kana_bcc.setVisibility(View.VISIBLE);
            view_kana.setVisibility(View.GONE);
        }
        else {
            tv_kana_bcc.setVisibility(View.GONE);
            view_kana.setVisibility(View.VISIBLE);
            view_kana.init(data_svg);
        }
        // The listener is set on every bind so that a reused view runs this adapter's callback.
        convertView.setOnClickListener(v -> itemCallBack.execute());
        return convertView;
    }
}
