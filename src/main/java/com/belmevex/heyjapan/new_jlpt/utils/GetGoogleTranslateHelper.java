package com.belmevex.heyjapan.new_jlpt.utils;

import com.belmevex.heyjapan.new_jlpt.model.explain.GoogleTranslateJSONObject;
import com.belmevex.heyjapan.new_jlpt.model.explain.WordJSONObject;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.io.IOException;
import java.util.ArrayList;

import android.net.Uri;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The Google Translate fallback of the dictionary search (HandlerThreadSearchHelper): the same
 * request and conversions GetDetailWordHelper runs for its own searches, callable from other threads.
 */
public final class GetGoogleTranslateHelper {
    private static final OkHttpClient client = new OkHttpClient();

    private GetGoogleTranslateHelper() {
    }

    /**
     * Translates query from source to lang. Returns null on a missing body, an I/O error or
     * malformed JSON instead of throwing.
     */
    public static GoogleTranslateJSONObject getGoogleTranslate(String source, String lang, String query) {
        String tempUrl = String.format("https://translate.googleapis.com/translate_a/single?client=gtx&dt=t&dt=bd&dj=1&dt=ex&dt=ld&dt=md&dt=qca&dt=rw&dt=rm&dt=ss&dt=at&sl=%s&tl=%s&q=%s",
                source, lang, Uri.encode(query));
        Request request = new Request.Builder()
                .url(tempUrl)
                .header("charset", "UTF-8")
                .addHeader("User-Agent",
                        "Mozilla/5.0 (Macintosh; Intel Mac OS X 10_10_1) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/42.0.2311.135 Safari/537.36")
                .build();

        try {
            Response response = client.newCall(request).execute();
            if (response.body() != null) {
                String json = response.body().string();
                return new Gson().fromJson(json, GoogleTranslateJSONObject.class);
            }
        } catch (IOException | JsonSyntaxException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * The translation of query from source to lang as one string (its sentences joined), or the
     * string "null" when the request fails or brings no sentences, which HandlerThreadGoogleTranslate
     * reads as a failed result.
     */
    public static String getTranslateWord(String source, String lang, String query) {
        GoogleTranslateJSONObject googleTranslate = getGoogleTranslate(source, lang, query);
        if (googleTranslate == null || googleTranslate.getSentences() == null) return "null";
        StringBuilder tran = new StringBuilder();
        for (GoogleTranslateJSONObject.Sentence sentence : googleTranslate.getSentences()) {
            if (sentence.getTrans() != null) tran.append(sentence.getTrans());
        }
        return tran.length() == 0 ? "null" : tran.toString();
    }

    /** One entry for the query: a meaning per dictionary entry, else the sentence translations joined. */
    public static WordJSONObject.Datum convertGoogleTranslate2Datum(GoogleTranslateJSONObject googleTranslate, String query) {
        ArrayList<WordJSONObject.Mean> means = new ArrayList<>();
        String phonetic = (googleTranslate.getSentences() != null && googleTranslate.getSentences().size() > 1) ? googleTranslate.getSentences().get(1).getSrcTranslit() : "";
        if (googleTranslate.getDict() != null && !googleTranslate.getDict().isEmpty()) {
            for (GoogleTranslateJSONObject.Dict dict : googleTranslate.getDict()) {
                StringBuilder tran = new StringBuilder();
                String pos = (dict.getPos() != null) ? dict.getPos() : "";
                if (dict.getTerms() != null)
                    for (String n : dict.getTerms())
                        tran.append(tran.length() == 0 ? n : ", " + n);
                means.add(new WordJSONObject.Mean(tran.toString(), pos));
            }
        } else if (googleTranslate.getSentences() != null && !googleTranslate.getSentences().isEmpty()) {
            StringBuilder tran = new StringBuilder();
            for (GoogleTranslateJSONObject.Sentence sentence : googleTranslate.getSentences()) {
                if (sentence.getTrans() != null)
                    tran.append(tran.length() == 0 ? sentence.getTrans() : ", " + sentence.getTrans());
            }
            means.add(new WordJSONObject.Mean(tran.toString(), ""));
        }

        WordJSONObject.Datum datum = new WordJSONObject.Datum(true, "", query, phonetic, means);
        datum.setSynsetArrayList(googleTranslate.getSynsets());
        return datum;
    }

    /** The query's translation first, then each related word as an entry flagged false with no meanings. */
    public static WordJSONObject convertGoogleTranslate2Word(GoogleTranslateJSONObject googleTranslate, String query) {
        WordJSONObject word = new WordJSONObject();
        ArrayList<WordJSONObject.Datum> arrayList = new ArrayList<>();
        arrayList.add(convertGoogleTranslate2Datum(googleTranslate, query));
        if (googleTranslate.getRelatedWords() != null && googleTranslate.getRelatedWords().getWord() != null) {
            for (String s : googleTranslate.getRelatedWords().getWord())
                arrayList.add(new WordJSONObject.Datum(false, "", s, "", null));
        }
        word.setData(arrayList);
        return word;
    }
}
