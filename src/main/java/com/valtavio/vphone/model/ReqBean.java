/*
 * Groups request bodies, one static nested class per call, each a plain holder of public fields.
 * Callers fill the fields and pass the object as the @Body of a VpService or GoodService method.
 * Nothing here checks or defaults a value, so an unset String stays null and an unset int stays 0.
 */
package com.valtavio.vphone.model;

public class ReqBean {

    public static class SmsCodeReqBean {
        public String phone;
        public String type;
    }

    public static class SmsCodeCheckReqBean {
        public String phone;
        public String sms_code;
        public String type;
    }

    public static class RegisterReqBean {
        public String phone;
        public String password;
    }

    public static class FindpwdReqBean {
        public String phone;
        public String password;
    }

    /**
     * The password field here is named pwd, while RegisterReqBean and FindpwdReqBean name it
     * password, so code filling these beans cannot share one field name.
     */
    public static class LoginReqBean {
        public String phone;
        public String pwd;
    }

    public static class UseFreeReqBean {
        public String phone;
        public String token;
    }

    public static class DelUserReqBean {
        public String phone;
        public String token;
    }

    public static class GetUserInfoReqBean {
        public String phone;
    }

    public static class CheckTokenReqBean {
        public String phone;
        public String token;
    }

    /**
     * AdLaunchReqBean, AdReqBean and GoodsListReqBean carry no phone or token, only m1 plus their
     * own fields.
     */
    public static class AdLaunchReqBean {
        public String ad_type;
        public String m1;
    }

    public static class AdReqBean {
        public String m1;
    }

    /**
     * Both paging values are ints and default to 0 when not assigned.
     */
    public static class GoodsListReqBean {
        public int page_index;
        public int page_size;
        public String m1;
    }

    /**
     * Order creation sends user_id and order_conf_id; CheckOrderReqBean drops both and names the
     * order by order_id instead, keeping phone, token and pay_type.
     */
    public static class PayOrderReqBean {
        public String phone;
        public String token;
        public String user_id;
        public String pay_type;
        public String order_conf_id;
    }

    public static class CheckOrderReqBean {
        public String phone;
        public String token;
        public String pay_type;
        public String order_id;
    }

    public static class HelpDetailReqBean {
        public String category_id;
    }

    public static class FeedBackReqBean {
        public String phone;
        public String content;
    }

    /**
     * Carries both new_pwd and old_pwd together with phone and token, all in one body.
     */
    public static class ChangePwdReqBean {
        public String new_pwd;
        public String old_pwd;
        public String phone;
        public String token;
    }
}
