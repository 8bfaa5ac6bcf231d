/*
 * Applies a config request's TaskResult to the owning AppContext. Code 0 saves result.data as the
 * config, passes the same string to the device id holder, moves the next request time and calls
 * the callback. Code 1 only moves the next time. Any other code increments the retry count. Every
 * path then reschedules the timed scheduler with the stored config's interval and decrements the
 * shared pending counter.
 */
package app.task;

import athena.AthenaManager;
import device.info.DeviceIdHolder;

public class ConfigResultHandler implements Runnable {

    public final AppContext owner;

    public final TaskResult result;

    public ConfigResultHandler(AppContext owner, TaskResult result) {
        this.owner = owner;
        this.result = result;
    }

    @Override
    public void run() {
        switch (this.result.code) {
            default:
                // 其他结果码：重试次数加一
                owner.taskQueue.setRetryCount(owner.taskQueue.getRetryCount() + 1);
                break;
            case 1:
                // Example: an interval of 60000 ms puts the next request 60000 ms after now.
                owner.taskQueue.setNextTime(System.currentTimeMillis() + owner.taskQueue.getInterval());
                break;
            case 0:
                AthenaManager.logger.info("globalConfig success");
                ConfigManager.saveConfig(owner.context, (String) result.data);
                if (DeviceIdHolder.get() != null) {
                    // The same data string stored as config is also set as the device id.
                    String id = (String) result.data;
                    DeviceIdHolder.get().setDeviceId(id);
                }
                owner.taskQueue.setNextTime(System.currentTimeMillis() + owner.taskQueue.getInterval());
                if (owner.callback != null) {
                    owner.callback.onResult(0, false);
                }
                break;
        }
        // These steps run after every result code, failures included.
        TimedTaskScheduler scheduler = ConfigManager.getScheduler(owner.context);
        scheduler.schedule(ConfigManager.getConfig(owner.context).getInterval());
        // The pending counter drops by one for each handled result.
        ConfigManager.getPendingCount(owner.context).decrementAndGet();
    }

}
