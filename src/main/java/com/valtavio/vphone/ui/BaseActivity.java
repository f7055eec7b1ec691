/*
 * Base for the older MVP screens. getP builds the presenter lazily, and onCreate calls it before
 * initData, so subclasses can use the presenter there. A BehaviorProcessor marks destruction:
 * bindToLifecycle ends streams when it fires, and onDestroy fires it before it unregisters from
 * the bus and detaches and drops the presenter.
 */
package com.valtavio.vphone.ui;

import android.app.Activity;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.tbruyelle.rxpermissions2.RxPermissions;
import com.zy.zms.common.event.BusProvider;
import com.zy.zms.common.mvp.XPresent;

import butterknife.ButterKnife;
import io.reactivex.FlowableTransformer;
import io.reactivex.processors.BehaviorProcessor;

/**
 * Base of the older MVP screens: shows getLayoutId(), binds the views (ButterKnife), attaches the
 * presenter from newP() and then runs initData. P is the presenter type (Object where there is
 * none).
 */
public abstract class BaseActivity<P> extends AppCompatActivity {

    /**
     * Set to this in onCreate, so it is null until then.
     */
    protected Activity context;

    private P p;
    private RxPermissions rxPermissions;
    private final BehaviorProcessor<Object> destroyed = BehaviorProcessor.create();

    public abstract int getLayoutId();

    public abstract void initData(Bundle savedInstanceState);

    public abstract P newP();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        // A layout id of 0 or less skips both setContentView and ButterKnife, so a subclass that
        // returns 0 must build its own view, and its @BindView fields stay unbound.
        if (getLayoutId() > 0) {
            setContentView(getLayoutId());
            ButterKnife.bind(this);
        }
        // Creates and attaches the presenter before initData, which may call getP() and expect an
        // attached view.
        getP();
        initData(savedInstanceState);
    }

    @SuppressWarnings("unchecked")
    public P getP() {
        // Built once per activity instance; onDestroy clears p, so a call to getP after that would
        // build a new presenter through newP.
        if (p == null) {
            p = newP();
            // Only XPresent presenters get attachV; any other type, such as Object, is kept as it
            // is.
            if (p instanceof XPresent) {
                ((XPresent<Object>) p).attachV(this);
            }
        }
        return p;
    }

    /** Ends the stream when this activity is destroyed. */
    public <T> FlowableTransformer<T, T> bindToLifecycle() {
        // A BehaviorProcessor replays its last value, so a stream bound after destruction ends at
        // once instead of running on.
        return upstream -> upstream.takeUntil(destroyed);
    }

    public RxPermissions getRxPermissions() {
        if (rxPermissions == null) {
            rxPermissions = new RxPermissions(this);
        }
        return rxPermissions;
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void onDestroy() {
        // Signals first, so bound streams stop before the presenter is detached and set to null.
        destroyed.onNext(Boolean.TRUE);
        BusProvider.getBus().unregister(this);
        if (p instanceof XPresent) {
            ((XPresent<Object>) p).detachV();
        }
        p = null;
        super.onDestroy();
    }
}
