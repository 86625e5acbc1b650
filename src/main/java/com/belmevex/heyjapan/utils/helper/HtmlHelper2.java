package com.belmevex.heyjapan.utils.helper;

import android.content.Context;

import java.io.IOException;
import java.util.regex.Matcher;

public class HtmlHelper2 {
    private String newsTitleHtml = "";
    private static final String titleColorNight = "rgba(0,0,0)";
    /**
     * If reading the asset fails, the template stays empty and stringToTitle returns an empty
     * string.
     */
    public HtmlHelper2(Context context, String htmlFileName) {
        getHtmlString(context, htmlFileName);
    }

    private void getHtmlString(Context context, String htmlFileName) {
        try {
            newsTitleHtml = StringHelper.getStringFromAsset(context,  htmlFileName);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }


    public String stringToTitle (String news_body, String bodyColor, String fontSize) {
        // The pattern removes each "background-color" up to the nearest ");", so
        // "background-color: rgb(1,2,3);" is dropped. Empty fontSize becomes 17 and empty
        // bodyColor uses getTitleColor. The inserted body text is taken literally; the other values
        // are regex replacements, so "$" or "\" in them are treated specially.
        return newsTitleHtml.replaceAll("<news_body>", Matcher.quoteReplacement(news_body.replaceAll("background-color.*?\\);", "")))
                .replaceAll("<myFontSize>", (fontSize.isEmpty() ? "17" : fontSize))
                .replaceAll("<bodyColor>", (bodyColor.isEmpty() ? getTitleColor() : bodyColor));
    }

    public String getTitleColor () {
        return "rgba(0,0,0)";
    }
}
