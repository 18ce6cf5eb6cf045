package com.vivo.mobilead.unified.base.view.card;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * Holds a card template's views; a click on the card's action button counts as a click on the card,
 * so whoever shows the card hears both through its click listener.
 */
public class CardContainer extends FrameLayout {

    public CardContainer(Context context) {
        super(context);
    }

    public void onCtaClick() {
        performClick();
    }
}
