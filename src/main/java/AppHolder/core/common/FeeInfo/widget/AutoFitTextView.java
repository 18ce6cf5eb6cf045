/*
 * TextView that picks, on each draw, a text size fitting the width recorded in onMeasure, clamped
 * between minSize and maxSize. onMeasure stores the offered width minus widthPadding. onDraw
 * measures the text at the current size, shrinks the size in proportion if the text overflows, and
 * applies the result in pixels before drawing. Defaults come from dp values converted by
 * DisplayUtil and can be overridden by three XML attributes.
 */
package AppHolder.core.common.FeeInfo.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

import com.ex.jddh.vivo.R;

import AppHolder.core.common.util.display.DisplayUtil;
import AppHolder.support.text.codec.strings.StringCodec;
import AppHolder.support.text.codec.strings.StringCodecAlt;
import sdk.core.common.tools.util.Logger;

@SuppressLint("AppCompatCustomView")
public class AutoFitTextView extends TextView {

    /**
     * These field defaults are replaced by initAttrs in every constructor; the setters take pixel
     * values, because the size is applied in px.
     */
    public float minSize = 4f;
    public float maxSize = 10f;public float widthPadding = 6f;
    public int availableWidth;

    public AutoFitTextView(Context context) {
        // The constructors chain to the three-argument one, so initAttrs runs more than once with
        // the same arguments, and the result is the same.
        this(context, null);
        initAttrs(context, null);
    }

    public AutoFitTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        initAttrs(context, attrs);
    }

    public AutoFitTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttrs(context, attrs);
    }

    /**
     * 按可用宽度缩放字号，并限制在最小与最大尺寸之间
     */
    @Override public void onDraw(Canvas canvas) {
        final float textSize = getTextSize();
        float textWidth = measureText(getPaint(), getText().toString());
        float desiredTextSize;
        // Example: text 200 px wide at size 20 px with availableWidth 150 gives ratio 10 and a
        // desired size of 15 px, which is then clamped. Text that fits keeps its size unless that
        // size lies outside the bounds.
        if (textWidth > availableWidth) {
            float ratio = textWidth / textSize;
            desiredTextSize = availableWidth / ratio;
        } else {
            desiredTextSize = textSize;
        }
        if (desiredTextSize < minSize) {
            desiredTextSize = minSize;
        }
        // maxSize is checked last, so if minSize exceeds maxSize, maxSize wins.
        if (desiredTextSize > maxSize) {
            desiredTextSize = maxSize;
        }

        String sizeMessage = StringCodec.ads(new byte[]{}, 12) + desiredTextSize;
        Logger.log(StringCodec.ads(new byte[]{}, 197), sizeMessage);
        String maxSizeMessage = StringCodec.ads(new byte[]{}, 186) + maxSize;
        Logger.log(StringCodecAlt.decode(new byte[]{}, 194), maxSizeMessage);

        setTextSize(TypedValue.COMPLEX_UNIT_PX, desiredTextSize);

        super.onDraw(canvas);
    }

    @Override public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // Uses the spec size whatever its mode, so the fit target is the width offered by the
        // parent, not the measured width.
        availableWidth = (int) (MeasureSpec.getSize(widthMeasureSpec) - widthPadding);

    }

    /**
     * 最大尺寸
     *
     * @param size size
     */
    public void setMaxSize(float size) {
        maxSize = size;
    }

    /**
     * 最小尺寸
     *
     * @param size size
     */
    public void setMinSize(float size) {
        minSize = size;
    }

    /**
     * 从可用宽度中扣除的内边距
     *
     * @param size size
     */
    public void setWidthPadding(float size) {
        this.widthPadding = size;
    }



    /**
     * Sums per-character widths, each rounded up, so the total can exceed Paint.measureText; null
     * or empty text gives 0.
     */
    public int measureText(Paint p, String text) {
        int width = 0;
        if (text != null && text.length() > 0) {
            int len = text.length();
            float[] widths = new float[len];
            p.getTextWidths(text, widths);
            for (int j = 0; j < len; j++)
                width += (int)Math.ceil(widths[j]);
        }
        return width;
    }

    public final void initAttrs(Context context, AttributeSet attrs) {
        minSize =  DisplayUtil.toPx(context, 8.0F);
        maxSize =  DisplayUtil.toPx(context, 14.0F);
        widthPadding =  DisplayUtil.toPx(context, 6.0F);

        if (attrs != null) {
            // The index in getDimension is the position in this attribute array: 0 sets
            // widthPadding, 1 sets maxSize, 2 sets minSize.
            TypedArray a =
                    context.obtainStyledAttributes(attrs, new int[] { R.attr.c8, R.attr.dfv, R.attr.gci });
            minSize = a.getDimension(2, minSize);
            maxSize = a.getDimension(1, maxSize);
            widthPadding = a.getDimension(0, widthPadding);
            a.recycle();
        }
    }
}
