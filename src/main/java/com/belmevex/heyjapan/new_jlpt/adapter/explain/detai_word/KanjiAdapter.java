/*
 * Renders kanji detail cards with the glyph, meaning, kun and on readings, stroke count, JLPT
 * level, detail text, a stroke SVG and a nested list of example words. The SVG comes from a
 * per-position cache or from the result's own img field. When both are empty, a request goes into
 * the FuriganaThread's cache map with the position as key, and its worker handler is messaged. The
 * redraw button gets a RedrawClickListener, whose SvgRedrawTask redraws from the same svgCache, so
 * redraw works only for positions whose SVG is cached.
 */
package com.belmevex.heyjapan.new_jlpt.adapter.explain.detai_word;

import android.content.Context;
import android.os.Handler;
import android.text.Html;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.belmevex.heyjapan.R;
import com.belmevex.heyjapan.view.SVGCanvasView;
import com.belmevex.heyjapan.view.view_custom.MaziiBadge;

import app.dispatch4.TypedMessageHandler;

import com.belmevex.heyjapan.new_jlpt.model.explain.KanjiJSONObject;
import com.belmevex.heyjapan.new_jlpt.utils.FuriganaThread;

import java.util.ArrayList;
import java.util.concurrent.ConcurrentHashMap;

public final class KanjiAdapter extends RecyclerView.Adapter<KanjiAdapter.ViewHolder> {
    /**
     * 0 selects the black text color for the SVG strokes, and any other value selects white.
     */
    public final int colorMode;
    public final Context context;
    public final ArrayList<KanjiJSONObject.Result> results;
    /**
     * Supplies the cache map and worker handler used to request missing stroke images.
     */
    public final FuriganaThread cacheHelper;
    /**
     * SVG strings keyed by adapter position, not by kanji, so an entry stays with its position if
     * the results list is reordered or replaced.
     */
    public final SparseArray<String> svgCache = new SparseArray<>();

    public KanjiAdapter(int colorMode, FuriganaThread cacheHelper, Context context, ArrayList<KanjiJSONObject.Result> results) {
        this.colorMode = colorMode;
        this.context = context;
        this.results = results;
        this.cacheHelper = cacheHelper;
    }

