/*
 * Lists stored call records read through ZDBhelper, with pull-to-refresh and no paging. reloadData
 * shows the spinner and reads all records on an IO thread with RxJava. It hands the list to
 * showDatas on the main thread. Item action 2 deletes that record's row by id. Action 3 posts a
 * title event and navigates to the SMS or call screen, passing the record in a Bundle.
 */
package com.valtavio.vphone.ui.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.navigation.Navigation;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.valtavio.vphone.R;
import com.valtavio.vphone.base.BaseFragment;
import com.valtavio.vphone.dao.CallRecordBean;
import com.valtavio.vphone.databinding.FragmentHistoryBinding;
import com.valtavio.vphone.ui.adapter.CallRecordAdapter;
import com.valtavio.vphone.ui.event.ChangeTitleEvent;
import com.valtavio.vphone.util.ZDBhelper;
import com.zy.zms.common.event.BusProvider;
import com.zy.zms.common.xrecyclerview.RecyclerItemCallback;
import com.zy.zms.common.xrecyclerview.XRecyclerView;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class HistoryFragment extends BaseFragment<FragmentHistoryBinding> implements View.OnClickListener {

    /**
     * Created once in onInitView, so later calls keep the same adapter and its callback.
     */
    private CallRecordAdapter callRecordAdapter;


    public HistoryFragment() {
        super(R.layout.fragment_history);
    }

    @Override
    protected void onInitView() {
        if (callRecordAdapter == null) {
            callRecordAdapter = new CallRecordAdapter(getMContext());
            callRecordAdapter.setRecItemClick(new RecyclerItemCallback<CallRecordBean, RecyclerView.ViewHolder>() {
                @Override
                public void onItemClick(int position, CallRecordBean bean, int action, RecyclerView.ViewHolder holder) {
                    super.onItemClick(position, bean, action, holder);
                    // Only actions 2 and 3 coming from the adapter are handled here; every other
                    // action is ignored.
                    if (action == 2) {
                        ZDBhelper.getInstance(getContext()).DelCallRecordItem(bean.id);
                    } else if (action == 3) {
                        // getIsMessage() of 1 opens nav_vsms, anything else opens nav_slideshow. The
                        // title event is posted before navigating. The bean goes under the key
                        // "model" as Serializable, so the target must read that key.
                        if (bean.getIsMessage() == 1) {//短信
                            BusProvider.getBus().post(new ChangeTitleEvent("虚拟短信"));
                            Bundle bundle=new Bundle();
                            bundle.putSerializable("model",bean);
                            Navigation.findNavController(requireView()).navigate(R.id.nav_vsms,bundle);
                        } else {
                            BusProvider.getBus().post(new ChangeTitleEvent("虚拟来电"));
                            Bundle bundle=new Bundle();
                            bundle.putSerializable("model",bean);
                            Navigation.findNavController(requireView()).navigate(R.id.nav_slideshow,bundle);
                        }
                    }
                }
            });
        }
        binding.swipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The pull gesture is passed to the list, whose refresh listener then calls
                // reloadData.
                binding.recyclerView.onRefresh();
            }
        });
        binding.recyclerView.verticalLayoutManager(getMContext()).setAdapter(callRecordAdapter);
        binding.recyclerView.setOnRefreshAndLoadMoreListener(new XRecyclerView.OnRefreshAndLoadMoreListener() {
            @Override
            public void onRefresh() {
                reloadData();
            }

            // All records arrive in one read, so no further pages are requested.
            @Override
            public void onLoadMore(int page) {

            }
        });
        binding.recyclerView.setRefreshEnabled(true);
        // The initial load runs after the adapter and listeners are set.
        reloadData();
    }

    private void reloadData() {
        // The spinner starts before the read, and showDatas stops it.
        binding.swipeLayout.setRefreshing(true);
        loadPhoneRecord();
    }

    private List<CallRecordBean> getAllRecord() {
        // This is a blocking database read and runs only on the IO thread from loadPhoneRecord.
        return ZDBhelper.getInstance(getContext()).getAllCallRecord();
    }

    private void loadPhoneRecord() {
        // Emits one list and then completes. In RxJava 2, onNext(null) is turned into a
        // NullPointerException error, so a null from getAllRecord reaches onError and
        // showDatas(null).
        Observable.create(new ObservableOnSubscribe<List<CallRecordBean>>() {
            @Override
            public void subscribe(ObservableEmitter<List<CallRecordBean>> emitter) throws Exception {
                emitter.onNext(getAllRecord());
                emitter.onComplete();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<List<CallRecordBean>>() {

            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(List<CallRecordBean> callRecordBeans) {
                showDatas(callRecordBeans);
            }

            @Override
            public void onError(Throwable e) {
                // A failed read goes to showDatas with null, which stops the spinner and keeps the
                // current rows.
                showDatas(null);
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Runs on the main thread for both a successful read and a failed one.
     */
    private void showDatas(List<CallRecordBean> callRecordBeans) {
        binding.swipeLayout.setRefreshing(false);
        // A null result (a read error) only stops the spinner; the adapter keeps the rows it
        // already has.
        if (callRecordBeans != null) {
            callRecordAdapter.setData(callRecordBeans);
        }
    }

    @Override
    public void onClick(View v) {

    }
}
