/*
 * Mutable holder pairing a Bundle with a number, a path and integer flags; the three-argument
 * constructor leaves flags at 0.
 */
package bundle.model;

import com.belvavan.react.management.bean.Bundle;

public class BundleInfo {

    public int bundleNumber;

    public String path;

    public Bundle bundle;

    public int flags;

    public BundleInfo(){

    }

    public BundleInfo(int bundleNumber, String path, Bundle bundle) {
        this.bundleNumber = bundleNumber;
        this.path = path;
        this.bundle = bundle;
    }

    public BundleInfo(int bundleNumber, String path, Bundle bundle, int flags) {
        this.bundleNumber = bundleNumber;
        this.path = path;
        this.bundle = bundle;
        this.flags = flags;
    }
}
