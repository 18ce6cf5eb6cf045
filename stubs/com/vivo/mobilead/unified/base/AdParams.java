// Stand-in for the vivo ad SDK's request parameters: the position id.
package com.vivo.mobilead.unified.base;

public class AdParams {
    private final String positionId;

    private AdParams(String positionId) {
        this.positionId = positionId;
    }

    public String getPositionId() {
        return positionId;
    }

    public static class Builder {
        private final String positionId;

        public Builder(String positionId) {
            this.positionId = positionId;
        }

        public Builder setFetchTimeout(int timeout) {
            return this;
        }

        public Builder setSplashOrientation(int orientation) {
            return this;
        }

        public Builder setRefreshIntervalSeconds(int seconds) {
            return this;
        }

        public AdParams build() {
            return new AdParams(positionId);
        }
    }

    public String getSourceAppend() {
        return "";
    }

    public int getVideoPolicy() {
        return 0;
    }

    // the width (dp) asked for native-express ads; -1 when not set
    public int getNativeExpressWidth() {
        return -1;
    }
}
