/*
 * Drives the profile tab, showing either the logged-in user's number and membership line or a
 * login prompt. The layout reaches the public click handlers through the binding's fragment
 * variable. setUser runs on init and again whenever RefreshLiveData posts "UserInfo". The share
 * handler opens ShareDialog and dispatches the choice to a WeChat share or the system SMS
 * composer.
 */
package com.valtavio.vphone.ui.fragment

import android.content.Intent
import android.net.Uri
import android.view.View
import com.valtavio.vphone.R
import com.valtavio.vphone.WebActivity
import com.valtavio.vphone.ZApplication
import com.valtavio.vphone.base.BaseFragment
import com.valtavio.vphone.databinding.FragmentMineBinding
import com.valtavio.vphone.type.RefreshLiveData
import com.valtavio.vphone.ui.AboutActivity
import com.valtavio.vphone.ui.ChangepwdActivity
import com.valtavio.vphone.ui.FeedBackActivity
import com.valtavio.vphone.ui.LoginActivity
import com.valtavio.vphone.ui.view.ShareDialog
import com.valtavio.vphone.util.user.LoginUtil
import com.valtavio.vphone.wxapi.WXShareManager
import com.tzh.mylibrary.livedata.observeNoBack
import com.zy.zms.common.tinyimageloader.BitmapUtils

/**
 * 我的页面fragment
 */
class MineFragment : BaseFragment<FragmentMineBinding>(R.layout.fragment_mine) {

    override fun onInitView() {
        // This must be set before any click in the layout can reach login, share and the other
        // handlers.
        binding.fragment = this //设置监听
        setUser()
        //更新用户信息
        observeNoBack(RefreshLiveData.instance,this){
            // Other event strings on the shared RefreshLiveData are ignored here.
            if ("UserInfo" == it){
                setUser()
            }
        }
    }
    //点击登录
    fun login(){
        LoginActivity.start(mContext)
    }
    //设置用户信息
    private fun setUser() {
        if (LoginUtil.isLogin()){
            val userVip = LoginUtil.getUserVip()
            binding.userinfoLayout.visibility = View.VISIBLE
            binding.loginLayout.visibility = View.GONE
            binding.userName.text = userVip.mobile
            // is_vip equal to 1 shows vip_name and expires_at joined by a colon, for example
            // "name:date", and any other value shows the ordinary-user label.
            if (userVip.is_vip == 1){
                binding.userTime.text = userVip.vip_name + ":" + userVip.expires_at
            }else{
                binding.userTime.text = "普通用户"
            }
        }else{
            binding.userinfoLayout.visibility = View.GONE
            binding.loginLayout.visibility = View.VISIBLE
        }
    }

    //点击帮助中心
    fun tutorials() {
        val url = "https://article.appsite.example/h5/#/detail?id=86"
        WebActivity.start(mContext,url,"帮助中心")
    }
    //点击密码修改
    fun changePassword() {
        startActivity(Intent(mContext, ChangepwdActivity::class.java))
    }
    //点击联系客服
    fun keFu(){
        //固定跳转 ctype=26 ctoken=用户登录的token
        val url = "https://api.appsite.example/gochat?ctype=26&ctoken=${LoginUtil.getToken()}"
        // The chat URL carries whatever LoginUtil.getToken returns in its query.
        WebActivity.start(mContext,url)
    }
    //点击关于我们
    fun about(){
        startActivity(Intent(mContext, AboutActivity::class.java))
    }
    //点击分享给好友
    fun share(){
        val shareDialog = ShareDialog(mContext)
        shareDialog.setClicklistener(object : ShareDialog.ClickListener{
            override fun doCancel() {
                shareDialog.dismiss()
            }
            override fun doShare(index: Int) {
                //分享 1微信好友 2微信朋友圈 3短信
                when(index){
                    // WXHY maps to isTimeline false for a friend chat, and WXPYQ maps to true for
                    // the timeline.
                    ShareDialog.WXHY -> shareToWX(false)
                    ShareDialog.WXPYQ -> shareToWX(true)
                    ShareDialog.XTDX -> {
                        // The SMS text ends with share_addr from the app config.
                        val share_addr = ZApplication.getProcess()!!.appConfig.share_addr
                        sendSMS("想让明星、领导给您打电话或者发短信吗？内容您自己设定哦！免费使用赶快尝试吧！$share_addr")
                    }
                }
                // The dialog closes after every choice, including an index that matches no branch.
                shareDialog.dismiss()
            }
        })
        shareDialog.show()
    }
    //反馈建议
    fun feedBack() {
        startActivity(Intent(mContext, FeedBackActivity::class.java))
    }
    //隐私政策 ?type=3&appid=你的应用ID
    fun privacyPolicy() {
        val url = "https://article.appsite.example/h5/#/detail?type=3&appid=26"
        WebActivity.start(mContext,url)
    }
    /**
     * 分享到微信 isTimeline false微信好友 true微信朋友圈
     */
    internal fun shareToWX(isTimeline: Boolean) {
        // The ?. chain turns a missing process or config into a null address, which is passed to
        // shareUrlToWX unchanged.
        val share_addr = ZApplication.getProcess()?.appConfig?.share_addr
        val shareManager = WXShareManager.getInstance(context)
        shareManager.shareUrlToWX(
            isTimeline,
            share_addr,
            BitmapUtils.drawableToBitmap(mContext.resources.getDrawable(R.drawable.appicon)),
            "模拟任何人来电话和信息！",
            "想让明星、领导给您打电话或者发短信吗？内容您自己设定哦！免费使用赶快尝试吧！"
        )
    }
    /**
     * 调用系统短信应用发送短信
     * @param msg 短信内容
     */
    fun sendSMS(msg : String) {
        // "smsto:" with no number opens the composer with no recipient, so the user picks one, and
        // sms_body prefills the text.
        val uri = Uri.parse("smsto:");
        val intent = Intent(Intent.ACTION_SENDTO,uri);
        intent.putExtra("sms_body",msg);
        startActivity(intent)
    }
}
