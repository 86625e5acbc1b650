/*
 * ListView adapter over a list of Content entries. Each row shows a question line built from kana,
 * word and romaji. The answer appears either as a stroke drawing or as text. kanaFirst decides
 * which of kana and word is the answer, and colorMode picks the stroke colour.
 */
package questions;

import android.view.LayoutInflater;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.TextView;

import app.changepassword.ui.DispatchClickListener;
import com.belmevex.heyjapan.R;
import com.belmevex.heyjapan.activity.practice.QuestionsActivity;
import com.belmevex.heyjapan.fragment.question.ListenReadTranscribeWriteListener;
import com.belmevex.heyjapan.model.Content;
import com.belmevex.heyjapan.utils.helper.HeyJapanHelper;
import com.belmevex.heyjapan.view.SVGCanvasView;

import java.util.ArrayList;

public final class QuestionAdapter extends BaseAdapter {

    /**
     * Used here only as the context passed to getStrokeSvg.
     */
    public final Activity activity;
    public final ArrayList<Content> items;
    public final boolean kanaFirst;
    public final ListenReadTranscribeWriteListener listener;
    public final int colorMode;

    public QuestionAdapter(QuestionsActivity activity, ArrayList<Content> items, boolean kanaFirst, ListenReadTranscribeWriteListener listener, int colorMode) {
        this.activity = activity;
        this.items = items;
        this.kanaFirst = kanaFirst;
        this.listener = listener;
        this.colorMode = colorMode;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are positions, so an item's id changes whenever items shifts.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused. Only when none is given is item_question inflated, without
        // attaching it to parent.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_question, parent, false);
        }

        TextView txtQues = convertView.findViewById(R.id.txt_ques);
        TextView txtAns = convertView.findViewById(R.id.txt_ans);
        SVGCanvasView imgStroke = convertView.findViewById(R.id.img_stroke);
        FrameLayout lnlAns = convertView.findViewById(R.id.lnl_ans);

        Content content = items.get(position);
        // A null kana, word or romaji becomes an empty string, so the checks below never see null.
        String kana = content.getKanaQuestion() != null ? content.getKanaQuestion() : "";
        String word = content.getTextQuestion() != null ? content.getTextQuestion() : "";
        String romaji = content.getRomajiQuestion() != null ? content.getRomajiQuestion() : "";

        String contentSvg = "";

        // Both branches need all three fields to be non-empty. For example, kana ねこ, word 猫 and
        // romaji neko with kanaFirst true show 猫/ ねこ/ neko and draw the strokes for ねこ.
        if (kanaFirst && !kana.isEmpty() && !word.isEmpty() && !romaji.isEmpty()) {
            txtQues.setText(word + "/ " + kana + "/ " + romaji);
            txtAns.setText(kana);
            contentSvg = HeyJapanHelper.getStrokeSvg(this.activity, kana);
        } else if (!kanaFirst && !kana.isEmpty() && !word.isEmpty() && !romaji.isEmpty()) {
            txtQues.setText(kana + "/ " + word + "/ " + romaji);
            txtAns.setText(word);
            contentSvg = HeyJapanHelper.getStrokeSvg(this.activity, word);
        }

        // A null or empty SVG, including on rows where neither branch ran, shows the answer text
        // and hides the stroke view.
        if (contentSvg != null && !contentSvg.isEmpty()) {
            txtAns.setVisibility(View.GONE);
            imgStroke.setVisibility(View.VISIBLE);
            imgStroke.setSvgContent(contentSvg);
        } else {
            txtAns.setVisibility(View.VISIBLE);
            imgStroke.setVisibility(View.GONE);
        }

        // colorMode 0 draws opaque black strokes, and any other value draws opaque white strokes.
        if (colorMode == 0) {
            imgStroke.setColor(0xFF000000);
        } else {
            imgStroke.setColor(0xFFFFFFFF);
        }

        // 23 selects this adapter's action in the shared click listener
        lnlAns.setOnClickListener(new DispatchClickListener(this, 23));

        return convertView;
    }
}
