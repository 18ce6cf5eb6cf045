// Stand-in for the renamed player library (com.vivo.google.android.exoplayer3): called members only, it plays and caches nothing.
package com.vivo.google.android.exoplayer3.upstream;

public class FileDataSource implements DataSource {
}
