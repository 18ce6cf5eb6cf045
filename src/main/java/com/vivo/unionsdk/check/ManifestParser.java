/*
 * Reads an XML document from a stream with a pull parser and collects the components and values it
 * declares into a ManifestInfo. Each start tag's name is compared against a fixed set of
 * constants. Component tags create ActivityComponent, ComponentInfo or MetaDataInfo objects, and a
 * boolean attribute decides which add method receives them. The variables current and filter carry
 * the last component and the last intent filter forward, so filter, action, category and data tags
 * attach to whatever came before them. End tags are not tracked, and a non-null stream is closed
 * on every path.
 */
package com.vivo.unionsdk.check;

import android.content.Context;
import android.content.IntentFilter;
import android.text.TextUtils;
import android.util.Xml;

import com.vivo.unionsdk.utils.AppUtils;
import com.vivo.unionsdk.utils.LogUtils;

import java.io.IOException;
import java.io.InputStream;

import org.xmlpull.v1.XmlPullParser;

import obfuscated.strings.runtime.codec.decoder.StringDecoder;
import obfuscated.strings.runtime.codec.decoder.StringDecoder3;

public class ManifestParser {
   /**
    * Returns null only when stream is null. Otherwise it returns the ManifestInfo even if parsing
    * stops early, holding whatever was added before the failure.
    */
   public static ManifestInfo parse(Context context, InputStream stream) {
      if(stream == null) {
         return null;
      }

      // Created outside the try so that entries added before an exception are still returned.
      ManifestInfo info = new ManifestInfo();
      try {
         XmlPullParser parser = Xml.newPullParser();
         parser.setInput(stream, StringDecoder3.decode(new byte[]{}, 80));
         int eventType = parser.getEventType();
         // Both variables persist across loop iterations and no end tag clears them, so a child
         // tag binds to the most recent matching start tag anywhere earlier in the document.
         ComponentInfo current = null;
         IntentFilter filter = null;

         while(eventType != XmlPullParser.END_DOCUMENT) {
            String name = parser.getName();
            if(eventType == XmlPullParser.START_TAG) {
               if(StringDecoder3.decode(new byte[]{}, 242).equals(name)) {
                  String className = parser.getAttributeValue((String)null, StringDecoder3.decode(new byte[]{}, 232));
                  if(!TextUtils.isEmpty(className)) {
                     // A placeholder in the class name is replaced with the running app's package
                     // name before the component is built.
                     className = className.replace(StringDecoder.decode(new byte[]{}, 84), context.getPackageName());
                  }

                  ActivityComponent activity = new ActivityComponent(className);
                  // The attribute is read with true passed as the fallback. A false reading sends
                  // the activity to addComponent; any other reading sends it to addProvider and
                  // also resolves a theme id.
                  if(!AppUtils.parseBooleanOrDefault(parser.getAttributeValue((String)null, StringDecoder3.decode(new byte[]{}, 156)), true)) {
                     info.addComponent(activity);
                  } else {
                     info.addProvider(activity);
                     String theme = parser.getAttributeValue((String)null, StringDecoder3.decode(new byte[]{}, 246));
                     // Stays 0 when the theme attribute is missing or empty, or its last segment
                     // is empty. getIdentifier also returns 0 when no resource matches.
                     int themeId = 0;
                     if(!TextUtils.isEmpty(theme)) {
                        // resolve the resource id from the last segment of the theme reference
                        String themeName = theme.substring(1 + theme.lastIndexOf(StringDecoder3.decode(new byte[]{}, 183)), theme.length());
                        // If the separator is absent, lastIndexOf gives -1 and the substring
                        // starts at 0, so the whole value is used. If the separator is the last
                        // character, the substring is empty and the lookup is skipped.
                        if(!TextUtils.isEmpty(themeName)) {
                           themeId = context.getResources().getIdentifier(themeName, StringDecoder.decode(new byte[]{}, 173), StringDecoder.decode(new byte[]{}, 113));
                        }
                     }

                     activity.setTheme(themeId);
                  }

                  // Later filter tags cast current to ActivityComponent, so their filters land on
                  // this object.
                  current = activity;
               } else if(StringDecoder3.decode(new byte[]{}, 204).equals(name)) {
                  String activityName = parser.getAttributeValue((String)null, StringDecoder.decode(new byte[]{}, 112));
                  ActivityComponent activity = new ActivityComponent(activityName);
                  // The activity is recorded only on a false reading; otherwise it only becomes
                  // current.
                  if(!AppUtils.parseBooleanOrDefault(parser.getAttributeValue((String)null, StringDecoder.decode(new byte[]{}, 53)), true)) {
                     info.addActivity(activity);
                  }

                  current = activity;
               } else if(StringDecoder.decode(new byte[]{}, 111).equals(name)) {
                  String componentName = parser.getAttributeValue((String)null, StringDecoder.decode(new byte[]{}, 146));
                  ComponentInfo component = new ComponentInfo(componentName);
                  if(!AppUtils.parseBooleanOrDefault(parser.getAttributeValue((String)null, StringDecoder.decode(new byte[]{}, 154)), true)) {
                     info.addProvider(component);
                  }

                  current = component;
               } else if(StringDecoder.decode(new byte[]{}, 144).equals(name)) {
                  // a new intent filter belongs to the most recently parsed component
                  IntentFilter newFilter = new IntentFilter();
                  ((ActivityComponent)current).addIntentFilter(newFilter);
                  // Action, category and data tags write into this filter. If current is not an
                  // ActivityComponent, the cast above throws. If no filter tag has appeared yet,
                  // filter is null and those tags throw. Either way the catch ends the parse.
                  filter = newFilter;
               } else if(StringDecoder.decode(new byte[]{}, 155).equals(name)) {
                  String action = parser.getAttributeValue((String)null, StringDecoder.decode(new byte[]{}, 71));
                  filter.addAction(action);
               } else if(StringDecoder.decode(new byte[]{}, 14).equals(name)) {
                  String category = parser.getAttributeValue((String)null, StringDecoder3.decode(new byte[]{}, 77));
                  filter.addCategory(category);
               } else if(StringDecoder.decode(new byte[]{}, 254).equals(name)) {
                  String scheme = parser.getAttributeValue((String)null, StringDecoder.decode(new byte[]{}, 93));
                  if(!TextUtils.isEmpty(scheme)) {
                     String target = StringDecoder.decode(new byte[]{}, 139);
                     // A placeholder in the scheme is replaced with the package name before the
                     // scheme is registered.
                     String resolvedScheme = scheme.replace(target, context.getPackageName());
                     filter.addDataScheme(resolvedScheme);
                  }

                  String authority = parser.getAttributeValue((String)null, StringDecoder.decode(new byte[]{}, 195));
                  if(!TextUtils.isEmpty(authority)) {
                     // A null port means the authority matches on host alone.
                     filter.addDataAuthority(authority, (String)null);
                  }

                  String path = parser.getAttributeValue((String)null, StringDecoder3.decode(new byte[]{}, 138));
                  if(!TextUtils.isEmpty(path)) {
                     // 0 is PatternMatcher.PATTERN_LITERAL, so the path must match exactly.
                     filter.addDataPath(path, 0);
                  }
               } else if(StringDecoder.decode(new byte[]{}, 127).equals(name)) {
                  String componentName = parser.getAttributeValue((String)null, StringDecoder.decode(new byte[]{}, 175));
                  ComponentInfo component = new ComponentInfo(componentName);
                  // Added without any boolean attribute check.
                  info.addComponent(component);
                  current = component;
               } else if(StringDecoder.decode(new byte[]{}, 197).equals(name)) {
                  String metaName = parser.getAttributeValue((String)null, StringDecoder.decode(new byte[]{}, 177));
                  String metaValue = parser.getAttributeValue((String)null, StringDecoder.decode(new byte[]{}, 160));
                  // When the name equals a fixed constant, the attribute value is discarded and a
                  // fixed value is stored instead.
                  if(StringDecoder.decode(new byte[]{}, 97).equals(metaName)) {
                     metaValue = StringDecoder.decode(new byte[]{}, 226);
                  }

                  MetaDataInfo metaData = new MetaDataInfo(metaName, metaValue);
                  current = metaData;
                  info.addService(metaData);
               } else if(StringDecoder3.decode(new byte[]{}, 184).equals(name)) {
                  // These three branches store only an attribute string, not a component object,
                  // and only on a false reading. They leave current unchanged.
                  if(!AppUtils.parseBooleanOrDefault(parser.getAttributeValue((String)null, StringDecoder.decode(new byte[]{}, 102)), true)) {
                     String value = parser.getAttributeValue((String)null, StringDecoder3.decode(new byte[]{}, 34));
                     info.addProvider(value);
                  }
               } else if(StringDecoder3.decode(new byte[]{}, 68).equals(name)) {
                  if(!AppUtils.parseBooleanOrDefault(parser.getAttributeValue((String)null, StringDecoder.decode(new byte[]{}, 194)), true)) {
                     String value = parser.getAttributeValue((String)null, StringDecoder3.decode(new byte[]{}, 243));
                     info.addService(value);
                  }
               } else if(StringDecoder3.decode(new byte[]{}, 79).equals(name)) {
                  if(!AppUtils.parseBooleanOrDefault(parser.getAttributeValue((String)null, StringDecoder3.decode(new byte[]{}, 113)), true)) {
                     String value = parser.getAttributeValue((String)null, StringDecoder.decode(new byte[]{}, 146));
                     info.addActivity(value);
                  }
               }
            }

            // next() also returns text and end-tag events, which pass through the checks above
            // untouched.
            eventType = parser.next();
         }
      } catch (Exception e) {
         // Any parse, cast or null failure lands here. The loop ends and the partially filled info
         // is returned.
         LogUtils.error(StringDecoder.decode(new byte[]{}, 71), StringDecoder.decode(new byte[]{}, 109), e);
      } finally {
         try {
            // Runs on success and failure alike. A failing close is ignored, so it cannot replace
            // the result.
            stream.close();
         } catch (IOException e) {
            ;
         }
      }

      return info;
   }
}
