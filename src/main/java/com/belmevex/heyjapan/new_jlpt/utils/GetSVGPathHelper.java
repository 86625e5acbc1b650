package com.belmevex.heyjapan.new_jlpt.utils;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

/**
 * Reads the SVG stored at a local path, for HandlerThreadSVG's worker thread (the path-based
 * counterpart of GetSVGHelper, which downloads by hex).
 */
public final class GetSVGPathHelper {

    private GetSVGPathHelper() {
    }

    /**
     * The file's lines joined, cut to the first "<svg" through the first "</svg>" with newlines
     * and tabs stripped, as GetSVGHelper does. Null when the file cannot be read or holds no svg
     * element.
     */
    public static String getSVG(String path) {
        StringBuilder sb = new StringBuilder();
        try (BufferedReader reader = new BufferedReader(new FileReader(path))) {
            String line;
            while ((line = reader.readLine()) != null) {
                sb.append(line);
            }
        } catch (IOException | OutOfMemoryError e) {
            e.printStackTrace();
            return null;
        }
        String svg = sb.toString();
        if (svg.contains("<svg") && svg.contains("</svg>")) {
            return svg.substring(svg.indexOf("<svg"), svg.indexOf("</svg>") + 6)
                    .replaceAll("\n", "").replaceAll("\t", "");
        }
        return null;
    }
}
