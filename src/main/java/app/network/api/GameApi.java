/*
 * Each method fills one request object from its arguments and posts it through ApiClient.post2 to
 * a fixed path, then returns at once. The reply arrives later on the main thread through the
 * ApiCallback, parsed as the response class that callback declares. getAccountInfo and getAppInfo
 * go to appUrl, and all the others go to gameUrl. No argument is checked here, and a null argument
 * leaves its key out of the JSON, since the default Gson omits null fields.
 */
package app.network.api;

import com.belvavan.gamelab.bean.FcmMessage;
import com.belvavan.gamelab.network.HttpRequest;
import com.belvavan.gamelab.network.*;

/**
 * Static entry points for the backend API calls.
 */
public class GameApi {
    /**
     * This is a constant false, so every call uses the non-test hosts. Both URLs end in "/" so a
     * path can be appended directly. The system properties "gamelab.game.url" and
     * "gamelab.app.url" replace them (a run against a local server).
     */
    private static final boolean test = false;
    /**
     * System.getProperty is read once, when the class is first loaded, so setting the property
     * later has no effect.
     */
    public static final String gameUrl = System.getProperty("gamelab.game.url", test ? "https://play-test.example/" : "https://play.example/");
    public static final String appUrl = System.getProperty("gamelab.app.url", test ? "https://portal-test.example/" : "https://portal.example/");

    /**
     * Uses the portal host and a lower-camel accessToken field, unlike the game-host calls, which
     * use AccessToken and AppKey.
     */
    public static void getAccountInfo(String token, ApiCallback<Protocol$GetAccountInfoRsp> callback) {
        Protocol$GetAccountInfoReq req = new Protocol$GetAccountInfoReq();
        req.accessToken = token;
        ApiClient.getInstance().post2(appUrl + "customer/account/getCustomerInfo", req, callback);
    }

    public static void getAppConfig(String appKey, String token, String language, ApiCallback<Protocol$GetAppConfigRsp> callback) {
        Protocol$GetAppConfigReq req = new Protocol$GetAppConfigReq();
        req.AccessToken = token;
        req.AppKey = appKey;
        req.Language = language;
        ApiClient.getInstance().post2(gameUrl + "getappconfig", req, callback);
    }

    /**
     * Here the app key goes in a field named sdkkey and the token in a field named token.
     */
    public static void getAppInfo(String appKey, String token, ApiCallback<Protocol$GetAppInfoRsp> callback) {
        Protocol$GetAppInfoReq req = new Protocol$GetAppInfoReq();
        req.sdkkey = appKey;
        req.token = token;
        ApiClient.getInstance().post2(appUrl + "customer/application/id", req, callback);
    }

    /**
     * Offset and Size are copied unchanged, so zero or negative values reach the server as they
     * are.
     */
    public static void getOrders(String appKey, String token, int offset, int size, ApiCallback<Protocol$GetOrdersRsp> callback) {
        Protocol$GetOrdersReq req = new Protocol$GetOrdersReq();
        req.AppKey = appKey;
        req.AccessToken = token;
        req.Offset = offset;
        req.Size = size;
        ApiClient.getInstance().post2(gameUrl + "getorders", req, callback);
    }

    public static void getPaidOrder(String appKey, String accesstoken, String roundId, ApiCallback<Protocol$GetPaidOrderRsp> callback) {
        Protocol$GetPaidOrderReq req = new Protocol$GetPaidOrderReq();
        req.RoundId = roundId;
        req.AccessToken = accesstoken;
        req.AppKey = appKey;
        ApiClient.getInstance().post2(gameUrl + "getpaidorder", req, callback);
    }

    /**
     * req is typed as HttpRequest, so AppKey and AccessToken are fields declared there. Gson still
     * writes the runtime class, so any fields of the subclass are included too.
     */
    public static void getPlayerInfo(String appKey, String accessToken, ApiCallback<Protocol$GetPlayerInfoRsp> callback) {
        HttpRequest req = new Protocol$GetPlayerInfoReq();
        req.AppKey = appKey;
        req.AccessToken = accessToken;
        ApiClient.getInstance().post2(gameUrl + "getplayerinfo", req, callback);
    }

    /**
     * The only call that sends no app key or token, just the room id.
     */
    public static void getRoomInfo(String roomId, ApiCallback<Protocol$GetRoomInfoRsp> callback) {
        Protocol$GetRoomInfoReq req = new Protocol$GetRoomInfoReq();
        req.RoomId = roomId;
        ApiClient.getInstance().post2(gameUrl + "getroominfo", req, callback);
    }

    /**
     * Name, MaxPlayer, PageNo and PageSize are copied as given, with no range check on the paging
     * values.
     */
    public static void getRoomList(String appKey, String name, int maxPlayer, int pageNo, int pageSize, ApiCallback<Protocol$GetRoomListRsp> callback) {
        Protocol$GetRoomListReq req = new Protocol$GetRoomListReq();
        req.AppKey = appKey;
        req.Name = name;
        req.MaxPlayer = maxPlayer;
        req.PageNo = pageNo;
        req.PageSize = pageSize;
        ApiClient.getInstance().post2(gameUrl + "getroomlist", req, callback);
    }

    public static void getRounds(String appKey, String accesstoken, int offset, int size, ApiCallback<Protocol$GetRoundsRsp> callback) {
        Protocol$GetRoundsReq req = new Protocol$GetRoundsReq();
        req.AppKey = appKey;
        req.AccessToken = accesstoken;
        req.Offset = offset;
        req.Size = size;
        ApiClient.getInstance().post2(gameUrl + "getrounds", req, callback);
    }

    public static void getUserRoom(String appKey, String accessToken, ApiCallback<Protocol$GetUserRoomRsp> callback) {
        HttpRequest req = new Protocol$GetUserRoomReq();
        req.AppKey = appKey;
        req.AccessToken = accessToken;
        ApiClient.getInstance().post2(gameUrl + "getuserroom", req, callback);
    }

    /**
     * roomSetting is stored as a string in RoomSetting_, so structured settings arrive as one JSON
     * string value, not as a nested object.
     */
    public static void openRoom(String appKey, String accessToken, String roomSetting, ApiCallback<Protocol$OpenRoomRsp> callback) {
        Protocol$OpenRoomReq req = new Protocol$OpenRoomReq();
        req.AppKey = appKey;
        req.AccessToken = accessToken;
        req.RoomSetting_ = roomSetting;
        ApiClient.getInstance().post2(gameUrl + "openroom", req, callback);
    }

    public static void payAhaCoins(String appKey, String accessToken, String roomId, ApiCallback<Protocol$PayAhaCoinsRsp> callback) {
        Protocol$PayAhaCoinsReq req = new Protocol$PayAhaCoinsReq();
        req.AccessToken = accessToken;
        req.AppKey = appKey;
        req.RoomId = roomId;
        ApiClient.getInstance().post2(gameUrl + "payahacoins", req, callback);
    }

    /**
     * Gson serializes the FcmMessage object as a nested JSON object inside the request.
     */
    public static void sendMessage(String accessToken, String to, FcmMessage fcmMessage, ApiCallback<Protocol$SendMessageRsp> callback) {
        Protocol$SendMessageReq req = new Protocol$SendMessageReq();
        req.AccessToken = accessToken;
        req.to = to;
        req.message = fcmMessage;
        ApiClient.getInstance().post2(gameUrl + "sendmessage", req, callback);
    }
}
