package com.belvavan.gamelab.network;

/**
 * Adds no fields and carries only the inherited ErrorCode and ErrorMsg.
 */
public class Protocol$SendMessageRsp extends HttpResponse {

}
