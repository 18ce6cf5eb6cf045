// Stand-in for the tracking-URL monitor SDK's domain rule.
package com.tencent.ams.a.a.b;

public class d {
    public String a;
}
