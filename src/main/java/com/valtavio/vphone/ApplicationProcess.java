package com.valtavio.vphone;

import android.app.Application;

import com.valtavio.vphone.model.AppConfig;
import com.valtavio.vphone.model.AudioInfo;
import com.valtavio.vphone.model.UserModel;
import com.valtavio.vphone.present.CommonPresent;
import com.valtavio.vphone.util.user.LoginUtil;
import com.zy.zms.common.utils.SpUtils;

import java.util.List;

/**
 * The process-wide session: the app's fixed config and the user logged in through the older API
 * (reloaded from the saved phone and token at each {@link #init()}).
 */
public class ApplicationProcess {
    private final Application mApplication;
    private final AppConfig mAppConfig = new AppConfig();
    private boolean mLogin;
    private UserModel.User mLoginUser;
    private List<AudioInfo> mAudios;

    public ApplicationProcess(Application application) {
        mApplication = application;
    }

    public void init() {
        new CommonPresent().refreshUserInfo();
    }

    public AppConfig getAppConfig() {
        return mAppConfig;
    }

    public void setLogin(boolean login) {
        mLogin = login;
    }

    public UserModel.User getLoginUser() {
        return mLoginUser;
    }

    public void setLoginUser(UserModel.User user) {
        mLoginUser = user;
    }

    /** The phone's audio files, as AudioInfoLoadTask last loaded them (null before). */
    public List<AudioInfo> getAudios() {
        return mAudios;
    }

    public void setAudios(List<AudioInfo> audios) {
        mAudios = audios;
    }

    /** Ends the session of both APIs: the token and VIP state, and the older login's saved token. */
    public void logout() {
        LoginUtil.INSTANCE.logOut(mApplication);
        SpUtils.getInstance().putStringSP("token", "");
        mLogin = false;
        mLoginUser = null;
    }
}
