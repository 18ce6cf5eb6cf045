package com.vivo.mobilead.unified.base.view.card;

/**
 * The view that shows a card template; told when the card's action button is clicked.
 */
public interface CardContainer {
    void onCtaClick();
}
