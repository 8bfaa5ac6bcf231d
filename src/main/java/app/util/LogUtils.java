/*
 * Forwards tagged messages at four levels to TmcLogger. Each two-argument method calls its
 * three-argument form with store false. The logger call always happens first, and only when store
 * is true is the same tag and message then passed to saveLog.
 */
package app.util;

import com.cloud.tmc.kernel.log.TmcLogger;

public class LogUtils {

    public static void debug(String tag, String msg){
        debug(tag,msg,false);
    }

    public static void debug(String tag, String msg, boolean store){
        TmcLogger.debug(tag,msg);
        if (store){
            saveLog(tag,msg);
        }
    }

    public static void info(String tag, String msg){
        info(tag,msg,false);
    }

    public static void info(String tag, String msg, boolean store){
        TmcLogger.info(tag,msg);
        if (store){
            saveLog(tag,msg);
        }
    }

    public static void warn(String tag, String msg){
        warn(tag,msg,false);
    }

    public static void warn(String tag, String msg, boolean store){
        TmcLogger.warn(tag,msg);
        if (store){
            saveLog(tag,msg);
        }
    }

    public static void error(String tag, String msg){
        error(tag,msg,false);
    }

    public static void error(String tag, String msg, boolean store){
        TmcLogger.error(tag,msg);
        if (store){
            saveLog(tag,msg);
        }
    }

    public static void saveLog(String tag , String msg){

    }
}
