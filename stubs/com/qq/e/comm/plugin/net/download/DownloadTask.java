// Stand-in for the ad SDK's file download: fetches the URL into the file at once.
package com.qq.e.comm.plugin.net.download;

import com.qq.e.comm.plugin.net.DownloadConfig;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class DownloadTask {
    private int errorCode;
    private String errorMessage;

    /**
     * Runs at once in the constructor and ignores retries; errorCode is 0 on success, the HTTP
     * status when not 200, or 1 after an exception.
     */
    public DownloadTask(String url, File dest, int retries, DownloadConfig config) {
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(config.connectTimeout);
            conn.setReadTimeout(config.readTimeout);
            if (conn.getResponseCode() != 200) {
                errorCode = conn.getResponseCode();
                errorMessage = conn.getResponseMessage();
                return;
            }
            dest.getParentFile().mkdirs();
            InputStream in = conn.getInputStream();
            OutputStream out = new FileOutputStream(dest);
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            out.close();
            in.close();
        } catch (Exception e) {
            errorCode = 1;
            errorMessage = e.toString();
            dest.delete();
        }
    }

    public boolean isSuccess() {
        return errorCode == 0;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
