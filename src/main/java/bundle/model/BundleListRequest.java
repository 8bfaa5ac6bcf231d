/*
 * Request body serialized by Gson, holding a token, a version code and an untyped bundle list.
 */
package bundle.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class BundleListRequest {

    @SerializedName("token")
    public String token;

    @SerializedName("versionCode")
    public int versionCode;

    @SerializedName("bundleList")
    public ArrayList bundleList;
}
