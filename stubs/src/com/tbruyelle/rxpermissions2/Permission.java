// Stand-in for the RxPermissions library (com.tbruyelle.rxpermissions2), which the registry does
// not serve: the result of one permission request.
package com.tbruyelle.rxpermissions2;

public class Permission {
    public final String name;
    public final boolean granted;

    public Permission(String name, boolean granted) {
        this.name = name;
        this.granted = granted;
    }
}
