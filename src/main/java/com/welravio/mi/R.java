package com.welravio.mi;

public final class R {
    public static final class attr {
    }
    public static final class drawable {
        public static final int app_icon=0x7f020000;
        public static final int ic_launcher=0x7f020001;
        public static final int unity_static_splash=0x7f020002;
    }
    public static final class id {
        public static final int botlayout=0x7f060000;
        public static final int btn_0_01mibi=0x7f060022;
        public static final int btn_0_05mibi=0x7f060023;
        public static final int btn_0_1mibi=0x7f060024;
        public static final int btn_0_5mibi=0x7f060027;
        public static final int btn_1mibi=0x7f060026;
        public static final int btn_change_debugmode=0x7f060005;
        public static final int btn_change_screen=0x7f060002;
        public static final int btn_exit=0x7f06000f;
        public static final int btn_gam=0x7f06000d;
        public static final int btn_login=0x7f060009;
        public static final int btn_loginstaus=0x7f06000e;
        public static final int btn_moneypayment=0x7f06000c;
        public static final int btn_repeatpay=0x7f06000a;
        public static final int btn_unrepeatpay=0x7f06000b;
        public static final int debugmodelayout=0x7f060003;
        public static final int gam_btn_acceptallmessage=0x7f06001d;
        public static final int gam_btn_acceptallmessage1=0x7f06001e;
        public static final int gam_btn_deleteme=0x7f060012;
        public static final int gam_btn_loadgamefriends=0x7f060019;
        public static final int gam_btn_loadgameinfo=0x7f060010;
        public static final int gam_btn_loadgameme=0x7f060011;
        public static final int gam_btn_loadleaderboard=0x7f060016;
        public static final int gam_btn_messageblock=0x7f060017;
        public static final int gam_btn_sendGameMessage=0x7f06001a;
        public static final int gam_btn_sendinvitemessage=0x7f06001c;
        public static final int gam_btn_share_tomiliao=0x7f06001b;
        public static final int gam_btn_updateme=0x7f060018;
        public static final int gam_btn_updateresult=0x7f060014;
        public static final int gam_btn_updateresults=0x7f060015;
        public static final int gam_btn_useheart=0x7f060013;
        public static final int gam_gridview=0x7f06001f;
        public static final int layout_repeatpay=0x7f060021;
        public static final int layout_unrepeatpay=0x7f060025;
        public static final int lineview=0x7f060006;
        public static final int text_debugmode=0x7f060004;
        public static final int text_screen=0x7f060001;
        public static final int text_setting=0x7f060007;
        public static final int toplayout=0x7f060008;
        public static final int txt_bottext=0x7f060028;
        public static final int txt_title=0x7f060020;
    }
    public static final class layout {
        public static final int activity_main=0x7f030000;
        public static final int gam_layout=0x7f030001;
        public static final int gamlayout=0x7f030002;
        public static final int payment=0x7f030003;
    }
    public static final class string {
        public static final int app_name=0x7f040000;
    }
    public static final class style {
        public static final int AppBaseTheme=0x7f050000;
        public static final int AppTheme=0x7f050001;
        public static final int UnityThemeSelector=0x7f050002;
    }
}
