/*
 * Fetches paged goods from the goods service for NbFragment. It passes each page number back with
 * the result, or with null when the request fails.
 */
package com.valtavio.vphone.present;

import com.valtavio.vphone.model.GoodModel;
import com.valtavio.vphone.model.GoodsModel;
import com.valtavio.vphone.model.ReqBean;
import com.valtavio.vphone.net.Api;
import com.valtavio.vphone.ui.fragment.NbFragment;
import com.zy.zms.common.mvp.XPresent;
import com.zy.zms.common.net.ApiSubscriber;
import com.zy.zms.common.net.NetError;
import com.zy.zms.common.net.XApi;

import java.util.ArrayList;
import java.util.List;

public class NbGoodsPresent extends XPresent<NbFragment> {

    /**
     * Each call starts its own request. Repeated calls for the same page are not merged, and
     * results reach showGoodsData in whatever order the requests finish.
     */
    public void loadGoods(int pageNum) {
        ReqBean.GoodsListReqBean reqBean=new ReqBean.GoodsListReqBean();
        reqBean.m1="mym1abc";
        reqBean.page_index=pageNum;
        // The page size is fixed at ten, and pageNum is echoed back in both callbacks below.
        reqBean.page_size=10;

        Api.getGoodService().getGoods(reqBean)
                .compose(XApi.getApiTransformer())
                .compose(XApi.getScheduler())
                .compose(getV().bindToLifecycle())
                .subscribe(new ApiSubscriber<GoodsModel>() {
                    @Override
                    protected void onFail(final NetError error) {
                        // A null model together with the page number is how the fragment learns
                        // that loading this page failed.
                        getV().showGoodsData(pageNum,null);
                    }

                    @Override
                    public void onNext(final GoodsModel data) {
                        getV().showGoodsData(pageNum,data);
                    }
                });
    }

    private List<GoodModel> get99Datas() {
        List<GoodModel> list=new ArrayList<>();
        GoodModel model;
        for (int i=0;i<3;i++){
            model=new GoodModel();
            model.img="https://g-search1.alicdn.com/img/bao/uploaded/i4/imgextra/i1/113221593/O1CN01CXopBA1NddXEU5qiW_!!0-saturn_solar.jpg_250x250.jpg_.webp";
            model.title="9.9包邮短袖T恤女上衣新款夏季半袖体恤特卖亏本清仓处理折扣便宜";
            model.price="9.9";
            model.oriPrice="99";
            model.source="2";
            model.salesVolume="2.1万";
            model.coupon="3.5";
            list.add(model);

            model=new GoodModel();
            model.img="https://g-search1.alicdn.com/img/bao/uploaded/i4/imgextra/i4/1110080027/O1CN01JmEJBL1C4PIEJZLCj_!!0-saturn_solar.jpg_250x250.jpg_.webp";
            model.title="短袖男士t恤9.9元圆领宽松夏季新款男装潮流半袖大码体恤白色衣服";
            model.price="9.9";
            model.oriPrice="88";
            model.salesVolume="2002";
            model.coupon="2";
            list.add(model);

            model=new GoodModel();
            model.img="https://g-search3.alicdn.com/img/bao/uploaded/i4/i4/3086468783/O1CN01lm8uha2EkfFWzI0Tc_!!0-item_pic.jpg_250x250.jpg_.webp";
            model.title="【买3送1】靖江特产猪肉脯肉类肉干网红整箱零食品袋装100g 9.9元";
            model.price="8.9";
            model.oriPrice="56";
            model.salesVolume="1.1万";
            model.coupon="2.5";
            list.add(model);

            model=new GoodModel();
            model.img="https://g-search2.alicdn.com/img/bao/uploaded/i4/i3/2959030064/O1CN01gmwosK1CLLx00VLUg_!!2959030064-0-lubanu-s.jpg_250x250.jpg_.webp";
            model.title="【第2件9.9】山拐那麻辣鱿鱼须香辣大袋即食丝仔好吃的零食排行榜";
            model.price="8.9";
            model.oriPrice="56";
            model.salesVolume="1.6万";
            model.coupon="2.5";
            list.add(model);
        }

        return list;
    }

}
