// Stand-in for the ad SDK's download options.
package com.qq.e.comm.plugin.net;

public class DownloadConfig {
    public int connectTimeout;
    public int readTimeout;

    public static class Builder {
        private final DownloadConfig config = new DownloadConfig();

        /**
         * The retry flag is ignored in this stub.
         */
        public Builder setRetry(boolean retry) {
            return this;
        }

        public Builder setConnectTimeout(int timeout) {
            config.connectTimeout = timeout;
            return this;
        }

        public Builder setReadTimeout(int timeout) {
            config.readTimeout = timeout;
            return this;
        }

        public DownloadConfig build() {
            return config;
        }
    }
}
