/*
 * All callers share the single AndroidLoader held here.
 */
package com.zy.zms.common.imageloader;

public class ILFactory {
    private static final ILoader LOADER = new AndroidLoader();

    public static ILoader getLoader() {
        return LOADER;
    }
}
