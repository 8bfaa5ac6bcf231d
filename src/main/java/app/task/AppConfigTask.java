/*
 * Sends one app's configuration request. The body is the device's base info JSON plus the app id,
 * and it goes through NetUtils.fetchConfig with the task's url and timeout. The task runs at
 * priority 2 under BaseTask's ordering. Equality looks only at appId.
 */
package app.task;

import android.util.Log;

import athena.AthenaManager;
import device.info.DeviceInfo;

import org.json.JSONObject;

public class AppConfigTask extends BaseTask {

    public int appId;
    public String url;
    public long timeout;

    public AppConfigTask(int appId, String url, long timeout) {
        this.appId = appId;
        this.url = url;
        this.timeout = timeout;
        // Priority 2 beats BaseTask's default of 1, so compareTo orders this task ahead of default
        // tasks.
        setPriority(2);
    }

    @Override
    public Object doWork() {
        return requestConfig();
    }

    @Override
    public boolean equals(Object o) {
        if(this == o) return true;
        if(o instanceof AppConfigTask) {
            AppConfigTask other = (AppConfigTask) o;
            // The url and timeout are ignored, so two tasks with the same appId are equal.
            return this.appId == other.appId;
        }
        return false;
    }

    @Override
    public String describe() {
        return "AppConfig-" + appId;
    }

    public TaskResult<String> requestConfig() {
        // If building the JSON throws, the error is logged, body stays empty and the request is
        // still sent.
        String body = "";
        try {
            JSONObject json = DeviceInfo.getBaseInfo();
            json.put("sname",String.valueOf(appId));
            body = json.toString();
        } catch (Exception e) {
            AthenaManager.logger.error(Log.getStackTraceString(e));
        }
        return NetUtils.fetchConfig(url,body,timeout);
    }
}
