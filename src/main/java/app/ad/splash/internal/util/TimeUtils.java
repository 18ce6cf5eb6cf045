/*
 * Lazily created singleton that keeps an SNTP-corrected clock. checkHosts runs on TaskExecutor and
 * tries each entry of hosts in order. On the first reply it records local wall time plus server
 * offset, together with the elapsed-realtime tick at that moment. getDate advances that base by
 * the ticks since, or uses the local clock while no sync is recorded. With hosts empty, checkHosts
 * records nothing.
 */
package app.ad.splash.internal.util;

import android.os.SystemClock;

import java.util.Date;

import app.ad.splash.internal.executor.TaskExecutor;
import app.ad.splash.internal.net.Logger;
import app.ad.splash.internal.strings.ObfuscatedStrings;

/**
 TimeUtils 
 *****/
public class TimeUtils {

    public static String tag    = "DNTimeUtils";
    public long   syncElapsed;
    public long   syncTime;
    public static TimeUtils instance;

    public static TimeUtils getInstance(){
        if (instance == null) {
            instance =new TimeUtils();
        }

        return  instance;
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
                SntpClient sntpClient = new SntpClient();
                // Sync against the first reachable host only
                for (String domain : hosts) {
                    // Waits up to 30 seconds per host, so several unreachable hosts delay the sync
                    // by that much each.
                    if (sntpClient.isReachable(domain, 30000)) {
                        // Server time advanced by the ticks since the reply, converted to seconds.
                        // It is used only in the log line.
                        long serverTime = (sntpClient.getServerTime() + SystemClock.elapsedRealtime() - sntpClient.elapsedRealtime()) / 1000l;
                        Logger.log(tag,ObfuscatedStrings.decode(new byte[]{}, 89) +serverTime );
       
                        syncElapsed =  SystemClock.elapsedRealtime();
                        // The base for getDate: local wall time now, corrected by the measured
                        // offset.
                        syncTime = System.currentTimeMillis() + sntpClient.getServerOffset();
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
        return  syncElapsed == 0 ? new Date(System.currentTimeMillis() - SystemClock.elapsedRealtime() + t) : new Date(t - syncElapsed + syncTime) ;
    
    }
    
    



}
