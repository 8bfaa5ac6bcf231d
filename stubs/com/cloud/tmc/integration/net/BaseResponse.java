// Stand-in for the mini-app SDK's BaseResponse (com.cloud.tmc.integration.net): the mini-app
// server's answer envelope.
package com.cloud.tmc.integration.net;

public class BaseResponse<T> {

    public String code;
    public String message;
    public T data;

    public T getData() {
        return data;
    }
}
