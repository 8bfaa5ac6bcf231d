/*
 * Registry of QR parse interceptors, plus the entry point that runs a parse result through them.
 */
package com.cloud.tmc.qrcode.processor;

import app.bridge.BridgeTag;

import com.cloud.tmc.qrcode.processor.intercept.IParseQrCodeIntercept;

public interface IParseQrCodeProcessor extends BridgeTag {

    void addInterceptors(IParseQrCodeIntercept intercept);

    /**
     * Class-name overloads take a fully qualified class name instead of an instance.
     */
    void addInterceptors(String interceptClassName);

    void removeInterceptors(IParseQrCodeIntercept intercept);

    void removeInterceptors(String interceptClassName);

    IParseQrCodeIntercept.Result startParseQrCodeInterceptorChain(IParseQrCodeIntercept.Params params);
}
