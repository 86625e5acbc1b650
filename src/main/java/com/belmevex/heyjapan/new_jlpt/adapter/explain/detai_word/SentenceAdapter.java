/*
 * Lists example sentences from an ExampleJSONObject, one row per result. Each bind fills missing
 * fields with "" and decides whether content or mean is the sentence to annotate. It puts that
 * sentence, joined with its transcription, into the FuriganaThread's cache under the holder as key
 * and messages the thread's furigana worker. The other text goes straight into exampleMeanTV as
 * HTML.
 */
package com.belmevex.heyjapan.new_jlpt.adapter.explain.detai_word;

import android.content.Context;
import android.os.Handler;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import android.widget.TextView;

import com.belmevex.heyjapan.R;
import com.belmevex.heyjapan.view.furiganaview.FuriganaView;
import com.belmevex.heyjapan.view.view_custom.MaziiBadge;

import app.dispatch4.TypedMessageHandler;

import com.belmevex.heyjapan.new_jlpt.model.explain.ExampleJSONObject;
import com.belmevex.heyjapan.new_jlpt.utils.FuriganaThread;
import com.belmevex.heyjapan.utils.helper.ClickActionListener;

import java.util.concurrent.ConcurrentHashMap;

public final class SentenceAdapter extends RecyclerView.Adapter<SentenceAdapter.ViewHolder> {
    public final Context context;
    public final ExampleJSONObject exampleData;
    public final FuriganaThread cacheHelper;

    public SentenceAdapter(Context context, FuriganaThread cacheHelper, ExampleJSONObject exampleData) {
        this.context = context;
        this.cacheHelper = cacheHelper;
        this.exampleData = exampleData;
    }

    @NonNull
    @Override
    public SentenceAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View itemLayoutView = LayoutInflater.from(context).inflate(R.layout.item_sentence, viewGroup, false);
        SentenceAdapter.ViewHolder viewHolder = new SentenceAdapter.ViewHolder(itemLayoutView);
        ButterKnife.bind(viewHolder, itemLayoutView);
        return viewHolder;
    }

    public void onBindViewHolder(@NonNull SentenceAdapter.ViewHolder holder, final int i) {
        // Rows past the end of the results are skipped, and the recycled row keeps its old
        // content.
        if (exampleData.getResults().size() > i) {
            ExampleJSONObject.Result w = exampleData.getResults().get(i);
            // A null content becomes "" and hides the badge. Otherwise the trimmed content is the
            // badge's query, with type "example".
            if (w.getContent() == null) {
                w.setContent("");
                holder.badgeMazii.setVisibility(View.GONE);
            } else {
                holder.badgeMazii.setVisibility(View.VISIBLE);
                holder.badgeMazii.query = w.getContent().trim();
                holder.badgeMazii.type = "example";
            }
            if (w.getTranscription() == null) {
                w.setTranscription("");
            }
            if (w.getMean() == null) {
                w.setMean("");
            }
            // Type 0 means undecided. If content has fewer space-separated tokens than mean, the
            // type is 1, otherwise 2: content "X" (1 token) and mean "a b c" (3 tokens) give type
            // 1. The choice is stored in the result, so it is made only once.
            if (w.getType() == 0) {
                w.setType(w.getContent().trim().split(" ").length < w.getMean().trim().split(" ").length ? 1 : 2);
            }

            // Type 1 treats content as the sentence to annotate, and type 2 treats mean as the
            // sentence.
            String mean = w.getType() == 1 ? w.getContent().trim() : w.getMean().trim();
            // The request text is the sentence and the transcription joined by "|", so "X" and "Y"
            // give "X|Y". An empty transcription leaves a trailing "|".
            String text = mean != null ? mean + "|" + w.getTranscription().trim() : null;

            ConcurrentHashMap requestMap = cacheHelper.cache;
            if (text == null) {
                requestMap.remove(holder);
            } else {
                // Keyed by the holder, so a recycled holder's pending text is replaced by the
                // newest bind's text.
                requestMap.put(holder, text);
                Handler handler = (Handler) cacheHelper.furiganaWorker;
                if (handler != null) {
                    // Message 1 carries the holder. Without a worker, the text only waits in the
                    // map.
                    handler.obtainMessage(1, holder).sendToTarget();
                }
            }

            // The other text, chosen the opposite way, goes to exampleMeanTV.
            // FROM_HTML_MODE_COMPACT needs API 24 or later.
            mean = w.getType() == 1 ? w.getMean().trim() : w.getContent().trim();
            holder.exampleMeanTV.setText(Html.fromHtml(mean, Html.FROM_HTML_MODE_COMPACT));
            // A new listener with code 17, this adapter and the result is attached on every bind.
            holder.rootView.setOnClickListener(new ClickActionListener(17, this, w));
        }
    }

    public int getItemCount() {
        return exampleData.getResults().size();
    }

    /**
     * The views of one example row (item_sentence), looked up by id; sentenceView receives the
     * furigana text the thread's worker produces for this holder.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public FuriganaView sentenceView;
        public TextView exampleMeanTV;
        public View rootView;
        public MaziiBadge badgeMazii;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            this.sentenceView = itemView.findViewById(R.id.example_fv);
            this.exampleMeanTV = itemView.findViewById(R.id.example_mean);
            this.rootView = itemView.findViewById(R.id.rootView);
            this.badgeMazii = itemView.findViewById(R.id.badge_mazii);
        }
    }
}
