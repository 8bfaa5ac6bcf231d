/*
 * Turns each PayFlowCallback call into a string in events, in the order the calls arrive, and
 * keeps the OrderEntity of the latest call. onError and onFailure add their code after the word.
 * orderNum is not set here; tests set it to startPay's return.
 */
package com.transsion.pay.paysdk.manager;

import com.transsion.pay.paysdk.manager.entity.OrderEntity;

import java.util.ArrayList;
import java.util.List;

import sdk.pay.core.base.impl.callback.PayFlowCallback;

/** A host app's pay callback that writes down what it is told, e.g. "error 118", "started". */
final class PayFlowRecorder implements PayFlowCallback {
    /**
     * For example, onError(118, o) followed by onStarted(o) leaves ["error 118", "started"].
     */
    final List<String> events = new ArrayList<>();
    /**
     * Overwritten on each call, so it holds only the most recent event's entity.
     */
    OrderEntity last;
    String orderNum;

    @Override
    public void onStarted(OrderEntity orderEntity) {
        record("started", orderEntity);
    }

    @Override
    public void onError(int code, OrderEntity orderEntity) {
        record("error " + code, orderEntity);
    }

    @Override
    public void onSuccess(OrderEntity orderEntity) {
        record("success", orderEntity);
    }

    @Override
    public void onProcessing(OrderEntity orderEntity) {
        record("processing", orderEntity);
    }

    @Override
    public void onFailure(int code, OrderEntity orderEntity) {
        record("failure " + code, orderEntity);
    }

    private void record(String event, OrderEntity orderEntity) {
        events.add(event);
        last = orderEntity;
    }
}
