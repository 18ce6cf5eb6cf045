/*
 * Builds a dialog entirely in code: a vertical column holding a title line over two buttons whose
 * ids and labels come from app resources. Callers attach a separate click listener to each button.
 * The position given at construction and the ad type set later are only stored for callers to read
 * back.
 */
package sdk.core.pay.order;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ex.jddh.vivo.R;

/**
 * The dialog offering the two pay options of a request: the first option confirms, the second is
 * the alternative; each hands the click to the listener its channel set.
 */
public class PayOptionDialog extends Dialog {
    private final int position;
    private final Button confirm;
    private final Button other;
    /**
     * Stays 0 until setAdType is called, and nothing in the dialog reads it.
     */
    private int adType;

    public PayOptionDialog(Context context, int position, String title) {
        super(context);
        this.position = position;
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        TextView text = new TextView(context);
        text.setText(title);
        confirm = new Button(context);
        confirm.setId(R.id.pay_option_first);
        confirm.setText(R.string.pay_option_first);
        other = new Button(context);
        other.setId(R.id.pay_option_second);
        other.setText(R.string.pay_option_second);
        // Adding order is screen order: the title on top, then the first option, then the second.
        layout.addView(text);
        layout.addView(confirm);
        layout.addView(other);
        setContentView(layout);
    }

    public int getPosition() {
        return position;
    }

    public int getAdType() {
        return adType;
    }

    public void setAdType(int adType) {
        this.adType = adType;
    }

    public void setOnConfirmListener(View.OnClickListener listener) {
        confirm.setOnClickListener(listener);
    }

    /**
     * Wires the second button. Neither setter dismisses the dialog, so a listener must do that
     * itself if needed.
     */
    public void setOnCloseListener(View.OnClickListener listener) {
        other.setOnClickListener(listener);
    }
}
