package com.zy.zms.common.mvp;

import java.lang.ref.WeakReference;

/**
 * Presenter of a view V. The view's base class attaches it when the presenter is made and
 * detaches it when the view ends; the presenter holds the view weakly.
 */
public class XPresent<V> {
    private WeakReference<V> v;

    public void attachV(V view) {
        v = new WeakReference<>(view);
    }

    public void detachV() {
        if (v != null) {
            v.clear();
            v = null;
        }
    }

    /** The attached view; throws once it is detached or gone. */
    public V getV() {
        V view = v == null ? null : v.get();
        if (view == null) {
            throw new IllegalStateException("the view of " + getClass().getSimpleName() + " is detached");
        }
        return view;
    }
}
