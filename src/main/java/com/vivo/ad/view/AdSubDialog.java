package com.vivo.ad.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import com.vivo.ad.model.AdItem;

public class AdSubDialog extends Dialog {
    private AdItem adItem;
    private String sourceAppend;
    private SubDialogListener listener;
    private int option;

    public interface SubDialogListener {
        void dismiss();

        void onShow();
    }

    public AdSubDialog(Context context, AdItem adItem, String sourceAppend) {
        super(context);
        this.adItem = adItem;
        this.sourceAppend = sourceAppend;
        setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                if (listener != null) {
                    listener.onShow();
                }
            }
        });
        setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (listener != null) {
                    listener.dismiss();
                }
            }
        });
    }

    public void setListener(SubDialogListener listener) {
        this.listener = listener;
    }

    public void showOption(int option) {
        this.option = option;
        show();
    }
}
