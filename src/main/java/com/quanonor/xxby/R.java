package com.quanonor.xxby;

public final class R {

    public static final class anim {
        public static final int dialog_enter = 2131099648;
        public static final int dialog_exit = 2131099649;
        public static final int fade_in = 2131099650;
        public static final int fade_in_right = 2131099651;
        public static final int fade_out = 2131099652;
        public static final int fade_out_right = 2131099653;
        public static final int grow_from_bottom = 2131099654;
        public static final int in_bottomtotop = 2131099655;
        public static final int in_lefttoright = 2131099656;
        public static final int in_righttoleft = 2131099657;
        public static final int out_lefttoright = 2131099658;
        public static final int out_righttoleft = 2131099659;
        public static final int out_toptobottom = 2131099660;
        public static final int shrink_from_top = 2131099661;
    }

    public static final class attr {
    }

    public static final class dimen {
        public static final int activity_horizontal_margin = 2131230723;
        public static final int activity_vertical_margin = 2131230724;
        public static final int padding_large = 2131230722;
        public static final int padding_medium = 2131230721;
        public static final int padding_small = 2131230720;
    }

    public static final class drawable {
        public static final int breakfast_radiobutton_checked = 2130837505;
        public static final int breakfast_radiobutton_unchecked = 2130837506;
        public static final int btn_yellow_check_bg = 2130837507;
        public static final int coupon_left_red = 2130837508;
        public static final int coupon_right_red = 2130837509;
        public static final int game_icon = 2130837504;
        public static final int loading_corner = 2130837510;
        public static final int loading_progress_rotate = 2130837511;
    }

    public static final class id {
        public static final int activity_user = 2131165186;
        public static final int bar = 2131165187;
        public static final int ivSelect = 2131165189;
        public static final int linearLayout = 2131165184;
        public static final int loading_img = 2131165185;
        public static final int message = 2131165188;
        public static final int name = 2131165191;
        public static final int pop_layout = 2131165195;
        public static final int tvCoupon = 2131165190;
        public static final int tv_des = 2131165192;
        public static final int tv_endTime = 2131165194;
        public static final int tv_startTime = 2131165193;
        public static final int wv_user = 2131165196;
    }

    public static final class layout {
        public static final int activity_user = 2130903041;
        public static final int dialog_loading_layout = 2130903042;
        public static final int item_voucher = 2130903043;
        public static final int leftpopuwindows = 2130903044;
        public static final int splash = 2130903040;
    }

    public static final class mipmap {
        public static final int game_icon = 2130968576;
        public static final int quanonor_loading_dialog = 2130968577;
    }

    public static final class string {
        public static final int app_name = 2131034135;
        public static final int back_alert_content = 2131034137;
        public static final int back_alert_title = 2131034136;
        public static final int camera_select_failed = 2131034127;
        public static final int camera_snap_failed = 2131034128;
        public static final int confirm = 2131034115;
        public static final int datail = 2131034116;
        public static final int game_name = 2131034112;
        public static final int game_res_dir = 2131034113;
        public static final int hello_world = 2131034138;
        public static final int hint = 2131034114;
        public static final int login_no_network = 2131034134;
        public static final int menu_settings = 2131034139;
        public static final int no_storage = 2131034118;
        public static final int quit = 2131034117;
        public static final int share_auth_failed = 2131034132;
        public static final int share_cancelled = 2131034131;
        public static final int share_failed = 2131034130;
        public static final int share_no_picture = 2131034133;
        public static final int share_success = 2131034129;
        public static final int title_activity_splash = 2131034140;
        public static final int update_connect_failed = 2131034125;
        public static final int update_create_file_error = 2131034126;
        public static final int update_download_error = 2131034124;
        public static final int update_msg = 2131034119;
        public static final int update_no_apk = 2131034121;
        public static final int update_prepare_error = 2131034122;
        public static final int update_title = 2131034120;
        public static final int update_url_error = 2131034123;
    }

    public static final class style {
        public static final int AnimationBottomFade = 2131296268;
        public static final int AnimationLeftFade = 2131296266;
        public static final int AnimationPreview = 2131296259;
        public static final int AnimationPreviewRight = 2131296260;
        public static final int AnimationRightFade = 2131296267;
        public static final int AppTheme = 2131296256;
        public static final int Animations_GrowFromBottom = 2131296261;
        public static final int CustomDialog = 2131296262;
        public static final int CustomTitleBarTheme = 2131296257;
        public static final int LoadDialog = 2131296264;
        public static final int MyCheckBox = 2131296265;
        public static final int WindowTitleBackground = 2131296258;
        public static final int dialog = 2131296269;
        public static final int mystyle = 2131296263;
    }
}
