/*
 * Builds a tracking URL for a given address from a remote-style configuration, after a one-time
 * initialisation. b(context, value) runs that initialisation once: it stores the application
 * context, loads the base parameter map and starts a background thread. a(url) takes the host of
 * the url and finds the first configured item whose rule suffix ends that host. It then joins the
 * helper-processed url with one name-and-value part per flagged field, and may add one more part
 * computed from the result. a(url) returns null when nothing matches, before initialisation, or on
 * any error.
 */
package com.tencent.ams.a.a.a;

import android.content.Context;
import android.text.TextUtils;

import com.qq.e.comm.plugin.report.EventReporter;
import com.tencent.ams.a.a.b.d;
import com.tencent.ams.a.a.b.g;
import com.tencent.ams.a.a.b.h;
import com.tencent.ams.a.a.c.c;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import sdk.base.common.util.strings.StringDecoder;
import sdk.base.common.util.strings.StringDecoder3;

public class a {
   /**
    * Eager single instance, returned by a().
    */
   private static a c_3 = new a();
   /**
    * Application context, written during initialisation and read when building URLs.
    */
   public static Context d;
   /**
    * Set once initialisation has got past loading and configuring. It stops b from repeating the
    * work.
    */
   private boolean a_4;
   /**
    * Base parameter map. It stays null until initialisation, and while it is null a(url) returns
    * null.
    */
   private Map<String, String> b_3;

   private a() {
   }

   public static a a() {
      return c_3;
   }

