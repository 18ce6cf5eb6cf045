// Stand-in for the tracking-URL monitor SDK's config store: c(context, url) fetches the config from the address its caller
// gives (a setting) and keeps it, c(context) loads the kept one, a() answers it (null until one is loaded). Its JSON:
// {"items":[{"domain","separator","equalizer","signature","params":[{"kind","name","enabled"}]}]}.
package com.tencent.ams.a.a.c;

import android.content.Context;

import com.tencent.ams.a.a.b.g;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;

public class c {
    private static volatile g config;

    public static g a() {
        return config;
    }

    public static void c(Context context) {
        String kept = context.getSharedPreferences("ams_monitor", 0).getString("config", null);
        if (kept != null) {
            config = parse(kept);
        }
    }

    public static void c(Context context, String value) throws Exception {
        InputStream in = new URL(value).openStream();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        in.close();
        String text = out.toString("UTF-8");
        config = parse(text);
        context.getSharedPreferences("ams_monitor", 0).edit().putString("config", text).apply();
    }

    private static g parse(String text) {
        g root = new g();
        root.b = new ArrayList<com.tencent.ams.a.a.b.b>();
        try {
            JSONArray items = new JSONObject(text).getJSONArray("items");
            for (int i = 0; i < items.length(); i++) {
                JSONObject json = items.getJSONObject(i);
                com.tencent.ams.a.a.b.b item = new com.tencent.ams.a.a.b.b();
                item.b = new com.tencent.ams.a.a.b.d();
                item.b.a = json.optString("domain");
                item.f = json.optString("separator");
                item.g = json.optString("equalizer");
                if (json.has("signature")) {
                    item.c = new com.tencent.ams.a.a.b.h();
                    item.c.b = json.getString("signature");
                }
                item.e = new com.tencent.ams.a.a.b.c();
                item.e.a = new ArrayList<com.tencent.ams.a.a.b.a>();
                JSONArray params = json.optJSONArray("params");
                for (int j = 0; params != null && j < params.length(); j++) {
                    com.tencent.ams.a.a.b.a field = new com.tencent.ams.a.a.b.a();
                    field.a = params.getJSONObject(j).optString("kind");
                    field.b = params.getJSONObject(j).optString("name");
                    field.d = params.getJSONObject(j).optBoolean("enabled");
                    item.e.a.add(field);
                }
                root.b.add(item);
            }
        } catch (Exception e) {
            root.b.clear();
        }
        return root;
    }
}
