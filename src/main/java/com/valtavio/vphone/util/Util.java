/*
 * Stateless static helpers for screens and services: dp-to-pixel conversion, time and duration
 * formatting, phone number cleanup, storage locations and starting activities or services.
 */
package com.valtavio.vphone.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.text.TextUtils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

public class Util {
	
	/**
	 * Adds 0.5 before truncating so positive results round to the nearest pixel; 11 dp at density
	 * 1.5 gives 16.5 + 0.5 and returns 17.
	 */
	public static int dip2px(Context context, float dpValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dpValue * scale + 0.5f);
	}
	
	/**
     * 获取当前时间
     * @return
     */
	public static String getCurrentTime() {  
	       //设置时间格式  
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-ddHH-mm-ss");  
           
        //获取系统时间  
        Date curDate =  new Date(System.currentTimeMillis());  
           
        // This pattern puts no space or colon between day and time, unlike getCurrentTime(long).
        return formatter.format(curDate);  
    } 
	
	 /** yyyy-MM-dd HH:mm:ss **/
    public static String getCurrentTime(long time) {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return formatter.format(new Date(time));
    }

    public static String getHmTime(long time) {
        SimpleDateFormat formatter = new SimpleDateFormat("HH:mm");
        return formatter.format(new Date(time));
    }
	
	/**
	 * 获取没有分隔符或者区号的电话号码
	 * @param phone
	 * @return
	 */
	public static String getRealNumber(String phone){
		if(TextUtils.isEmpty(phone)) return "";
		phone = phone.replaceAll("-","");
		phone = phone.replaceAll(" ","");
		// replace removes every "+86" in the string, not only the leading one.
		if(phone.startsWith("+86")){
			phone = phone.replace("+86", "");
		}
		return phone;
	}

    /**
     * Uses the app's external Downloads directory, creating it if needed, and falls back to the
     * internal cache directory when that is null or still missing.
     */
    public static File getDownloadPath(Context mContext) {
        File file = mContext.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        if (file != null && !file.exists()) {
            file.mkdir();
        }

        if (file != null && !file.exists()) {
            return mContext.getCacheDir();
        } else if (file != null) {
            return file;
        } else {
            return mContext.getCacheDir();
        }
    }
	
	/**
	 * Hours appear only when non-zero: 125 gives "02:05", 3725 gives "01:02:05".
	 */
	public static String getTime(int time) {
		int hours = time / 3600;
		int minutes = (time / 60) % 60;  
		int seconds = time % 60;

		if (hours > 0)
			return String.format("%02d:%02d:%02d", hours, minutes, seconds);  
		else
			return String.format("%02d:%02d", minutes, seconds);
	}

    public static File getWrapperPath(Context mContext, String num) {
        return new File(mContext.getFilesDir(), "wrapper"+num+".dat");
    }
    
    
    /**
     * 页面切换
     * @param target
     */
    public static void startActivity(Activity activity, Class<?> target, boolean isfinish){
    	// Zero resources before and after the start suppress the switch animations.
    	activity.overridePendingTransition(0,0);
    	Intent intent = new Intent(activity, target);
        activity.startActivity(intent);
        activity.overridePendingTransition(0,0);  
        if (isfinish) {
        	activity.finish();
		}
    }    
    
    //service
    public static void startService(Context mContext, Intent intent) {
		// Exceptions are printed and swallowed, so callers are not told the service failed to
		// start.
		try {
			mContext.startService(intent);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
