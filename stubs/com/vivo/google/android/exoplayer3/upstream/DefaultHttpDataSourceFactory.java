// Stand-in for the renamed player library (com.vivo.google.android.exoplayer3): called members only, it plays and caches nothing.
package com.vivo.google.android.exoplayer3.upstream;

public class DefaultHttpDataSourceFactory implements DataSource.Factory {
    private final String userAgent;

    public DefaultHttpDataSourceFactory(String userAgent, DefaultBandwidthMeter bandwidthMeter) {
        this.userAgent = userAgent;
    }

    @Override
    public DataSource createDataSource() {
        return new DataSource() {
        };
    }
}
