package com.ai.market.op.model;

import java.io.Serializable;

/**
 * Body of /op/apk: the package of an app the user installed.
 */
public class ReqApk implements Serializable {
    private String package_name;

    public void setPackage_name(String package_name) {
        this.package_name = package_name;
    }
}
