// Stand-in for the mini-app SDK's bridge dispatch (the NativeBridge its IBridgeFactory makes): a
// page script's call names a bridge method; the dispatcher finds the registered extension's
// @BridgeMethod of that name, refuses it when the API permission table does not list the calling
// app's group for it, fills the parameters from their annotations (call arguments, the calling
// App or Page, the callback) and runs it on the executor its @Executor/@RunOn names.
package com.cloud.tmc.kernel.bridge;

import android.os.Handler;
import android.os.Looper;

import com.cloud.tmc.integration.permission.config.ApiPermissionHelper;
import com.cloud.tmc.integration.permission.proxy.AuthenticationProxy;
import com.cloud.tmc.integration.structure.App;
import com.cloud.tmc.integration.structure.Page;
import com.cloud.tmc.kernel.annotation.BridgeMethod;
import com.cloud.tmc.kernel.annotation.Executor;
import com.cloud.tmc.kernel.annotation.RunOn;
import com.cloud.tmc.kernel.bridge.api.ApiCallback;
import com.cloud.tmc.kernel.bridge.api.param.Callback;
import com.cloud.tmc.kernel.bridge.api.param.Param;
import com.cloud.tmc.kernel.bridge.api.param.ParamType;
import com.cloud.tmc.kernel.bridge.callback.BridgeCallback;
import com.cloud.tmc.kernel.bridge.callback.param.Arg;
import com.cloud.tmc.kernel.bridge.callback.param.CallbackParam;
import com.cloud.tmc.kernel.bridge.callback.param.Inject;
import com.cloud.tmc.kernel.bridge.callback.param.InjectCallback;
import com.cloud.tmc.kernel.executor.ExecutorType;
import com.cloud.tmc.kernel.extension.BridgeExtension;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.lang.annotation.Annotation;
import java.lang.reflect.Method;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.bridge.ProxyFactory;

public class BridgeDispatcher implements NativeBridge {

    private static final Map<String, Object[]> METHODS = new ConcurrentHashMap<>();
    private static final ExecutorService IO = Executors.newCachedThreadPool();
    private static JsonObject table;

    /** Registers each @BridgeMethod of the extension under its name (the method's when unnamed). */
    public static void register(BridgeExtension extension) {
        for (Method method : extension.getClass().getMethods()) {
            BridgeMethod bridge = method.getAnnotation(BridgeMethod.class);
            if (bridge != null) {
                METHODS.put(bridge.value().isEmpty() ? method.getName() : bridge.value(), new Object[]{extension, method});
            }
        }
    }

    /** Whether the permission table lets the group call the API; APIs it does not list are open. */
    public static boolean permitted(String api, String group) {
        if (table == null) {
            table = JsonParser.parseString(ApiPermissionHelper.getPresetPermissionStr()).getAsJsonObject();
        }
        JsonObject entry = table.getAsJsonObject(api);
        if (entry == null) {
            return true;
        }
        for (JsonElement allowed : entry.getAsJsonArray("groups")) {
            if (allowed.getAsString().equals(group)) {
                return true;
            }
        }
        return false;
    }

    public void call(App app, Page page, String name, JsonObject args, BridgeCallback callback) {
        Object[] target = METHODS.get(name);
        if (target == null || app == null
                || !permitted(name, ProxyFactory.get(AuthenticationProxy.class).getGroup(app.getAppId()))) {
            callback.fail();
            return;
        }
        Method method = (Method) target[1];
        Object[] values = new Object[method.getParameterTypes().length];
        ApiCallback answer = new ApiCallback() {
            @Override
            public void success(JsonObject result) {
                callback.success(result);
            }

            @Override
            public void fail() {
                callback.fail();
            }
        };
        for (int i = 0; i < values.length; i++) {
            Class<?> type = method.getParameterTypes()[i];
            for (Annotation a : method.getParameterAnnotations()[i]) {
                String arg = a instanceof Param ? (((Param) a).value().isEmpty() ? ((Param) a).name() : ((Param) a).value())
                        : a instanceof Arg ? ((Arg) a).name() : null;
                Class<?> node = a instanceof ParamType ? ((ParamType) a).value() : a instanceof Inject ? ((Inject) a).value() : null;
                if (arg != null && args != null && args.has(arg)) {
                    values[i] = new Gson().fromJson(args.get(arg), type);
                } else if (node == App.class) {
                    values[i] = app;
                } else if (node == Page.class) {
                    values[i] = page;
                } else if (a instanceof Callback || a instanceof CallbackParam || a instanceof InjectCallback) {
                    values[i] = answer;
                }
            }
            if (values[i] == null && type.isPrimitive()) {
                values[i] = type == boolean.class ? (Object) false : (Object) 0;
            }
        }
        Runnable run = () -> {
            try {
                method.invoke(target[0], values);
            } catch (ReflectiveOperationException e) {
                callback.fail();
            }
        };
        Executor executor = method.getAnnotation(Executor.class);
        RunOn runOn = method.getAnnotation(RunOn.class);
        ExecutorType on = executor != null ? executor.value() : runOn != null ? runOn.value() : ExecutorType.NORMAL;
        if (on == ExecutorType.UI) {
            new Handler(Looper.getMainLooper()).post(run);
        } else if (on == ExecutorType.IO) {
            IO.execute(run);
        } else {
            run.run();
        }
    }
}
