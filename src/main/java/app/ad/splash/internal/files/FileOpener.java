/*
 * Opens a file in another app by starting an activity. The intent's action, data Uri and MIME type
 * are picked by platform level, and a null file does nothing.
 */
package app.ad.splash.internal.files;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import androidx.core.content.FileProvider;

import app.splash.splash.internal.internal.StringDecoder;
import app.splash.splash.internal.internal.StringDecoder3;

import java.io.File;

public class FileOpener {
    public static void openFile(Context context, File file) {
        if (file != null) {
            Intent intent;
            Uri uri;
            String str;
            // From API 24 on, passing a file Uri to another app throws, so a content Uri from
            // FileProvider is used instead.
            if (Build.VERSION.SDK_INT >= 24) {
                intent = new Intent(StringDecoder.decode(new byte[]{}, 108));
                // Value 1 is FLAG_GRANT_READ_URI_PERMISSION, which lets the receiving app read the
                // content Uri.
                intent.setFlags(1);
                StringBuilder sb = new StringBuilder();
                sb.append(context.getPackageName());
                sb.append(StringDecoder3.decode(new byte[]{}, 77));
                // The authority is the package name plus a decoded suffix. It must match a
                // declared FileProvider, or getUriForFile throws.
                uri = FileProvider.getUriForFile(context, sb.toString(), file);
                str = StringDecoder3.decode(new byte[]{}, 202);
            } else {
                intent = new Intent(StringDecoder.decode(new byte[]{}, 193));
                uri = Uri.fromFile(file);
                str = StringDecoder3.decode(new byte[]{}, 10);
            }
            intent.setDataAndType(uri, str);
            // NEW_TASK is required when the context is not an activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // This throws ActivityNotFoundException if no app handles the intent, and nothing here
            // catches it.
            context.startActivity(intent);
        }
    }
}
