package app.permission.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.view.WindowManager;

import app.permission.PermissionHelper;

/**
 * Dialog of a given width (dp) and height, with the given content layout and theme.
 */
public class LicenseDialog extends Dialog {

    public LicenseDialog(Context context, int width, int height, int layoutRes, int styleRes) {
        super(context, styleRes);
        setContentView(layoutRes);
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = PermissionHelper.dpToPx(context, width);
        params.height = height;
        window.setAttributes(params);
    }
}
