package app.bridge;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Registry of the mini-app proxies: a proxy type is registered with an instance, or with an
 * implementation class that is instantiated on first use. get and getProxy return the shared
 * instance; create returns a new instance of a registered class.
 */
public final class ProxyFactory {

    private static final Map<Class<?>, Object> instances = new ConcurrentHashMap<>();
    private static final Map<Class<?>, Class<?>> classes = new ConcurrentHashMap<>();

    private ProxyFactory() {
    }

    public static <T> void register(Class<T> type, T proxy) {
        // A later class registration for the same type drops this instance.
        instances.put(type, proxy);
    }

    public static <T> void register(Class<T> type, Class<? extends T> implClass) {
        classes.put(type, implClass);
        // The cached instance is dropped, so the next get builds one from the new class.
        instances.remove(type);
    }

    public static <T> T get(Class<T> type) {
        Object proxy = instances.get(type);
        if (proxy == null) {
            // Checked again under the lock, so concurrent first calls create only one shared
            // instance.
            synchronized (instances) {
                proxy = instances.get(type);
                if (proxy == null) {
                    proxy = create(type);
                    instances.put(type, proxy);
                }
            }
        }
        return type.cast(proxy);
    }

    public static <T> T getProxy(Class<T> type) {
        return get(type);
    }

    public static <T> T create(Class<T> type) {
        Class<?> implClass = classes.get(type);
        // With no class registered, the registered instance itself is returned rather than a new
        // one. With neither registered, this throws.
        if (implClass == null) {
            Object proxy = instances.get(type);
            if (proxy == null) {
                throw new IllegalStateException("no proxy registered for " + type.getName());
            }
            return type.cast(proxy);
        }
        try {
            // The class needs a no-argument constructor. It may be private.
            java.lang.reflect.Constructor<?> constructor = implClass.getDeclaredConstructor();
            constructor.setAccessible(true);
            return type.cast(constructor.newInstance());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot create " + implClass.getName(), e);
        }
    }
}
