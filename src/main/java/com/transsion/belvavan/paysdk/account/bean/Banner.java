/*
 * Banner list model whose items each open a target when tapped. BannerItem.startAction builds an
 * Intent from action and uri, treating the CLASS action as an explicit component. It copies each
 * name and value extra, then starts the activity. Unlike App launches, it logs no analytics, makes
 * no service request and has no mini-app path. GetListReq and GetListRsp are the request and reply
 * for fetching the list.
 */
package com.transsion.belvavan.paysdk.account.bean;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Iterator;
import java.util.List;

public class Banner implements Serializable {
    @SerializedName("list") public List<BannerItem> list;

    public static class BannerItem implements Serializable {
        @SerializedName("img") public String img;
        @SerializedName("action") public String action;
        @SerializedName("uri") public String uri;
        @SerializedName("extras") public List<Extra> extras;
        /**
         * A null activity does nothing. Any exception, such as a null action or uri, or an intent
         * no activity can handle, is caught and only logged.
         */
        public void startAction(Activity activity) {
            if (activity != null) {
                try {
                    Intent intent;
                    // The CLASS action means uri holds a flattened component name
                    switch(this.action.hashCode()) {
                        // The numeric case only narrows the match. The equals check decides, and a
                        // non-matching action falls through to default.
                        case -2026054733:
                            if (this.action.equals("android.intent.action.CLASS")) {
                                Intent componentIntent = new Intent();
                                // For example, uri "com.example/.Main" gives package com.example
                                // and class com.example.Main.
                                componentIntent.setComponent(ComponentName.unflattenFromString(this.uri));
                                intent = componentIntent;
                                break;
                            }
                        default:
                            // Any other action becomes the intent action with uri as its data.
                            intent = new Intent(this.action, Uri.parse(this.uri));
                    }
                    if (this.extras != null) {
                        Iterator iterator = this.extras.iterator();

                        while(iterator.hasNext()) {
                            Extra extra = (Extra)iterator.next();
                            // Extras are applied in list order, so a later duplicate name replaces
                            // an earlier value.
                            intent.putExtra(extra.name, extra.value);
                        }
                    }
                    activity.startActivity(intent);
                } catch (Exception e) {
                    Log.e("", e.toString());
                }

            }
        }
    }

    /**
     * Separate from Application.Extra. It has no id and no constructor, so Gson fills it directly.
     */
    public static class Extra implements Serializable {
        @SerializedName(
                "name"
        ) public String name;
        @SerializedName(
                "value"
        ) public String value;
    }

    public static class GetListRsp extends BaseResponse {
        @SerializedName("list") public List<Banner.BannerItem> list;
    }

    public static class GetListReq extends BaseRequest {
        @SerializedName("token") public String token;
    }
}
