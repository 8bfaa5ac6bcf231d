package shared.sdk.common.integration.net;

import com.cloud.tmc.integration.net.BaseResponse;

import java.lang.reflect.Type;

/**
 * Answer of a mini-app server request: the envelope type to parse, then success or failure.
 */
public abstract class NetCallback {

    /** The type of the answer, a BaseResponse of the expected data. */
    public abstract Type getType();

    /**
     * bean is the envelope parsed as getType(); with the wildcard, callers cast its data.
     */
    public abstract void onSuccess(BaseResponse<?> bean);

    /** The parsed envelope, or an empty one when the request failed. */
    public abstract void onFail(BaseResponse<?> fail);
}
