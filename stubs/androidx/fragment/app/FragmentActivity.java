// Stand-in for androidx.fragment's FragmentActivity (served only as an AAR that Debian's aapt can't build): a plain Activity.
package androidx.fragment.app;

import android.app.Activity;

public class FragmentActivity extends Activity {
}
