/*
 * Adds no fields, so the request carries only the inherited AccessToken and AppKey.
 */
package com.belvavan.gamelab.network;

public class Protocol$GetUserRoomReq extends HttpRequest {

}
