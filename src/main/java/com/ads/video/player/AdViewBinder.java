package com.ads.video.player;

import android.view.ViewGroup;

/**
 * Which view of a message view's layout takes the ad content.
 */
public class AdViewBinder {
    public static class Builder {
        private final ViewGroup root;
        private int containerId;

        public Builder(ViewGroup root) {
            this.root = root;
        }

        public Builder setContainerId(int containerId) {
            this.containerId = containerId;
            return this;
        }

        public ViewGroup getContainer() {
            ViewGroup container = containerId != 0 ? (ViewGroup) root.findViewById(containerId) : null;
            return container != null ? container : root;
        }
    }
}
