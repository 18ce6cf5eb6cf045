package app.ad.splash.internal.util;

import android.os.SystemClock;

import java.util.Date;

import app.ad.splash.internal.executor.TaskExecutor;
import app.ad.splash.internal.net.Logger;
import app.ad.splash.internal.strings.ObfuscatedStrings;

/**
 TimeUtils 
 *****/
public class ActionHandler {

    public static String tag    = "DNTimeUtils";
    public long   entries;
    public long   instance2;
    public static ActionHandler loaded;

    public static ActionHandler getInstance(){
        if (loaded == null) {
            loaded =new ActionHandler();
        }

        return  loaded;
    }

    
    
    public long elapsedRealtime(){
        return  SystemClock.elapsedRealtime();
    }
    
    public String[] hosts = new String[]{

    };

     public boolean synced = false;

    public void checkHosts() {
        
        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                AdInfo2 adInfo2 = new AdInfo2();
                // Sync against the first reachable host only
                for (String domain : hosts) {
                    if (adInfo2.isReachable(domain, 30000)) {
                        long serverTime = (adInfo2.getServerTime() + SystemClock.elapsedRealtime() - adInfo2.elapsedRealtime()) / 1000l;
                        Logger.log(tag,ObfuscatedStrings.decode(new byte[]{}, 89) +serverTime );
       
                        entries =  SystemClock.elapsedRealtime();
                        instance2 = System.currentTimeMillis() + adInfo2.getServerOffset();
                        synced =true;
                        break;
                    } 
                }
            }
        }


        );
    }


    public Date getDate(){
        long t  = SystemClock.elapsedRealtime();
        
        // Falls back to the local clock until a host has been synced
        return  entries == 0 ? new Date(System.currentTimeMillis() - SystemClock.elapsedRealtime() + t) : new Date(t - entries + instance2) ;
    
    }
    
    



}
