// Stand-in for the mini-app SDK's MiniAppType (com.cloud.tmc.kernel.constants): the kind of a
// mini-app; a SHELL app is a plain H5 page in the mini-app frame.
package com.cloud.tmc.kernel.constants;

public enum MiniAppType {
    NORMAL(0),
    SHELL(1);

    private final int type;

    MiniAppType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