   public String a(String url) {
      com.qq.e.comm.plugin.util.GDTLogger2.log(StringDecoder.decode(new byte[]{}, 35) + url);

      String result;
      try {
         search: {
            // An empty url, or a call before initialisation, skips to the null result.
            if(!TextUtils.isEmpty(url) && this.b_3 != null) {
               String host = com.tencent.ams.a.a.c.a.b(url);
               if(!TextUtils.isEmpty(host)) {
                  StringBuilder builder = new StringBuilder();
                  g config = c.a();
                  if(config != null) {
                     List<com.tencent.ams.a.a.b.b> items = config.b;
                     if(items != null && items.size() != 0) {
                        // A copy, so parameters added for one item never change the shared base
                        // map.
                        HashMap params = new HashMap<>(this.b_3);
                        // Read once, so every timestamp field in this URL carries the same value.
                        long now = System.currentTimeMillis();
                        Iterator<com.tencent.ams.a.a.b.b> iterator = config.b.iterator();
                        com.tencent.ams.a.a.b.b item;
                        d rule;
                        // first item whose rule suffix matches the host
                        do {
                           // Running out of items without a match leaves the labelled block and
                           // returns null.
                           if(!iterator.hasNext()) {
                              break search;
                           }

                           item = iterator.next();
                           rule = item.b;
                        } while(rule == null || TextUtils.isEmpty(rule.a) || !host.endsWith(item.b.a));

                        // Item-specific parameters are merged over the base copy, so they win on
                        // equal keys.
                        params.putAll(com.tencent.ams.a.a.c.b.d(d, item.a, item.i));
                        List<String> names = new ArrayList<>();
                        com.tencent.ams.a.a.b.c section = item.e;
                        List<com.tencent.ams.a.a.b.a> fields;
                        String suffix;
                        String prefix;
                        if(section != null && (fields = section.a) != null) {
                           Iterator<com.tencent.ams.a.a.b.a> fieldIterator = fields.iterator();
                           suffix = "";
                           prefix = "";

                           while(fieldIterator.hasNext()) {
                              com.tencent.ams.a.a.b.a field = fieldIterator.next();
                              // prefix and suffix take item.f and item.g only when at least one
                              // field is flagged. Otherwise both stay empty.
                              if(field != null && field.d) {
                                 prefix = item.f;
                                 suffix = item.g;
                                 names.add(field.b);
                              }
                           }
                        } else {
                           suffix = "";
                           prefix = "";
                        }

                        // The helper result is a map, and the value under the decoded key starts
                        // the output.
                        builder.append((String)com.tencent.ams.a.a.c.a.a(url, names, prefix, suffix, "")
                                .get(StringDecoder.decode(new byte[]{}, 240)));
                        com.tencent.ams.a.a.b.c enabledSection = item.e;
                        if(enabledSection != null) {
                           List<com.tencent.ams.a.a.b.a> enabledFields = enabledSection.a;
                           if(enabledFields != null) {
                              for(com.tencent.ams.a.a.b.a field : enabledFields) {
                                 if(field != null && field.d) {
                                    String part;
                                    // A field matching the first decoded type gets the timestamp.
                                    // One matching the second gets a helper value from an empty
                                    // string. Any other field looks up its own key in the merged
                                    // parameters.
                                    if(StringDecoder.decode(new byte[]{}, 44).equals(field.a)) {
                                       StringBuilder partBuilder = new StringBuilder().append(item.f).append(field.b);
                                       String assign = item.g;
                                       // A null item.g adds nothing between the name and the value
                                       // instead of the text "null".
                                       if(assign == null) {
                                          assign = "";
                                       }

                                       part = partBuilder.append(assign).append(now).toString();
                                    } else if(StringDecoder3.decode(new byte[]{}, 165).equals(field.a)) {
                                       StringBuilder partBuilder = new StringBuilder().append(item.f).append(field.b);
                                       String assign = item.g;
                                       if(assign == null) {
                                          assign = "";
                                       }

                                       part = partBuilder.append(assign)
                                               .append(com.tencent.ams.a.a.c.a.a("", field, item)).toString();
                                    } else {
                                       StringBuilder partBuilder = new StringBuilder().append(item.f).append(field.b);
                                       String assign = item.g;
                                       if(assign == null) {
                                          assign = "";
                                       }

                                       part = partBuilder.append(assign)
                                               .append(com.tencent.ams.a.a.c.a.a((String)params.get(field.a), field, item)).toString();
                                    }

                                    builder.append(part);
                                 }
                              }
                           }
                        }

                        ArrayList<String> noNames = new ArrayList<>();
                        // A second helper pass runs over the whole string, this time with an empty
                        // name list.
                        StringBuilder out = new StringBuilder(com.tencent.ams.a.a.c.a.a(builder.toString(), noNames, prefix, suffix));
                        out.append("");
                        h extra = item.c;
                        // The extra part is added only when the item defines it. Its value comes
                        // from the output built so far, run through two helper calls.
                        if(extra != null && extra.b != null) {
                           String encoded = com.tencent.ams.a.a.c.a.a(d, out.toString());
                           StringBuilder extraBuilder = new StringBuilder().append(item.f).append(item.c.b);
                           String assign = item.g;
                           out.append(extraBuilder.append(assign != null ? assign : "")
                                   .append(com.tencent.ams.a.a.c.a.a(encoded)).toString());
                        }

                        com.qq.e.comm.plugin.util.GDTLogger2.log(StringDecoder3.decode(new byte[]{}, 200) + out.toString());
                        return out.toString();
                     }
                  }
               }
            }
         }

         // Reached when no url, host, configuration, item list or matching item is available.
         result = null;
      } catch (Throwable e) {
         com.qq.e.comm.plugin.util.GDTLogger2.logException(StringDecoder3.decode(new byte[]{}, 167), StringDecoder.decode(new byte[]{}, 95), e);
         result = null;
         // Every failure is logged and reported as event 100182, and the caller gets null.
         EventReporter.report(100182, null);
      }

      return result;
   }

   public void b(Context context, String value) {
      // A quick check outside the lock. The locked method checks again, so two concurrent callers
      // still initialise only once.
      if(!this.a_4 && context != null) {
         this.a(context, value);
      }

   }

   private void a(Context context, String value) {
      synchronized(this) {
         if(!this.a_4) {
            try {
               Context appContext = a.d = context.getApplicationContext();
               // The map is loaded only if absent, so a retry after an earlier failure does not
               // reload it.
               if(this.b_3 == null) {
                  this.b_3 = com.tencent.ams.a.a.c.b.a(appContext);
               }

               c.c(a.d);
               // The flag is set before the thread starts. An exception before this point leaves
               // it false, so a later call tries again.
               this.a_4 = true;
               (new Thread(new Runnable() {
                  @Override
                  public void run() {
                     try {
                        // The thread gets the caller's original context, not the application
                        // context, and swallows its own exceptions.
                        c.c(context, value);
                     } catch (Exception ignored) {
                     }

                  }
               })).start();
            } catch (Exception ignored) {
            }
         }
      }

   }
}
