/*
 * Builds a dialog whose content is a vertical LinearLayout of buttons that subclasses add through
 * addAction. Each button's touch listener records the raw screen position of the touch. Its click
 * listener then dismisses the dialog and reports the action, that position and AdClickInfo.CLICK
 * to the listener set by setClickListener. Subclasses read the ad through the protected adItem
 * field, which setAdItem fills.
 */
package com.vivo.mobilead.unified.base.view.retain;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.vivo.mobilead.model.click.AdClickInfo;
import com.vivo.mobilead.unified.base.view.retain.listener.RetainClickListener;
import com.vivo.mobilead.unified.base.view.retain.model.ClickPoint;

/**
 * The dialog asking a viewer who leaves a rewarded video early whether to stay; each button answers with its action.
 */
public abstract class RetainDialog<T> extends Dialog {

    protected T adItem;
    protected LinearLayout contentLayout;
    private RetainClickListener clickListener;
    /**
     * Last raw screen coordinates seen by any button's touch listener; every button shares them,
     * and they are read when a click fires.
     */
    private int touchX;
    private int touchY;

    public RetainDialog(Context context) {
        super(context);
        contentLayout = new LinearLayout(context);
        contentLayout.setOrientation(LinearLayout.VERTICAL);
        setContentView(contentLayout);
    }

    public void setAdItem(T adItem) {
        this.adItem = adItem;
    }

    public void setClickListener(RetainClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @SuppressLint("ClickableViewAccessibility")
    protected View addAction(final int action, int labelRes) {
        Button button = new Button(getContext());
        button.setText(labelRes);
        button.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                touchX = (int) event.getRawX();
                touchY = (int) event.getRawY();
                // Returning false leaves the event unconsumed, so the button still runs its normal
                // click handling and onClick fires after the position is recorded.
                return false;
            }
        });
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                // With no listener set, a click only dismisses the dialog.
                if (clickListener != null) {
                    clickListener.onClick(action, new ClickPoint(touchX, touchY), AdClickInfo.CLICK);
                }
            }
        });
        contentLayout.addView(button);
        return button;
    }
}
