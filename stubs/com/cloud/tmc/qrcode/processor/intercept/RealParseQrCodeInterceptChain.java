// Stand-in for the mini-app SDK's RealParseQrCodeInterceptChain
// (com.cloud.tmc.qrcode.processor.intercept): runs the links in order from index on.
package com.cloud.tmc.qrcode.processor.intercept;

import java.util.List;

public class RealParseQrCodeInterceptChain implements IParseQrCodeIntercept.Chain {

    private final List<IParseQrCodeIntercept> intercepts;
    private final int index;
    private final IParseQrCodeIntercept.Params params;

    public RealParseQrCodeInterceptChain(List<IParseQrCodeIntercept> intercepts, int index,
                                         IParseQrCodeIntercept.Params params) {
        this.intercepts = intercepts;
        this.index = index;
        this.params = params;
    }

    @Override
    public IParseQrCodeIntercept.Params params() {
        return params;
    }

    @Override
    public IParseQrCodeIntercept.Result proceed(IParseQrCodeIntercept.Params params) {
        if (index >= intercepts.size()) {
            return new IParseQrCodeIntercept.Result(false);
        }
        return intercepts.get(index).intercept(new RealParseQrCodeInterceptChain(intercepts, index + 1, params));
    }
}
