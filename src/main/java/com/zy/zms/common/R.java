package com.zy.zms.common;

public final class R {

    private R() {
    }

    public static final class anim {
        public static final int anc_navigation_fadeout = 2130771984;
        public static final int anc_navigation_standby = 2130771985;

        private anim() {
        }
    }

    public static final class attr {
        public static final int backEnable = 2130968664;
        public static final int backImg = 2130968665;
        public static final int bgColor = 2130968737;
        public static final int recyclerBackgroundColor = 2130969805;
        public static final int recyclerClipToPadding = 2130969806;
        public static final int recyclerPadding = 2130969807;
        public static final int recyclerPaddingBottom = 2130969808;
        public static final int recyclerPaddingLeft = 2130969809;
        public static final int recyclerPaddingRight = 2130969810;
        public static final int recyclerPaddingTop = 2130969811;
        public static final int recyclerScrollbarNone = 2130969812;
        public static final int recyclerScrollbarStyle = 2130969813;
        public static final int rightEnable = 2130969823;
        public static final int rightImg = 2130969824;
        public static final int titleColor = 2130970318;
        public static final int titleText = 2130970327;
        public static final int x_contentLayoutId = 2130970428;
        public static final int x_emptyLayoutId = 2130970429;
        public static final int x_errorLayoutId = 2130970430;
        public static final int x_loadingLayoutId = 2130970431;

        private attr() {
        }
    }

    public static final class color {
        public static final int black = 2131099700;
        public static final int colorAccent = 2131099719;
        public static final int colorPrimaryDark = 2131099721;
        public static final int color_000000 = 2131099723;
        public static final int color_222222 = 2131099725;
        public static final int color_3091D8 = 2131099726;
        public static final int color_5a000000 = 2131099731;
        public static final int color_7f000000 = 2131099733;
        public static final int color_999999 = 2131099736;
        public static final int color_BDBDBD = 2131099739;
        public static final int color_F96B6B = 2131099740;
        public static final int color_e8e8e8 = 2131099745;
        public static final int color_ff000000 = 2131099751;
        public static final int color_ff08080A = 2131099752;
        public static final int color_ff14151A = 2131099753;
        public static final int color_ff1C1F23 = 2131099754;
        public static final int color_ff202127 = 2131099755;
        public static final int color_ff292B36 = 2131099756;
        public static final int color_ff303437 = 2131099757;
        public static final int color_ff304A6B = 2131099758;
        public static final int color_ff363A42 = 2131099759;
        public static final int color_ff363C46 = 2131099760;
        public static final int color_ff3697ff = 2131099761;
        public static final int color_ff57616A = 2131099762;
        public static final int color_ff6D6D6D = 2131099763;
        public static final int color_ffeeeeee = 2131099765;
        public static final int color_fff7f7f7 = 2131099767;
        public static final int color_fff7f8fa = 2131099768;
        public static final int color_ffffffff = 2131099769;
        public static final int selector_grey = 2131100731;
        public static final int selector_grey_night = 2131100732;
        public static final int translucent = 2131100772;
        public static final int white = 2131100881;
        public static final int x_blue = 2131100885;
        public static final int x_green = 2131100886;
        public static final int x_red = 2131100887;
        public static final int x_yellow = 2131100888;

        private color() {
        }
    }

    public static final class drawable {
        public static final int back_black = 2131230869;
        public static final int back_white = 2131230870;
        public static final int button_ripple_background = 2131231030;
        public static final int kms_common_selector_bg = 2131231290;
        public static final int kms_common_selector_night_bg = 2131231291;
        public static final int nav_full_bg = 2131231642;

        private drawable() {
        }
    }

    public static final class id {
        public static final int back = 2131296485;
        public static final int back_img = 2131296488;
        public static final int navbar = 2131298289;
        public static final int progressBar = 2131298380;
        public static final int recyclerView = 2131298426;
        public static final int right = 2131298438;
        public static final int right_img = 2131298450;
        public static final int swipeRefreshLayout = 2131298717;
        public static final int title = 2131298770;
        public static final int tv_msg = 2131298882;

        private id() {
        }
    }

    public static final class layout {
        public static final int basenavbar_full = 2131492948;
        public static final int x_view_footer_load_more_simple = 2131493522;
        public static final int x_view_recycler_content_layout = 2131493523;

        private layout() {
        }
    }

    public static final class mipmap {
        public static final int back = 2131689479;

        private mipmap() {
        }
    }

    public static final class string {
        public static final int app_name = 2131951678;

        private string() {
        }
    }

    public static final class styleable {
        public static final int XRecyclerContentLayout_recyclerBackgroundColor = 0;
        public static final int XRecyclerContentLayout_recyclerClipToPadding = 1;
        public static final int XRecyclerContentLayout_recyclerPadding = 2;
        public static final int XRecyclerContentLayout_recyclerPaddingBottom = 3;
        public static final int XRecyclerContentLayout_recyclerPaddingLeft = 4;
        public static final int XRecyclerContentLayout_recyclerPaddingRight = 5;
        public static final int XRecyclerContentLayout_recyclerPaddingTop = 6;
        public static final int XRecyclerContentLayout_recyclerScrollbarNone = 7;
        public static final int XRecyclerContentLayout_recyclerScrollbarStyle = 8;
        public static final int XStateController_x_contentLayoutId = 0;
        public static final int XStateController_x_emptyLayoutId = 1;
        public static final int XStateController_x_errorLayoutId = 2;
        public static final int XStateController_x_loadingLayoutId = 3;
        public static final int ZNavBar_backEnable = 0;
        public static final int ZNavBar_backImg = 1;
        public static final int ZNavBar_bgColor = 2;
        public static final int ZNavBar_rightEnable = 3;
        public static final int ZNavBar_rightImg = 4;
        public static final int ZNavBar_titleColor = 5;
        public static final int ZNavBar_titleText = 6;
        public static final int[] XRecyclerContentLayout = {2130969805, 2130969806, 2130969807, 2130969808, 2130969809, 2130969810, 2130969811, 2130969812, 2130969813};
        public static final int[] XStateController = {2130970428, 2130970429, 2130970430, 2130970431};
        public static final int[] ZNavBar = {2130968664, 2130968665, 2130968737, 2130969823, 2130969824, 2130970318, 2130970327};

        private styleable() {
        }
    }
}
