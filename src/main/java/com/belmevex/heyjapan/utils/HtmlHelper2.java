/*
 * Fills an HTML template read from an asset file with a body text, a font size and a colour,
 * swapping in defaults for an empty size or colour.
 */
package com.belmevex.heyjapan.utils;

import com.belmevex.heyjapan.utils.helper.StringHelper;

import android.content.Context;

import java.io.IOException;

public class HtmlHelper2 {
    private static final String titleColorNight = "rgba(0,0,0)";
    private String newsTitleHtml = "";

    public HtmlHelper2(Context context, String fileName) {
        getHtmlString(context, fileName);
    }

    private void getHtmlString(Context context, String fileName) {
        try {
            // On IOException the template stays empty, so stringToTitle then returns an empty
            // string.
            newsTitleHtml = StringHelper.getStringFromAsset(context, fileName);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public String stringToTitle(String newsBody, String bodyColor, String fontSize) {
        // Drops inline background-color declarations, matching lazily up to the first ");" after
        // each one.
        newsBody = newsBody
                .replaceAll("background-color.*?\\);", "");

        String myBodyColor = bodyColor.isEmpty() ? getTitleColor() : bodyColor;
        // news_body is inserted with literal replace, so its text goes in unchanged. An empty font
        // size becomes "17" and an empty colour becomes getTitleColor.
        String result = newsTitleHtml
                .replace("<news_body>", newsBody)
                .replaceAll("<myFontSize>", fontSize.isEmpty()? "17": fontSize)
                .replaceAll("<bodyColor>", myBodyColor);
        return result;
    }

    public String getTitleColor() {
        return titleColorNight;
    }
}
