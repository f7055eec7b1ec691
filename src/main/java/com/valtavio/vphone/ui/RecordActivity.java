/*
 * Shows the stored call records in a pull-to-refresh list. Each reload reads every record from
 * ZDBhelper on an io thread and hands the list to the adapter on the main thread, stopping the
 * refresh spinner. Item callbacks either delete a record (type 2) or, for type 3, send the record
 * back to the main screen: a ChangeTabEvent picks the tab, the activity finishes, and a
 * RecordEditEvent carries the record.
 */
package com.valtavio.vphone.ui;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.valtavio.vphone.R;
import com.valtavio.vphone.base.AppBaseActivity;
import com.valtavio.vphone.dao.CallRecordBean;
import com.valtavio.vphone.databinding.ActivityRecordBinding;
import com.valtavio.vphone.ui.adapter.CallRecordAdapter;
import com.valtavio.vphone.ui.event.ChangeTabEvent;
import com.valtavio.vphone.ui.event.RecordEditEvent;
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

public class RecordActivity extends AppBaseActivity<ActivityRecordBinding> implements View.OnClickListener{

    /**
     * Built once in initView, before the recycler view is given it.
     */
    private CallRecordAdapter callRecordAdapter;

    public RecordActivity() {
        super(R.layout.activity_record);
    }

    @Override
    protected void initView() {
        binding.navbar.setBackOnClickListenser(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        if(callRecordAdapter==null){
            callRecordAdapter = new CallRecordAdapter(this);
            callRecordAdapter.setRecItemClick(new RecyclerItemCallback<CallRecordBean, RecyclerView.ViewHolder>() {
                @Override
                public void onItemClick(int position, CallRecordBean model, int type, RecyclerView.ViewHolder viewHolder) {
                    super.onItemClick(position, model, type, viewHolder);


                    // Only types 2 and 3 are acted on and any other type is ignored. Type 2
                    // deletes the row from the database only; nothing here reloads the list, so
                    // the row stays until the next refresh.
                    if(type ==2){
                        //删除这条记录
                        ZDBhelper.getInstance(RecordActivity.this).DelCallRecordItem(model.id);
                    }else if(type==3){
                        //点击 发回了号码
                        ChangeTabEvent changeTabEvent = new ChangeTabEvent();
                        // Message records (getIsMessage() == 1) open tab 1; any other value opens
                        // tab 0.
                        changeTabEvent.tabIndex=model.getIsMessage()==1?1:0;
                        BusProvider.getBus().post(changeTabEvent);
                        // finish only schedules the close, so the record event below is still
                        // posted from this callback.
                        finish();

                        //在这里发个点击的事件，来给现在用户选中hoem页面的线程
                        RecordEditEvent recordEditEvent = new RecordEditEvent();
                        recordEditEvent.recordBean = model;
                        BusProvider.getBus().post(recordEditEvent);

                    }
                }
            });
        }

        // A swipe is passed to the recycler view's own refresh rather than calling reloadData
        // directly.
        binding.swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                binding.recyclerView.onRefresh();
            }
        });

        binding.recyclerView.verticalLayoutManager(this).setAdapter(callRecordAdapter);
        binding.recyclerView.setOnRefreshAndLoadMoreListener(new XRecyclerView.OnRefreshAndLoadMoreListener() {
            @Override
            public void onRefresh() {
                // A refresh reloads the whole list.
                reloadData();
            }

            @Override
            public void onLoadMore(int nextPage) {

            }
        });


        binding.recyclerView.useDefLoadMoreView();
        binding.recyclerView.setRefreshEnabled(true);


        // First load, started once the adapter and listeners are in place.
        reloadData();
    }

    private void reloadData(){
        // The spinner is turned on here as well, since this path is also reached without a swipe.
        binding.swipeRefreshLayout.setRefreshing(true);
        loadPhoneRecord();
    }


    @Override
    protected void initData() {

    }

    private List<CallRecordBean> getAllRecord(){

        return ZDBhelper.getInstance(this).getAllCallRecord();
    }

    private void loadPhoneRecord() {

        // The whole table is read in one call on the io scheduler; a read error reaches onError
        // and is shown as a null list.
        Observable.create(new ObservableOnSubscribe<List<CallRecordBean>>() {
            @Override
            public void subscribe(final ObservableEmitter<List<CallRecordBean>> e) throws Exception {

                e.onNext(getAllRecord());
                e.onComplete();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<List<CallRecordBean>>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(List<CallRecordBean> list) {
                    showDatas(list);
            }
            @Override
            public void onError(Throwable e) {
                showDatas(null);
            }

            @Override
            public void onComplete() {

            }
        });

    }

    private void showDatas(List<CallRecordBean> lists){
        binding.swipeRefreshLayout.setRefreshing(false);
        // A null list (a read error) leaves the previous data shown; an empty one empties the list.
        // The spinner is stopped in either case.
        if(lists!=null){
            callRecordAdapter.setData(lists);
        }
    }

    @Override
    public void onClick(View v) {
    }
}
