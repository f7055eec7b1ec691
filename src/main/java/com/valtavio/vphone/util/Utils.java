/*
 * Formatting and validation helpers: byte sizes become K/M/G text, second counts become
 * zero-padded clock text via NumFormat, and checkMobile tests an 11-digit mobile number.
 */
package com.valtavio.vphone.util;

import java.text.DecimalFormat;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Utils {
    public static String sizeToString(long size){
        // 1536 gives "1.5K"; sizes from 1048576 (1024×1024) show as M, and from 1024 times that as
        // G.
        if(size < 1048576){
            return (new DecimalFormat("0.0")).format(size/1024f) + "K";
        }else if(size < 1024 * 1048576){
            return (new DecimalFormat("0.0")).format(size/1024f/1024f) + "M";
        }else{
            return (new DecimalFormat("0.0")).format(size/1024f/1024f/1024f) + "G";
        }
    }
    
    /**
     * 59 gives "00:59", 3725 gives "01:02:05", 90061 gives "01天01:01:01" with the day count first.
     */
    public static String secondToStr(long second){
    	if (second < 60) {
    		return NumFormat(0L) + ":" + NumFormat(second);
		}else if (second < 60 * 60){
			return NumFormat(second / 60) + ":" + NumFormat(second % 60);
		} else if (second < 60 * 60 * 24) {
			long minute = second / 60;
			return NumFormat(minute / 60) + ":" + NumFormat(minute % 60) + ":" + NumFormat(second % 60);
		}else if (second >= 60 * 60 * 24) {
			long minute = second / 60;
			long hour = minute / 60;
			return NumFormat(hour / 24) + "天" + NumFormat(hour % 24) + ":" + NumFormat(minute % 60) + ":" + NumFormat(second % 60);
		}
    	return "--";
    }
    
    public static String NumFormat(long num){ 
        // Pads only one-character values: 7 becomes "07", 123 stays.
        if(String.valueOf(num).length() < 2) return "0" + num; 
        else return String.valueOf(num); 
    } 
    
    /**
     *  判断手机号是否合法
     * @param phone
     * @return
     */
    public static boolean checkMobile(String phone) {
    	// Exactly 11 digits: 1, then 3 to 9, then eight more.
    	String regex = "^(13[0-9]|14[0-9]|16[0-9]|17[0-9]|15[0-9]|18[0-9]|19[0-9])\\d{8}$";
        Pattern p = Pattern.compile(regex);
        Matcher m = p.matcher(phone);
        return m.matches();
	}
}
