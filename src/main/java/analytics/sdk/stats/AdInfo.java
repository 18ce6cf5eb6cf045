package analytics.sdk.stats;

import android.app.Application;

public abstract class AdInfo 
{
    public AdInfo()
    {
    }

    public abstract boolean init(Application app);
}
