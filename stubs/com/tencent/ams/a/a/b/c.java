// Stand-in for the tracking-URL monitor SDK's parameter section.
package com.tencent.ams.a.a.b;

import java.util.List;

public class c {
    public List<a> a;
}
