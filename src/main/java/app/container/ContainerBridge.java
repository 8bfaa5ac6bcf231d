/*
 * Contract for a container that is created and destroyed, given a URL and parameters, reports
 * lifecycle and results to listeners, and answers visibility and enabled queries.
 */
package app.container;

import com.google.gson.JsonObject;

import java.util.HashMap;

public interface ContainerBridge {

    void setResultCallback(JsonObject userInfo);

    void destroy();

    void setLifecycleListener(LifecycleListener lifecycleListener);

    int getWorkerType();

    void setUrl(String contractUrl);

    Boolean isVisible();

    Boolean isEnabled();

    void setResultListener(ResultListener contractResultListener);

    void create();

    void setParams(HashMap<String,Object> args);
}
