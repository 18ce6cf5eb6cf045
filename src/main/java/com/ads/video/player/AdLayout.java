package com.ads.video.player;

import android.view.ViewGroup;

/**
 * The ids of a message view's parts in its layout.
 */
public class AdLayout {
    public static class ViewIds {
        public final ViewGroup root;
        public int titleId;
        public int textId;
        public int subtitleId;
        public int ratioId;
        public int barId;

        public ViewIds(ViewGroup root) {
            this.root = root;
        }

        public void setTitleId(int id) {
            titleId = id;
        }

        public void setTextId(int id) {
            textId = id;
        }

        public void setSubtitleId(int id) {
            subtitleId = id;
        }

        public void setRatioId(int id) {
            ratioId = id;
        }

        public void setBarId(int id) {
            barId = id;
        }
    }
}
