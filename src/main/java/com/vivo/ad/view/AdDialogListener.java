package com.vivo.ad.view;

// listener of an ad dialog, kept by the dialog for its subclasses
public interface AdDialogListener {
}
