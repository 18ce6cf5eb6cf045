// Stand-in for the tracking-URL monitor SDK's config item.
package com.tencent.ams.a.a.b;

public class b {
    public Object a;
    public d b;
    public h c;
    public c e;
    public String f;
    public String g;
    public Object i;
}
