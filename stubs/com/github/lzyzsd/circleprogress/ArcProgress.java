// Stand-in for the CircleProgress library's ArcProgress, which no registry here serves: a small
// view that draws an arc filled to progress / max and the text "progress + suffix" with textPaint.
package com.github.lzyzsd.circleprogress;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class ArcProgress extends View {

    protected Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF arcBounds = new RectF();
    private int progress;
    private int max = 100;
    private String suffixText = "%";

    public ArcProgress(Context context) {
        this(context, null);
    }

    public ArcProgress(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * XML attributes are passed only to the View superclass here and are otherwise ignored, so
     * layout attributes such as arc_progress or arc_max have no effect. The library's ArcProgress
     * reads them to set its colors, sizes, max and progress.
     */
    public ArcProgress(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = getResources().getDisplayMetrics().density;
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setStrokeWidth(8 * density);
        arcPaint.setStrokeCap(Paint.Cap.ROUND);
        textPaint.setColor(Color.rgb(60, 207, 207));
        textPaint.setTextSize(32 * density);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
        invalidate();
    }

    public void setMax(int max) {
        this.max = max;
        invalidate();
    }

    public void setSuffixText(String suffixText) {
        this.suffixText = suffixText;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float inset = arcPaint.getStrokeWidth();
        arcBounds.set(inset, inset, getWidth() - inset, getHeight() - inset);
        arcPaint.setColor(Color.LTGRAY);
        canvas.drawArc(arcBounds, 150, 240, false, arcPaint);
        if (max > 0) {
            arcPaint.setColor(Color.rgb(60, 207, 207));
            canvas.drawArc(arcBounds, 150, 240f * Math.min(progress, max) / max, false, arcPaint);
        }
        float baseline = getHeight() / 2f - (textPaint.descent() + textPaint.ascent()) / 2;
        canvas.drawText(progress + suffixText, getWidth() / 2f, baseline, textPaint);
    }
}
