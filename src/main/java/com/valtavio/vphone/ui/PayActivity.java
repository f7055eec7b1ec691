/*
 * Runs a payment screen for one item passed in the "payinfo" extra: it shows the price and title,
 * lets the user pick Alipay or WeChat, and drives the order through the presenter and the chosen
 * payment SDK. Pressing pay_btn calls startPay, which shows the loading dialog and asks PayPresent
 * to create an order of type "1" or "2"; showAliPayOrder then launches alipayV2 or wxPay with the
 * order's pay_resp. A successful Alipay result from mHandler, or a PayEvent with errCode 0, leads
 * to checkAliPayOrder, whose outcome showAliPayOrderResult reports. The dialog, curAliOrder and
 * curPayType are shared across these steps, so startPay must run before any of the later ones.
 */
package com.valtavio.vphone.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.blankj.rxbus.RxBus;
import com.valtavio.vphone.R;
import com.valtavio.vphone.ZApplication;
import com.valtavio.vphone.base.AppBaseActivity;
import com.valtavio.vphone.databinding.ActivityPayBinding;
import com.valtavio.vphone.model.BaseModel;
import com.valtavio.vphone.model.OrderModel;
import com.valtavio.vphone.model.PayModel;
import com.valtavio.vphone.model.PayResult;
import com.valtavio.vphone.model.UserModel;
import com.valtavio.vphone.present.PayPresent;
import com.valtavio.vphone.ui.event.PayEvent;
import com.valtavio.vphone.ui.view.ProgressDialogUtil;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.analytics.MobclickAgent;
import com.zy.zms.common.event.BusProvider;
import com.zy.zms.common.kit.Kits;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class PayActivity extends AppBaseActivity<ActivityPayBinding> implements View.OnClickListener{


    public static final String RSA2_PRIVATE = "";
    public static final String RSA_PRIVATE = "";

    /**
     * Message codes for mHandler; only SDK_PAY_FLAG is posted by the code here.
     */
    private static final int SDK_PAY_FLAG = 1;
    private static final int SDK_AUTH_FLAG = 2;

    /**
     * Login user read in initView and handed to each checkAliPayOrder call.
     */
    UserModel.User user;

    PayPresent present;

    PayModel.DataBean payinfo;

    /**
     * Loading dialog created in startPay; the handler, the PayEvent callback, wxPay and the show
     * methods dismiss it directly, so they rely on startPay having created it.
     */
    Dialog dialog;

    /**
     * Creates the presenter on first use and returns the same one afterwards.
     */
    public PayPresent getP() {
        if(present==null){
            present = new PayPresent();
        }
        return present;
    }


    public PayActivity() {
        super(R.layout.activity_pay);
    }

    @Override
    protected void initView() {

        binding.alipayLayout.setOnClickListener(this);
        binding.weixinpayLayout.setOnClickListener(this);

        binding.payRadioAlipay.setOnClickListener(this);
        binding.payRadioWeixin.setOnClickListener(this);

        binding.payBtn.setOnClickListener(this);

        user =ZApplication.Companion.getProcess().getLoginUser();
        payinfo= (PayModel.DataBean) getIntent().getSerializableExtra("payinfo");
        if(payinfo!=null){
            // The price is divided by 100 and shown with two decimals; for example 1990 becomes
            // "19.90".
            String priceText = String.format("%.2f",payinfo.getPrice()/100f);
            binding.payPrice.setText("￥ "+priceText);//支付页面显示的价格+说明必须注意格式型
            binding.payDesc.setText(payinfo.getTitle());
        }

        // A non-zero errCode ends the payment with the event's message; zero asks the server to
        // confirm the current order as type "2", using the order id from curAliOrder set in
        // showAliPayOrder.
        BusProvider.getBus().subscribe(this, new RxBus.Callback<PayEvent>() {
            @Override
            public void onEvent(PayEvent payEvent) {

                if(payEvent.errCode!=0){
                    dialog.dismiss();
                    showAlert(PayActivity.this,payEvent.msg);
                }else{
                    getP().checkAliPayOrder(PayActivity.this,curAliOrder.getData().getOrder_id(),"2",user);
                }
            }
        });

    }


    /**
     * Last order passed to showAliPayOrder; its id is what checkAliPayOrder confirms.
     */
    private OrderModel curAliOrder;
    /**
     * 1 for Alipay, 2 for WeChat; set in startPay and again from the order's pay_type, and read
     * only for the analytics type field.
     */
    private int curPayType;
    /**
     * Created on the main thread while the activity is constructed, so the no-argument Handler
     * posts to the main looper and the SDK result from the pay thread is handled on the UI thread.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    /**
                     * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                     */
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                    // Only status "9000" goes on to a server check, with type "1"; every other
                    // status fails here without contacting the server.
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
                        //这里提交数据就好了
                        getP().checkAliPayOrder(PayActivity.this,curAliOrder.getData().getOrder_id(),"1",user);
                    } else {
                        // 该笔订单真实的支付结果，需要依赖服务端的异步通知。
                        dialog.dismiss();
                        showAlert(PayActivity.this,"支付失败");
                    }
                    break;
                }
                // Auth results and any unknown code only close the dialog.
                case SDK_AUTH_FLAG: {
                    dialog.dismiss();
                    break;
                }
                default:
                    dialog.dismiss();
                    break;
            }
        }
    };
    /**
     * 支付宝支付业务
     *
     */
    public void alipayV2(final String orderInfo) {


        // payV2 blocks until the Alipay flow ends, so it runs on its own thread and hands the
        // result map back through mHandler. A null result posts nothing, leaving the dialog open.
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(PayActivity.this);
                Map<String, String> result = alipay.payV2(orderInfo, true);
                if(result!=null){
                    Log.i("msp", result.toString());
                    Message msg = new Message();
                    msg.what = SDK_PAY_FLAG;
                    msg.obj = result;
                    mHandler.sendMessage(msg);
                }
            }
        };

        // 必须异步调用
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }
    private void wxPay(String rawDes){
        try {

            // rawDes is the order's pay_resp JSON. If any key read below is missing, no request is
            // sent, the dialog closes and the payment is shown as failed.
            JSONObject jObject = new JSONObject(rawDes);
            IWXAPI msgApi = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID", true);
            PayReq request = new PayReq();
            request.appId = jObject.getString("appid");
            request.partnerId = jObject.getString("partnerid");
            request.prepayId= jObject.getString("prepayid");
            request.nonceStr= jObject.getString("noncestr");
            request.timeStamp= jObject.getString("timestamp");
            // The package value is read from the key "wx_package", not "package".
            request.packageValue =  jObject.getString("wx_package");
            request.sign= jObject.getString("sign");
            request.extData= "";
            // sendReq only hands the request to WeChat; nothing here waits for the outcome, and
            // the dialog stays up until a later callback closes it.
            msgApi.sendReq(request);

        } catch (JSONException e) {
            e.printStackTrace();
            dialog.dismiss();
            showAlert(PayActivity.this,"支付失败");
        }
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onClick(View view) {
        // Each row and its radio button act together, and after any of these clicks exactly one of
        // the two radios is checked.
        switch (view.getId()){

            case R.id.alipay_layout:
            case R.id.pay_radio_alipay:
                if(!binding.payRadioAlipay.isChecked()){
                    binding.payRadioAlipay.setChecked(true);
                }
                binding.payRadioWeixin.setChecked(false);
                break;
            case R.id.weixinpay_layout:
            case R.id.pay_radio_weixin:
                if(!binding.payRadioWeixin.isChecked()){
                    binding.payRadioWeixin.setChecked(true);
                }
                binding.payRadioAlipay.setChecked(false);
                break;
            case R.id.pay_btn:
                startPay();
                break;
        }
    }


    private void startPay() {
        //提交数据 并且显示 dialog
        dialog = ProgressDialogUtil.showDialogForLoading(this, "正在等待支付...");

        // Type "1" only when the Alipay radio is checked; any other state, including neither
        // checked, creates a WeChat order "2".
        if(binding.payRadioAlipay.isChecked()){
            curPayType=1;
            // The item id is sent as a string along with the current login user.
            getP().createAliPayOrder(this,payinfo.getId()+"","1", ZApplication.Companion.getProcess().getLoginUser());
        }else{
            curPayType=2;
            getP().createAliPayOrder(this,payinfo.getId()+"","2", ZApplication.Companion.getProcess().getLoginUser());
        }

        // The pay_start event is logged as soon as the order request is made, before any order or
        // payment result exists.
        Map<String,Object> map= new HashMap<>();
        map.put("phone",ZApplication.Companion.getProcess().getLoginUser().getPhone());
        map.put("price",payinfo.getPrice());
        map.put("type",curPayType==1?"支付宝":"微信");
        map.put("time", Kits.Date.getYmdhmsS(System.currentTimeMillis()));
        MobclickAgent.onEventObject(PayActivity.this,"pay_start",map);

    }

    public void showAliPayOrder(OrderModel orderModel) {

        // The order is stored before the check, so a failed creation leaves curAliOrder null or
        // without data.
        curAliOrder = orderModel;
        if(orderModel==null || orderModel.getData()==null){
            Toast.makeText(this,"支付失败",Toast.LENGTH_SHORT).show();
            dialog.dismiss();
            return;
        }

        // The server's pay_type, not the radio state, picks the SDK: "1" goes to alipayV2, any
        // other value to wxPay, and curPayType is reset to match.
        if(orderModel.getData().getPay_type().equals("1")){
            curPayType=1;
            alipayV2(orderModel.getData().getPay_resp());
        }else{
            curPayType=2;
            wxPay(orderModel.getData().getPay_resp());
        }
    }

    /**
     * The dialog is dismissed on both outcomes. Only code 0 finishes the screen, once its alert is
     * closed; on failure the user stays and can pay again.
     */
    public void showAliPayOrderResult(BaseModel baseModel) {
        dialog.dismiss();
        // A null model counts as failure, like any non-zero code.
        if(baseModel!=null && baseModel.getCode()==0){
            //提示用户支付成功了
            showAlert(PayActivity.this,"支付成功", d -> finish());

            // pay_success is logged only on confirmed success, with the same fields as pay_start.
            Map<String,Object> map= new HashMap<>();
            map.put("phone",ZApplication.Companion.getProcess().getLoginUser().getPhone());
            map.put("price",payinfo.getPrice());
            map.put("type",curPayType==1?"支付宝":"微信");
            map.put("time",Kits.Date.getYmdhmsS(System.currentTimeMillis()));
            MobclickAgent.onEventObject(PayActivity.this,"pay_success",map);
        }else{
            showAlert(PayActivity.this,"支付失败");
        }
    }

    @Override
    protected void onDestroy() {
        // Closing a dialog that is still showing keeps it from outliving the activity's window.
        if(dialog!=null && dialog.isShowing()){
            dialog.dismiss();
        }
        super.onDestroy();
    }

    private static void showAlert(Context context,String title) {

        showAlert(context, title, null);
    }
    /**
     * The positive button has no listener and only closes the alert; onDismiss, when given, runs
     * however the alert is closed.
     */
    private static void showAlert(Context context, String info, DialogInterface.OnDismissListener onDismiss) {

        new AlertDialog.Builder(context).setMessage(info)
                .setPositiveButton("确定", null).setOnDismissListener(onDismiss).show();
    }
}
