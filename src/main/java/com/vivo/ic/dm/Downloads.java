/*
 * Defines the download manager's column names and numeric status codes. The predicates sort a
 * status into success, error, paused or running purely by numeric range, so new codes must be
 * chosen to fall in the intended range.
 */
package com.vivo.ic.dm;

/**
 * 下载管理器的字段名与状态码。
 */
public final class Downloads {

    private Downloads() {
    }

    public static final class Impl {
        // 下载地址
        public static final String COLUMN_URI = "uri";
        // 保存的文件名（在下载目录中）
        public static final String COLUMN_FILE_NAME_HINT = "hint";

        public static final int STATUS_PENDING = 190;
        public static final int STATUS_RUNNING = 192;
        public static final int STATUS_PAUSED_BY_APP = 193;
        public static final int STATUS_WAITING_TO_RETRY = 194;
        public static final int STATUS_WAITING_FOR_NETWORK = 195;
        public static final int STATUS_QUEUED_FOR_WIFI = 196;
        public static final int STATUS_SUCCESS = 200;
        public static final int STATUS_CANCELED = 490;
        public static final int STATUS_UNHANDLED_HTTP_CODE = 494;
        public static final int STATUS_HTTP_DATA_ERROR = 495;

        private Impl() {
        }

        public static boolean isStatusSuccess(int status) {
            // Only 200 among the codes here lies in 200–299, so every other code is excluded.
            return status >= 200 && status < 300;
        }

        public static boolean isStatusError(int status) {
            // The failure codes 490, 494 and 495 all lie in 400–599, and the success range 200–299
            // never overlaps it.
            return status >= 400 && status < 600;
        }

        public static boolean isStatusPause(int status) {
            // Covers the consecutive codes 193 through 196. Pending (190) and running (192) fall
            // outside, so any new pause-like code must sit inside this span.
            return status >= STATUS_PAUSED_BY_APP && status <= STATUS_QUEUED_FOR_WIFI;
        }

        public static boolean isDownloading(int status) {
            return status == STATUS_RUNNING;
        }
    }
}