    @NonNull
    @Override
    public KanjiAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        KanjiAdapter.ViewHolder viewHolder = new KanjiAdapter.ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_kanji, viewGroup, false));
        ButterKnife.bind(viewHolder, viewHolder.itemView);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull final KanjiAdapter.ViewHolder holder, final int position) {
        if (results.size() > position) {
            final KanjiJSONObject.Result w = results.get(position);
            if (w.getKanji() != null) {
                holder.kanjiTv.setText(w.getKanji());
                // The badge gets the kanji as its query and "kanji" as its type.
                holder.badgeMazii.setVisibility(View.VISIBLE);
                holder.badgeMazii.query = w.getKanji();
                holder.badgeMazii.type = "kanji";
                // A null meaning is replaced by "" in the result itself, so later binds see the
                // empty string.
                if (w.getMean() == null) {
                    w.setMean("");
                }
                String mean = w.getMean();
                // Pipe-separated meanings are joined with commas, so "a|b|c" becomes "a, b, c".
                if (mean.contains("|"))
                    mean = mean.replaceAll("\\|", ", ");

                if (mean.isEmpty()) {
                    holder.tv_kan_vie.setVisibility(View.GONE);
                } else {
                    holder.tv_kan_vie.setVisibility(View.VISIBLE);
                    holder.tv_kan_vie.setText(mean);
                }
                // A cached SVG wins over the result's img. The stroke color is set only on this
                // path.
                if (svgCache.get(position) != null) {
                    holder.svgView.setColor(colorMode == 0 ? holder.colorTextBlack : holder.colorWhite);
                    // A cached entry of the literal string "null" clears the drawing and hides the
                    // redraw button instead of drawing anything.
                    if (svgCache.get(position).equals("null")) {
                        holder.svgView.clear();
                        holder.btn_redraw.setVisibility(View.GONE);
                    } else {
                        holder.svgView.drawSvg(svgCache.get(position));
                        holder.btn_redraw.setVisibility(View.VISIBLE);
                    }
                } else if (w.getImg() != null && !w.getImg().isEmpty()) {
                    // The result's img is stored under this position, so later binds and the
                    // redraw task read it from the cache.
                    svgCache.put(position, w.getImg());
                    holder.svgView.drawSvg(w.getImg());
                    holder.btn_redraw.setVisibility(View.VISIBLE);
                } else {
                    // No SVG is known yet, so the view is cleared and the button hidden.
                    holder.svgView.clear();
                    holder.btn_redraw.setVisibility(View.GONE);
                    // Build the hex code of the kanji used to request its stroke image
                    String kanji = w.getKanji();
                    int code = 0;
                    for (int k = 0; k < kanji.length(); k++) {
                        // Each char code is added after the running total is multiplied by ten.
                        // For a one-char kanji the total is just its code: 0x4E00 gives 19968, hex
                        // "4e00".
                        code = code * 10 + kanji.charAt(k);
                    }
                    String hexWord = Integer.toHexString(code);
                    Integer key = position;
                    // Four-digit hex codes get a leading zero, so "4e00" becomes "04e00". Other
                    // lengths are kept as they are.
                    if (hexWord.length() == 4) {
                        hexWord = "0".concat(hexWord);
                    }
                    ConcurrentHashMap requestMap = cacheHelper.cache;
                    if (hexWord == null) {
                        requestMap.remove(key);
                    } else {
                        // The request is keyed by position, so a later bind of the same position
                        // overwrites an earlier pending code.
                        requestMap.put(key, hexWord);
                        Handler handler = (TypedMessageHandler) cacheHelper.worker;
                        if (handler != null) {
                            // The worker receives message 444 carrying the position key. Without a
                            // worker, the request only waits in the map.
                            handler.obtainMessage(444, key).sendToTarget();
                        }
                    }
                }
                // The listener captures this position and this holder, so a redraw targets the
                // holder bound at this moment.
                holder.btn_redraw.setOnClickListener(new RedrawClickListener(this, position, holder));
            } else {
                // Rows without a kanji hide the badge and reset the glyph, meaning and stroke
                // views left by a recycled holder.
                holder.badgeMazii.setVisibility(View.GONE);
                holder.kanjiTv.setText("");
                holder.tv_kan_vie.setVisibility(View.GONE);
                holder.svgView.clear();
                holder.btn_redraw.setVisibility(View.GONE);
                holder.btn_redraw.setOnClickListener(null);
            }
            // Null readings show as empty, and pipe separators become ", " as they do for the
            // meaning.
            holder.kunTv.setText(w.getKun() == null ? "" : w.getKun().contains("|") ? w.getKun().replaceAll("\\|", ", ") : w.getKun());
            holder.onTv.setText(w.getOn() == null ? "" : w.getOn().contains("|") ? w.getOn().replaceAll("\\|", ", ") : w.getOn());
            holder.strokeCountTv.setText(w.getStrokeCount());
            if (w.getLevel() != null && !w.getLevel().isEmpty()) {
                holder.tx_jlpt.setVisibility(View.VISIBLE);
                holder.levelJlptTv.setVisibility(View.VISIBLE);
                // Only the first level in the list is shown.
                holder.levelJlptTv.setText(w.getLevel().get(0));
            } else {
                holder.levelJlptTv.setVisibility(View.GONE);
                holder.tx_jlpt.setVisibility(View.GONE);
            }
            // As with the meaning, a null detail is stored back into the result as "".
            if (w.getDetail() == null) {
                w.setDetail("");
            }
            if (w.getDetail().isEmpty()) {
                holder.viewMean.setVisibility(View.GONE);
            } else {
                holder.viewMean.setVisibility(View.VISIBLE);
                // Each "##" in the detail starts a new line.
                holder.meanTv.setText(w.getDetail().replace("##", "\n"));
            }
            // The label text comes from the holder's string resource, set between fixed symbols
            // and parsed as HTML.
            holder.textExampleTv.setText(Html.fromHtml("\ud83c\uddef\ud83c\uddf5 " + holder.examples + " 🗣"), TextView.BufferType.SPANNABLE);

            if (w.getExamples() == null || w.getExamples().isEmpty()) {
                holder.exampleRv.setVisibility(View.GONE);
                holder.textExampleTv.setVisibility(View.GONE);
            } else {
                holder.exampleRv.setVisibility(View.VISIBLE);
                holder.textExampleTv.setVisibility(View.VISIBLE);
                // A new layout manager and ExampleKanjiAdapter are made on every bind, so the
                // nested list always shows the current result's examples.
                holder.exampleRv.setLayoutManager(new LinearLayoutManager(context));
                holder.exampleRv.setHasFixedSize(true);
                holder.exampleRv.setAdapter(new ExampleKanjiAdapter(context, w.getExamples()));
            }
        }
    }

    @Override
    public int getItemCount() {
        return results.size();
    }

    /** The views of one kanji card (item_kanji), looked up by id. */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView kanjiTv;
        public MaziiBadge badgeMazii;
        public TextView tv_kan_vie;
        public SVGCanvasView svgView;
        public View btn_redraw;
        public TextView kunTv;
        public TextView onTv;
        public TextView strokeCountTv;
        public TextView tx_jlpt;
        public TextView levelJlptTv;
        public View viewMean;
        public TextView meanTv;
        public TextView textExampleTv;
        public RecyclerView exampleRv;
        /**
         * Resolved once per holder from resources, so binds don't look the colors up again.
         */
        public int colorTextBlack;
        public int colorWhite;
        public String examples;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            Context context = itemView.getContext();
            this.kanjiTv = itemView.findViewById(R.id.kanji_tv);
            this.badgeMazii = itemView.findViewById(R.id.badge_mazii);
            this.tv_kan_vie = itemView.findViewById(R.id.tv_kan_vie);
            this.svgView = itemView.findViewById(R.id.svg_view);
            this.btn_redraw = itemView.findViewById(R.id.btn_redraw);
            this.kunTv = itemView.findViewById(R.id.kun_tv);
            this.onTv = itemView.findViewById(R.id.on_tv);
            this.strokeCountTv = itemView.findViewById(R.id.stroke_count_tv);
            this.tx_jlpt = itemView.findViewById(R.id.tx_jlpt);
            this.levelJlptTv = itemView.findViewById(R.id.level_jlpt_tv);
            this.viewMean = itemView.findViewById(R.id.view_mean);
            this.meanTv = itemView.findViewById(R.id.mean_tv);
            this.textExampleTv = itemView.findViewById(R.id.text_example_tv);
            this.exampleRv = itemView.findViewById(R.id.example_rv);
            this.colorTextBlack = ContextCompat.getColor(context, R.color.colorTextBlack);
            this.colorWhite = ContextCompat.getColor(context, R.color.colorWhite);
            this.examples = context.getString(R.string.examples);
        }
    }
}
