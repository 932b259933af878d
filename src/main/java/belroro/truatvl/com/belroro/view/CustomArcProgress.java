/*
 * Sets a font loaded from the app's assets on the text paint of the library's ArcProgress. Every
 * constructor, setProgress and setSuffixText call the superclass first and then set the typeface
 * again, so the font is in place after each of those calls.
 */
package belroro.truatvl.com.belroro.view;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import com.github.lzyzsd.circleprogress.ArcProgress;

// Arc progress view whose text is drawn with a custom font
public class CustomArcProgress extends ArcProgress {

    public CustomArcProgress(Context context) {
        super(context);
        applyCustomFont(context);
    }

    public CustomArcProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyCustomFont(context);
    }

    public CustomArcProgress(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        applyCustomFont(context);
    }

    /**
     * Loads the typeface from assets again on each call. Typeface.createFromAsset throws if the
     * asset file is missing. textPaint is the paint inherited from ArcProgress.
     */
    public void applyCustomFont(Context context) {
        Typeface typeface = Typeface.createFromAsset(context.getAssets(), "fonts/DinRoundMedium.ttf");
        textPaint.setTypeface(typeface);
    }

    @Override
    public void setProgress(int percent) {
        super.setProgress(percent);
        applyCustomFont(getContext());
    }

    @Override
    public void setMax(int max) {
        super.setMax(max);
    }

    @Override
    public void setSuffixText(String text) {
        super.setSuffixText(text);
        applyCustomFont(getContext());
    }
}
