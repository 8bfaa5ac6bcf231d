/*
 * Runnable posted to the main thread that hands a parsed result to an HttpCallback's onSuccess. If
 * onSuccess throws, the error is logged and reported as failure 9002, which posts onError in a
 * separate main-thread task.
 */
package network.http;

import android.util.Log;

import app.pay.helper.PayLogger;

import com.transsion.pay.paysdk.manager.R;

import currency.country.PaySdkManager;

import okhttp3.Call;

public class ResultDispatcher implements Runnable{

    public final HttpCallback owner;
    public final Call call;
    public final Object result;
    public ResultDispatcher(HttpCallback owner, Call call, Object result){
        this.owner = owner;
        this.call = call;
        this.result = result;
    }
    @Override
    public void run() {
        try {
            owner.onSuccess(call,result);
        }catch (Throwable e){
            PayLogger.error("a",Log.getStackTraceString(e));
            String msg = PaySdkManager.getInstance().appContext.getResources().getString( R.string.unable_to_connect_to_the_network);
            owner.notifyFailure(call,9002,msg);
        }
    }
}
