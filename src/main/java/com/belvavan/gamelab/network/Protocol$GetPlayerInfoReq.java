/*
 * Adds no fields, so only the inherited AccessToken and AppKey are serialized.
 */
package com.belvavan.gamelab.network;

public class Protocol$GetPlayerInfoReq extends HttpRequest {

}
