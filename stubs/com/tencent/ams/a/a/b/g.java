// Stand-in for the tracking-URL monitor SDK's config root.
package com.tencent.ams.a.a.b;

import java.util.List;

public class g {
    public List<b> b;
}
