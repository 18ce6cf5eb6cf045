/*
 * Abstract base pairing two public boolean flags with abstract methods of the same names that take
 * a Context.
 */
package plugin.manager.appholder;

import android.content.Context;

public abstract class StringDecoder {
    public boolean ads = false;

    public boolean assetsCopied = false;

    public abstract void ads(Context context);

    public abstract void assetsCopied(Context context);
}
