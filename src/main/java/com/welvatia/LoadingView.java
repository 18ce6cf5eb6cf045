/*
 * Draws a loading indicator: three circles and a centred label, with three dots that slide
 * sideways. Nothing is sized until onMeasure has an exact width and height. It then calls relayout
 * once, which sizes the children through sizeCircle and addDot. Each pulse or ring AnimatorSet is
 * collected in the shared animators list and started together. onDetachedFromWindow cancels and
 * empties that list.
 */
package com.welvatia;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ex.jddh.vivo.R;
import com.shape.CircleView;

import java.util.ArrayList;
import java.util.List;

import app.permission.PermissionHelper;
import sdk.common.text.codec.strings.StringCipher;
import sdk.common.text.codec.strings.StringDecoder;

public class LoadingView extends RelativeLayout {

    private CircleView innerCircle;
    private CircleView outerCircle;
    private CircleView middleCircle;
    private ImageView firstDot;
    private ImageView secondDot;
    private ImageView thirdDot;
    private TextView label;
    /**
     * Set once the first exact size is known, so relayout and animator creation run at most once
     * per instance.
     */
    private boolean sizeApplied;
    /**
     * Stays 0 until onMeasure gets an EXACTLY spec for this axis.
     */
    private int measuredWidth;
    private int measuredHeight;
    private List<AnimatorSet> animators = new ArrayList<AnimatorSet>();

    public LoadingView(final Context context) {
        this(context, null);
    }

