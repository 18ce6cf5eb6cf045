// Stand-in for the tracking-URL monitor SDK's signature rule.
package com.tencent.ams.a.a.b;

public class h {
    public String b;
}
