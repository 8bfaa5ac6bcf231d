package bundle.model;

import c0.j.e.t.c_2;

import java.util.ArrayList;

public class BundleListRequest {

    @c_2("token")
    public String token;

    @c_2("versionCode")
    public int versionCode;

    /**
     * Raw list, so the element type is not fixed here.
     */
    @c_2("bundleList")
    public ArrayList bundleList;
}
