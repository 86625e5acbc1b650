package com.belmevex.heyjapan.view.view_custom.alphabet;

import android.content.Context;
import android.util.AttributeSet;

import com.belmevex.heyjapan.view.SVGCanvasView;

/**
 * The stroke drawing of a kana on the alphabet feature cards (feature_cards_1/2): the same
 * stroke-SVG canvas as SVGCanvasView. The cards' binding only holds it as a view.
 */
public class AlphabetSVGCanvasView extends SVGCanvasView {
    public AlphabetSVGCanvasView(Context context) {
        super(context);
    }

    public AlphabetSVGCanvasView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AlphabetSVGCanvasView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
