package com.valnoria.rbzotob2b;

public final class R {

    public static final class color {
        public static int AC_161616 = 2131034112;
        public static int AC_373737 = 2131034113;
        public static int AC_6F6F6F = 2131034114;
        public static int AC_A6A6A6 = 2131034115;
        public static int AC_BCBCBC = 2131034116;
        public static int AC_DDDDDD = 2131034117;
        public static int AC_E6E6E6 = 2131034118;
        public static int AC_EFEFEF = 2131034119;
        public static int AC_F6F6F6 = 2131034120;
        public static int AC_FCFCFC = 2131034121;
        public static int AppAccent = 2131034122;
        public static int AppDivider = 2131034123;
        public static int AppIcons = 2131034124;
        public static int AppPrimaryBg = 2131034125;
        public static int AppPrimaryBg_Dark = 2131034126;
        public static int AppPrimaryBg_Light = 2131034127;
        public static int AppPrimary_Light = 2131034128;
        public static int AppPrimary_Text = 2131034129;
        public static int AppSecondaryBg = 2131034130;
        public static int AppSecondaryBg_Dark = 2131034131;
        public static int AppSecondaryBg_Light = 2131034132;
        public static int AppSecondary_Text = 2131034133;
        public static int App_Primary = 2131034134;
        public static int App_Primary_Dark = 2131034135;
        public static int App_Primary_Light = 2131034136;
        public static int App_Secondary_Dark = 2131034137;
        public static int App_Secondary_Dark_Bg = 2131034138;
        public static int App_Secondary_Light = 2131034139;
        public static int App_Secondary_Light_Bg = 2131034140;
        public static int ColorPrimary = 2131034141;
        public static int ColorPrimaryDark = 2131034142;
        public static int accent = 2131034168;
        public static int app_background = 2131034173;
        public static int background = 2131034174;
        public static int black = 2131034179;
        public static int blue = 2131034180;
        public static int button_backcolor = 2131034187;
        public static int counter_text_bg = 2131034196;
        public static int counter_text_color = 2131034197;
        public static int divider = 2131034240;
        public static int holo_blue_dark = 2131034247;
        public static int ic_launcher_background = 2131034248;
        public static int icons = 2131034249;
        public static int launcher_background = 2131034250;
        public static int list_background = 2131034251;
        public static int list_background_pressed = 2131034252;
        public static int list_divider = 2131034253;
        public static int list_item_title = 2131034254;
        public static int menubg = 2131034854;
        public static int primary = 2131034912;
        public static int primary_dark = 2131034913;
        public static int primary_last = 2131034916;
        public static int primary_light = 2131034917;
        public static int primary_light_last = 2131034918;
        public static int primary_text = 2131034921;
        public static int secondary_dark__bg_last = 2131034928;
        public static int secondary_dark_last = 2131034929;
        public static int secondary_light_bg_last = 2131034930;
        public static int secondary_light_last = 2131034931;
        public static int secondary_text = 2131034932;
        public static int view_divider_color = 2131034945;
        public static int view_divider_color_2 = 2131034946;
        public static int white = 2131034947;

        private color() {
        }
    }

    public static final class dimen {
        public static int activity_horizontal_margin = 2131099729;
        public static int activity_vertical_margin = 2131099730;
        public static int navigation_drawer_width = 2131100430;

        private dimen() {
        }
    }

    public static final class drawable {
        public static int cari_red_icon = 2131165313;
        public static int drw_button = 2131165319;
        public static int drw_editext = 2131165320;
        public static int drw_editext_2 = 2131165321;
        public static int drw_gradiant = 2131165322;
        public static int drw_toast = 2131165323;
        public static int drw_toast_error = 2131165324;
        public static int drw_toast_inf = 2131165325;
        public static int lock_red_icon = 2131165345;
        public static int person_red_icon = 2131165418;
        public static int user_profile_image_background = 2131165422;
        public static int wall = 2131165423;

        private drawable() {
        }
    }

    public static final class id {
        public static int button_login = 2131230809;
        public static int check_browser = 2131230818;
        public static int edittext_customerCode = 2131230872;
        public static int edittext_password = 2131230873;
        public static int edittext_userCode = 2131230874;
        public static int login_title = 2131230938;
        public static int user_profile_photo = 2131231167;
        public static int webview = 2131231175;

        private id() {
        }
    }

    public static final class layout {
        public static int activity_browser = 2131427356;
        public static int activity_login3 = 2131427357;

        private layout() {
        }
    }

    public static final class mipmap {
        public static int ic_launcher = 2131558400;
        public static int ic_launcher_background = 2131558401;
        public static int ic_launcher_foreground = 2131558402;
        public static int ic_launcher_monochrome = 2131558403;

        private mipmap() {
        }
    }

    public static final class string {
        public static int app_name = 2131689500;
        public static int attention = 2131689502;
        public static int cancel = 2131689516;
        public static int client_code = 2131689521;
        public static int close = 2131689522;
        public static int current_code = 2131689523;
        public static int defaultContentDescription = 2131689524;
        public static int exit = 2131689527;
        public static int exit_question = 2131689528;
        public static int i_want_to_continue_at_my_browser = 2131689533;
        public static int loading = 2131689536;
        public static int logging_in = 2131689537;
        public static int login = 2131689538;
        public static int login_blank_area = 2131689539;
        public static int login_error = 2131689540;
        public static int login_failed = 2131689541;
        public static int no = 2131689642;
        public static int no_connection = 2131689643;
        public static int ok = 2131689644;
        public static int one = 2131689645;
        public static int password = 2131689646;
        public static int password_cant_be_empty = 2131689647;
        public static int processing = 2131689653;
        public static int salesman = 2131689654;
        public static int tr_customer = 2131689662;
        public static int usercode = 2131689663;
        public static int usercode_cant_be_empty = 2131689664;
        public static int yes = 2131689665;
        public static int zero = 2131689666;

        private string() {
        }
    }

    public static final class style {
        public static int AppTheme = 2131755019;
        public static int button_style = 2131756135;
        public static int edit_text_style = 2131756136;
        public static int header_text_style = 2131756137;

        private style() {
        }
    }

    private R() {
    }
}
