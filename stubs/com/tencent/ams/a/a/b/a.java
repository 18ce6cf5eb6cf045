// Stand-in for the tracking-URL monitor SDK's parameter rule.
package com.tencent.ams.a.a.b;

public class a {
    public String a;
    public String b;
    public boolean d;
}
