/*
 * Runs a parse result through an ordered chain of interceptors, and lets callers register extra
 * interceptors by instance or by class name. Each start builds a fresh list: the three built-in
 * interceptors, then the registered ones in insertion order, then FinalParseQrCodeIntercept. That
 * list goes to RealParseQrCodeInterceptChain at index 0. The registered list is the only state the
 * methods share, and it is a plain ArrayList with no locking.
 */
package com.cloud.tmc.qrcode.processor;

import com.cloud.tmc.kernel.log.TmcLogger;
import com.cloud.tmc.qrcode.processor.intercept.IParseQrCodeIntercept;
import com.cloud.tmc.qrcode.processor.intercept.RealParseQrCodeInterceptChain;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.List;

public final class ParseQrCodeProcessor implements IParseQrCodeProcessor {

    private static final String TAG = "ParseQrCodeProcessor";

    public static final Companion Companion = new Companion(null);

    /**
     * Holds only caller-registered interceptors; the built-ins are created anew on each run and
     * never stored here.
     */
    private final List<IParseQrCodeIntercept> intercepts = new ArrayList();

    /**
     * Returns null for an empty name, for a class that does not implement IParseQrCodeIntercept,
     * and for any throwable from loading or the no-argument constructor. Every throwable is logged
     * as class not found, whatever its cause.
     */
    private IParseQrCodeIntercept getInstanceByClassName(String str) {
        IParseQrCodeIntercept implementation;
        try {
            IParseQrCodeIntercept instance = null;
            if (str.length() == 0) {
                return null;
            }
            Class<?> cls = Class.forName(str);
            if (!(IParseQrCodeIntercept.class.isAssignableFrom(cls))) {
                TmcLogger.warn(TAG, "Interceptor class must implement for IParseQrCodeIntercept");
                return null;
            }
            Object newInstance = cls.newInstance();
            if (newInstance instanceof IParseQrCodeIntercept) {
                instance = (IParseQrCodeIntercept) newInstance;
            }
            implementation = instance;
            return implementation;
        } catch (Throwable th) {
            TmcLogger.error(TAG, "Class not found: " + str, th);
            implementation = null;
        }
        return implementation;
    }

    /**
     * Built-ins are placed ahead of the registered interceptors, so their position in the chain is
     * fixed no matter what is registered.
     */
    private final List<IParseQrCodeIntercept> getInterceptors() {
        List<IParseQrCodeIntercept> interceptors = new ArrayList();
        interceptors.add(new CheckMiniAppRulesIntercept());
        interceptors.add(new CheckShortUrlIntercept());
        interceptors.add(new NetSchemeUrlIntercept());
        CollectionsKt.addAll(interceptors, this.intercepts);
        return interceptors;
    }

    @Override
    public void addInterceptors(String str) {
        Intrinsics.checkNotNullParameter(str, "className");
        IParseQrCodeIntercept instanceByClassName = getInstanceByClassName(str);
        if (instanceByClassName != null) {
            addInterceptors(instanceByClassName);
        }
    }

    @Override
    public void removeInterceptors(String str) {
        Intrinsics.checkNotNullParameter(str, "className");
        // A fresh instance is created and then removed through contains and remove, which compare
        // it with stored entries by equals.
        IParseQrCodeIntercept instanceByClassName = getInstanceByClassName(str);
        if (instanceByClassName != null) {
            removeInterceptors(instanceByClassName);
        }
    }


    @Override
    public IParseQrCodeIntercept.Result startParseQrCodeInterceptorChain(IParseQrCodeIntercept.Params params) {
    Intrinsics.checkNotNullParameter(params, "params");
        List interceptors = new ArrayList();
        CollectionsKt.addAll(interceptors, getInterceptors());
        // Appended last so the list always ends with an interceptor that reports to the callback
        // without proceeding.
        interceptors.add(new FinalParseQrCodeIntercept());
        RealParseQrCodeInterceptChain chain = new RealParseQrCodeInterceptChain(interceptors, 0, params);
    try {
        return chain.proceed(params);
    } catch (Throwable th) {
        TmcLogger.error(TAG, "Proceeding to offline resource", th);
        return new IParseQrCodeIntercept.Result(false, 1, null);
    }
}


    @Override
    public void addInterceptors(IParseQrCodeIntercept intercept) {
        Intrinsics.checkNotNullParameter(intercept, "intercept");
        // The equals-based check keeps a single copy, so adding an interceptor again does nothing.
        if (!this.intercepts.contains(intercept)) {
            this.intercepts.add(intercept);
        }
    }

    @Override
    public void removeInterceptors(IParseQrCodeIntercept intercept) {
        Intrinsics.checkNotNullParameter(intercept, "intercept");
        // Removing an interceptor that is not registered does nothing.
        if (this.intercepts.contains(intercept)) {
            this.intercepts.remove(intercept);
        }
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