    public LoadingView(final Context context, final AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoadingView(final Context context, final AttributeSet attrs,
                       final int defStyle) {
        super(context, attrs, defStyle);
        initViews();
    }

    /**
     * The cast needs the view to be a child already; initViews adds every child before this runs.
     * Radius is half the height, so 60 px high gives 30.
     */
    private void sizeCircle(CircleView view, int width, int height) {
        final LayoutParams layoutParams = (LayoutParams) view
                .getLayoutParams();
        layoutParams.width = width;
        layoutParams.height = height;
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        view.setLayoutParams(layoutParams);
        view.setRadius(height / 2);
    }

    private AnimatorSet createPulseAnimator(CircleView view, long startDelay,
                                            int defaultWidth, int defaultHeight) {

        final AnimatorSet animatorSet = new AnimatorSet();

        // Growth is two thirds of the height the circle leaves free, using integer maths. With
        // measuredHeight 90, height 60 and width 300, endSpace is 20. widthScale is then 320/300 ≈
        // 1.067 and heightScale is 80/60 ≈ 1.333.
        int endSpace = (measuredHeight - defaultHeight) * 2 / 3;
        float widthScale = (defaultWidth + endSpace) * 1f / defaultWidth;
        float heightSclale = (defaultHeight + endSpace) * 1f / defaultHeight;

        // The middle keyframe reaches two thirds of the growth, about 1.222 for Y in the example
        // above. Meanwhile alpha falls from 1 to 0.7 to 0, so the circle fades out as it swells.
        final ObjectAnimator scaleXAnimator = ObjectAnimator.ofFloat(view,
                StringDecoder.decode(new byte[]{}, 165), 1, 1 + (widthScale - 1) * 2 / 3, widthScale);
        final ObjectAnimator scaleYAnimator = ObjectAnimator.ofFloat(view,
                StringDecoder.decode(new byte[]{}, 209), 1, 1 + (heightSclale - 1) * 2 / 3, heightSclale);

        final ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(view,
                StringCipher.decode(new byte[]{}, 105), 1, 0.7f, 0);

        // Each child repeats forever, so the pulse loops until onDetachedFromWindow cancels it.
        scaleXAnimator.setRepeatCount(ObjectAnimator.INFINITE);
        scaleYAnimator.setRepeatCount(ObjectAnimator.INFINITE);
        alphaAnimator.setRepeatCount(ObjectAnimator.INFINITE);

        int duration = 2000;
        animatorSet.setDuration(duration);
        // The start delay applies only to the first run. A 1000 ms delay starts the outer circle
        // half a 2000 ms cycle behind the inner one.
        animatorSet.setStartDelay(startDelay);

        animatorSet.play(scaleXAnimator).with(scaleYAnimator).with(alphaAnimator);

        return animatorSet;
    }

    private AnimatorSet createRingAnimator(final View view,
                                           final long startDelay, final int defaultDeltaSpace) {

        final AnimatorSet animatorSet = new AnimatorSet();

        // A move of 300 px gives a step of 10. The first 35 keyframes rise evenly by 290/35 ≈
        // 8.29, up to about 281.7.
        float xRotateSpeed = defaultDeltaSpace * 1.0f / 30;

        float xAngelDelta = 29 * xRotateSpeed / 35;
        // Forty keyframes, the same count as alphaValues, so position and opacity line up step by
        // step.
        float[] xRotations = new float[40];
        for (int i = 0; i < 35; i++) {
            xRotations[i] = i * xAngelDelta;
        }

        // the last five steps ease into the full distance
        float bounceSpeed = xRotateSpeed / 5;
        int bounceTimes = 1;
        for (int i = 35; i < 40; i++) {
            // For 300 px this gives 292, 294, 296, 298 and finally exactly 300.
            xRotations[i] = defaultDeltaSpace - xRotateSpeed + bounceTimes * bounceSpeed;
            bounceTimes++;
        }

        final ObjectAnimator xTranslateAnimator = ObjectAnimator.ofFloat(view,
                StringCipher.decode(new byte[]{}, 151), xRotations);

        // The dot fades in over the first keyframes and holds fully opaque. It then fades out in
        // steps of 1/24, reaching 0 on the last frame, so it vanishes before jumping back to the
        // start.
        float[] alphaValues = new float[]{0.0F, 0.15F, 0.2F, 0.3F, 0.4F, 0.5F, 0.6F, 0.7F, 0.8F, 0.9F, 1.0F, 1.0F,
                1.0F, 1.0F, 1.0F, 1.0F, 0.9583334F, 0.9166667F, 0.875F, 0.8333334F, 0.7916667F, 0.75F, 0.7083334F,
                0.6666667F, 0.625F, 0.5833334F, 0.5416667F, 0.5F, 0.45833334F, 0.4166667F, 0.375F, 0.33333334F,
                0.2916667F, 0.25F, 0.20833334F, 0.16666667F, 0.125F, 0.083333336F, 0.041666668F, 0.0F};

        final ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(view,
                StringDecoder.decode(new byte[]{}, 134), alphaValues);

        xTranslateAnimator.setRepeatCount(ObjectAnimator.INFINITE);
        alphaAnimator.setRepeatCount(ObjectAnimator.INFINITE);

        int duration = 2000;
        animatorSet.setDuration(duration);
        animatorSet.setStartDelay(startDelay);

        animatorSet.play(xTranslateAnimator).with(alphaAnimator);

        return animatorSet;
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Cancelling stops the infinite repeats. Clearing drops the sets, and any exception is
        // swallowed.
        try {
            for (AnimatorSet animatorSet : animators) {
                animatorSet.cancel();
            }
            animators.clear();
        } catch (Exception e) {
        }
    }

    /**
     * add dot
     */
    private void addDot(final ImageView dotView, final long startDelay,
                        int defaultDeltaSpace, int defaultWidth) {
        // With measuredWidth 400, defaultDeltaSpace 300 and defaultWidth 60, the dot is 12 px
        // square. Its right margin is (400 - 150)/2 - 15 = 110. Taking 10 px for offsetX, the move
        // passed on is 110 - 50 - 10 = 50.
        int offsetX = PermissionHelper.dpToPx(getContext(), 10.0F);

        LayoutParams firstParams = new LayoutParams(defaultWidth / 5,
                defaultWidth / 5);
        firstParams.rightMargin = (measuredWidth - defaultDeltaSpace / 2) / 2
                - defaultWidth / 4;
        firstParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        firstParams.addRule(RelativeLayout.CENTER_VERTICAL);
        dotView.setLayoutParams(firstParams);

        animators.add(createRingAnimator(dotView, startDelay, firstParams.rightMargin
                - (measuredWidth - defaultDeltaSpace) / 2 - offsetX));
    }

    private void relayout(final int defaultWidth, final int defaultHeight) {

        // circle
        sizeCircle(middleCircle, defaultWidth, defaultHeight);
        sizeCircle(innerCircle, defaultWidth, defaultHeight);
        animators.add(createPulseAnimator(innerCircle, 0, defaultWidth,
                defaultHeight));
        sizeCircle(outerCircle, defaultWidth, defaultHeight);
        animators.add(createPulseAnimator(outerCircle, 1000, defaultWidth,
                defaultHeight));
        LayoutParams labelParams = (LayoutParams) label.getLayoutParams();
        labelParams.height = defaultHeight;
        labelParams.width = defaultWidth;
        labelParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        label.setLayoutParams(labelParams);

        // first dot
        firstDot.setImageResource(R.drawable.tmf);
        // second dot
        secondDot.setImageResource(R.drawable.tmf);
        // third dot
        thirdDot.setImageResource(R.drawable.tmf);

        // The 0, 400 and 800 ms delays stagger the three dots along the same path.
        addDot(firstDot, 0, defaultWidth, defaultHeight);
        addDot(secondDot, 400, defaultWidth, defaultHeight);
        addDot(thirdDot, 800, defaultWidth, defaultHeight);

        // Starts every collected set: two pulses and three rings.
        for (AnimatorSet animatorSet : animators) {
            animatorSet.start();
        }

    }

    /**
     * Instantiate the views.
     */
    private void initViews() {

        innerCircle = new CircleView(getContext());
        outerCircle = new CircleView(getContext());
        middleCircle = new CircleView(getContext());
        label = new TextView(getContext());

        firstDot = new ImageView(getContext());
        secondDot = new ImageView(getContext());
        thirdDot = new ImageView(getContext());
        // The order of addView sets the drawing order: later children, such as the label and dots,
        // draw on top.
        addView(innerCircle);
        addView(outerCircle);
        addView(middleCircle);
        addView(label);
        addView(firstDot);
        addView(secondDot);
        addView(thirdDot);

        label.setBackgroundColor(Color.TRANSPARENT);
        label.setId(R.id.lou);
        label.setGravity(Gravity.CENTER);
        label.setTypeface(Typeface.DEFAULT_BOLD);
        label.setTextColor(Color.WHITE);
        int textSize = PermissionHelper.dpToPx(getContext(), 9.0F);
        label.setTextSize(textSize);
    }

    @Override
    public void onMeasure(final int widthMeasureSpec,
                          final int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        final int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        final int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        final int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        final int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        // AT_MOST or UNSPECIFIED specs leave the stored size at 0, so the sizing below never runs
        // for that measure pass.
        if (widthMode == MeasureSpec.EXACTLY) {
            measuredWidth = widthSize;
        }
        if (heightMode == MeasureSpec.EXACTLY) {
            measuredHeight = heightSize;
        }

        if (!sizeApplied && measuredWidth > 0 && measuredHeight > 0) {
            sizeApplied = true;
            // Example: measuredHeight 90 and measuredWidth 400 give a height of 60. The width is
            // then min(300, 320) = 300.
            int defaultHeigh = measuredHeight * 2 / 3;
            int defaultWidth = Math.min(defaultHeigh * 5, measuredWidth * 4 / 5);
            relayout(defaultWidth, defaultHeigh);
        }
    }

    public void setInnerColor(int color) {
        final ColorDrawable colorDrawable = new ColorDrawable(color);
        // The inner and outer pulsing circles share one drawable, so they always show the same
        // colour.
        innerCircle.setImageDrawable(colorDrawable);
        outerCircle.setImageDrawable(colorDrawable);
    }

    public void setOuterColor(int color) {
        final ColorDrawable colorDrawable = new ColorDrawable(color);
        middleCircle.setImageDrawable(colorDrawable);
    }

    /**
     * Exposes the label so callers can set its text after construction.
     */
    public TextView getLabel() {
        return label;
    }
}
