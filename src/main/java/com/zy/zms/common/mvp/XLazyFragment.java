package com.zy.zms.common.mvp;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.zy.zms.common.event.BusProvider;

import butterknife.ButterKnife;
import butterknife.Unbinder;
import io.reactivex.FlowableTransformer;
import io.reactivex.processors.PublishProcessor;

/**
 * Fragment of the MVP base whose data loads lazily: the layout is inflated and bound (ButterKnife)
 * at once, initData runs the first time the fragment is both resumed and shown to the user (a
 * pager page becomes visible), once per view. P is the presenter from newP, attached to this
 * fragment while it lives.
 */
public abstract class XLazyFragment<P> extends Fragment {

    protected Activity context;

    private P p;
    private Unbinder unbinder;
    private Bundle savedState;
    private boolean loaded;
    private PublishProcessor<Object> viewEnd = PublishProcessor.create();

    public abstract int getLayoutId();

    public abstract void initData(Bundle savedInstanceState);

    public abstract P newP();

    /** Whether the fragment subscribes to the bus; its subscriptions are dropped with its view. */
    public boolean useEventBus() {
        return false;
    }

    @SuppressWarnings("unchecked")
    public P getP() {
        if (p == null) {
            p = newP();
            if (p instanceof XPresent) {
                ((XPresent<Object>) p).attachV(this);
            }
        }
        return p;
    }

    /** Ends the stream when this fragment's view is destroyed. */
    public <T> FlowableTransformer<T, T> bindToLifecycle() {
        final PublishProcessor<Object> end = viewEnd;
        return upstream -> upstream.takeUntil(end);
    }

    @Override
    public void onAttach(@NonNull Context ctx) {
        super.onAttach(ctx);
        context = getActivity();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutId(), container, false);
        unbinder = ButterKnife.bind(this, view);
        viewEnd = PublishProcessor.create();
        savedState = savedInstanceState;
        loaded = false;
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (getUserVisibleHint()) {
            lazyLoad();
        }
    }

    @SuppressWarnings("deprecation")
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && isResumed()) {
            lazyLoad();
        }
    }

    private void lazyLoad() {
        if (!loaded && getView() != null) {
            loaded = true;
            getP();
            initData(savedState);
        }
    }

    @Override
    public void onDestroyView() {
        viewEnd.onNext(Boolean.TRUE);
        if (useEventBus()) {
            BusProvider.getBus().unregister(this);
        }
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
        super.onDestroyView();
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (p instanceof XPresent) {
            ((XPresent<Object>) p).detachV();
        }
        p = null;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        context = null;
    }
}
