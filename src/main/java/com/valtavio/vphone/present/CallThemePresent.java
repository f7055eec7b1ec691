/*
 * Builds the list of call themes for the theme screen off the main thread and delivers it to the
 * activity on the main thread. loadLocalCallTheme wraps loadLocalTheme in an Observable that runs
 * on the io scheduler. loadLocalTheme takes the fixed list from initAllTheme and drops entries
 * whose name has no matching entry in the assets folder named theme. The default entry is kept
 * regardless. The activity receives the filtered list, or null if the stream errors.
 */
package com.valtavio.vphone.present;

import com.valtavio.vphone.model.ThemeModel;
import com.valtavio.vphone.ui.CallThemeActivity;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class CallThemePresent {

    public void loadLocalCallTheme(final CallThemeActivity activity) {
        Observable.create(new ObservableOnSubscribe<List<ThemeModel>>() {
            @Override
            public void subscribe(ObservableEmitter<List<ThemeModel>> emitter) throws Exception {
                // Listing assets runs on an io thread. The list is emitted once and then the
                // stream completes, so onNext fires at most once.
                List<ThemeModel> list = loadLocalTheme(activity);
                emitter.onNext(list);
                emitter.onComplete();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<ThemeModel>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(List<ThemeModel> themeModels) {
                        activity.showThemesData(themeModels);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Any error becomes a null list, so showThemesData must accept null as
                        // well as a list that may be shorter than the full set.
                        activity.showThemesData(null);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * 加载资产文件下的风格，即内置风格
     * 与initAllTheme列表比较，过滤掉列表里多余的
     */
    private List<ThemeModel> loadLocalTheme(CallThemeActivity activity) {
        List<ThemeModel> allTheme = initAllTheme();
        List<ThemeModel> removeTheme=new ArrayList<ThemeModel>();
        if(allTheme!=null&&allTheme.size()>0){
            try {
                // Lists the entry names directly under the assets folder named theme. These names
                // are compared with ThemeModel.name, so a model named emui9.zip survives only if
                // an entry with exactly that name is present.
                String[] fileNames = activity.getAssets().list("theme");
                // If the folder has no entries, nothing is filtered and every theme in the list is
                // kept.
                if(fileNames!=null&&fileNames.length>0){
                    boolean find;
                    for(ThemeModel model:allTheme){
                        find=false;
                        for(int i=0;i<fileNames.length;i++){
                            // The default theme matches on its name alone, so it is kept even when
                            // no asset entry has that name.
                            if(model.name.equals("default")||model.name.equals(fileNames[i])){
                                find=true;
                                break;
                            }
                        }
                        if(!find){
                            removeTheme.add(model);
                        }
                    }
                    // Removals are collected first and applied after the loop. Removing from
                    // allTheme while iterating it with for-each would throw
                    // ConcurrentModificationException.
                    if(removeTheme.size()>0){
                        allTheme.removeAll(removeTheme);
                    }
                }

            } catch (Exception e) {
                // A failure while listing assets happens before any removal, so the caller gets
                // the list unfiltered.
                e.printStackTrace();
            }
        }
        return allTheme;
    }


    /**
     * Returns a new mutable list on each call, which loadLocalTheme may shrink with removeAll. Ids
     * start at 0, and path names the same assets folder that loadLocalTheme lists.
     */
    private List<ThemeModel> initAllTheme(){
        List<ThemeModel> callThemes=new ArrayList<>();
        ThemeModel callTheme;

        callTheme=new ThemeModel();
        callTheme.id=0;
        callTheme.path="theme";
        callTheme.name="default";
        callTheme.title="默认主题";
        callTheme.img="default.webp";
        // only the default theme is put in the list
        callThemes.add(callTheme);

        callTheme=new ThemeModel();
        callTheme.id=1;
        callTheme.path="theme";
        callTheme.name="emui9.zip";
        callTheme.title="华为EMUI9.0";
        callTheme.img="emui9.webp";

        callTheme=new ThemeModel();
        callTheme.id=2;
        callTheme.path="theme";
        callTheme.name="emui10.zip";
        callTheme.title="华为EMUI10.0";
        callTheme.img="emui10.png";


        callTheme=new ThemeModel();
        callTheme.id=3;
        callTheme.path="theme";
        callTheme.name="miui10.zip";
        callTheme.title="小米MIUI10.0";
        callTheme.img="miui10.webp";

        callTheme=new ThemeModel();
        callTheme.id=4;
        callTheme.path="theme";
        callTheme.name="funtouch10.zip";
        callTheme.title="Vivo";
        callTheme.img="funtouch10.webp";

        callTheme=new ThemeModel();
        callTheme.id=5;
        callTheme.path="theme";
        callTheme.name="coloros7.zip";
        callTheme.title="OPPO";
        callTheme.img="coloros7.webp";

        return callThemes;
    }

}
