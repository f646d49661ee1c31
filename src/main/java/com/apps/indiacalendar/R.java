package com.apps.indiacalendar;

public final class R {
    private R() {}

    public static final class array {
        private array() {}

        public static int planets_array = 2130903040;
        public static int theme_array = 2130903041;
    }

    public static final class bool {
        private bool() {}

        public static int isTablet = 2131034117;
    }

    public static final class color {
        private color() {}

        public static int brightGreen = 2131099681;
        public static int colorAccent = 2131099700;
        public static int colorPrimary1 = 2131099701;
        public static int counter_text_bg = 2131099713;
        public static int counter_text_color = 2131099714;
        public static int ic_launcher_background = 2131099763;
        public static int list_background_pressed = 2131099764;
        public static int list_divider = 2131099765;
        public static int list_item_title = 2131099766;
        public static int white = 2131100446;
    }

    public static final class dimen {
        private dimen() {}

        public static int activity_horizontal_margin = 2131165265;
        public static int activity_vertical_margin = 2131165266;
        public static int fab_margin = 2131165332;
        public static int nav_drawer_width = 2131165969;
        public static int sliding_menu_width = 2131165985;
    }

    public static final class drawable {
        private drawable() {}

        public static int aaa = 2131230760;
        public static int appwidget_dark_bg = 2131230843;
        public static int border1 = 2131230846;
        public static int border2 = 2131230847;
        public static int calendar_cel_selectl = 2131230856;
        public static int close_icon = 2131230857;
        public static int delete = 2131230877;
        public static int fav = 2131230883;
        public static int news = 2131230967;
        public static int round_button = 2131230983;
        public static int round_edit_text = 2131230984;
        public static int share = 2131230985;
        public static int ssrr = 2131230986;
        public static int sstt = 2131230987;
        public static int star = 2131230988;
        public static int transparent = 2131230992;
        public static int try2 = 2131230993;
        public static int try21 = 2131230994;
        public static int try3 = 2131230995;
    }

    public static final class id {
        private id() {}

        public static int about = 2131296270;
        public static int about_content = 2131296271;
        public static int about_ok = 2131296272;
        public static int about_theme = 2131296273;
        public static int about_up = 2131296274;
        public static int adView = 2131296329;
        public static int adView1 = 2131296330;
        public static int adView2 = 2131296331;
        public static int adView3 = 2131296332;
        public static int ad_free = 2131296333;
        public static int all_fragment = 2131296340;
        public static int all_holidays_content = 2131296341;
        public static int all_holidays_top = 2131296342;
        public static int box1 = 2131296360;
        public static int calItems = 2131296367;
        public static int calender_all = 2131296368;
        public static int cancelPop = 2131296369;
        public static int container_frame = 2131296391;
        public static int content_frame = 2131296394;
        public static int content_overlay = 2131296395;
        public static int countries = 2131296400;
        public static int dark_btn = 2131296406;
        public static int date = 2131296407;
        public static int del = 2131296413;
        public static int detail = 2131296420;
        public static int display_tabs = 2131296428;
        public static int drawer_layout = 2131296435;
        public static int exit = 2131296451;
        public static int fav = 2131296456;
        public static int fav_content = 2131296457;
        public static int fav_id = 2131296458;
        public static int favs_id = 2131296459;
        public static int fri = 2131296474;
        public static int gridview = 2131296481;
        public static int header = 2131296484;
        public static int holi = 2131296488;
        public static int holiday_app = 2131296489;
        public static int holiday_content = 2131296490;
        public static int holiholi = 2131296491;
        public static int itemx = 2131296508;
        public static int label = 2131296511;
        public static int left_drawer = 2131296516;
        public static int light_btn = 2131296519;
        public static int like = 2131296520;
        public static int line1 = 2131296521;
        public static int line2 = 2131296522;
        public static int listView = 2131296527;
        public static int listview_background_shape = 2131296529;
        public static int maine_theme = 2131296531;
        public static int manage_text = 2131296532;
        public static int menu_item_share = 2131296559;
        public static int mon = 2131296564;
        public static int news_fragment = 2131296604;
        public static int notificationImage = 2131296608;
        public static int notificationText = 2131296609;
        public static int notificationTop = 2131296610;
        public static int notification_close = 2131296612;
        public static int notification_detail = 2131296613;
        public static int notification_popup = 2131296616;
        public static int notification_share = 2131296617;
        public static int pager = 2131296640;
        public static int planets_spinner = 2131296652;
        public static int planets_text = 2131296653;
        public static int popup = 2131296654;
        public static int project_url = 2131296660;
        public static int puTitle = 2131296661;
        public static int red_btn = 2131296665;
        public static int refref = 2131296666;
        public static int relative_layout = 2131296667;
        public static int rowTextView = 2131296675;
        public static int sat = 2131296677;
        public static int scrollView = 2131296686;
        public static int scrollView1 = 2131296687;
        public static int scrollView2 = 2131296688;
        public static int scrollViewx = 2131296689;
        public static int scrollViewy = 2131296690;
        public static int sun = 2131296739;
        public static int sync_button = 2131296740;
        public static int table_header = 2131296742;
        public static int tabs = 2131296743;
        public static int textView = 2131296764;
        public static int theme_child = 2131296774;
        public static int theme_ok = 2131296775;
        public static int theme_spinner = 2131296776;
        public static int theme_text = 2131296777;
        public static int theme_top = 2131296778;
        public static int thu = 2131296779;
        public static int titleButon = 2131296782;
        public static int titleEditText = 2131296784;
        public static int title_months = 2131296785;
        public static int today_detail = 2131296787;
        public static int today_fragment = 2131296788;
        public static int today_top = 2131296789;
        public static int toolbar = 2131296791;
        public static int tue = 2131296806;
        public static int upcoming_text = 2131296811;
        public static int vrat_katha_detail = 2131296820;
        public static int vrat_katha_image = 2131296821;
        public static int vrat_katha_top = 2131296822;
        public static int wed = 2131296823;
        public static int words = 2131296828;
    }

    public static final class layout {
        private layout() {}

        public static int about = 2131492892;
        public static int activity_all_holidays = 2131492893;
        public static int activity_main = 2131492894;
        public static int activity_notification = 2131492895;
        public static int activity_today = 2131492896;
        public static int calendar = 2131492900;
        public static int calendar_item = 2131492901;
        public static int favorite = 2131492918;
        public static int fragment_home = 2131492919;
        public static int fragment_page_layout = 2131492920;
        public static int manage = 2131492928;
        public static int my_spinner = 2131492976;
        public static int popup_layout = 2131492993;
        public static int popup_layout_template = 2131492994;
        public static int row = 2131492995;
        public static int simplerow = 2131493000;
        public static int theme = 2131493002;
        public static int toolbar = 2131493003;
        public static int var_vrat_katha = 2131493004;
        public static int widget = 2131493005;
    }

    public static final class menu {
        private menu() {}

        public static int activity_menu = 2131623936;
    }

    public static final class mipmap {
        private mipmap() {}

        public static int ic_launcher = 2131689472;
        public static int ic_launcher_background = 2131689473;
        public static int ic_launcher_foreground = 2131689474;
        public static int ic_launcher_round = 2131689475;
    }

    public static final class string {
        private string() {}

        public static int about_author_email = 2131886107;
        public static int about_fav = 2131886108;
        public static int about_hol = 2131886109;
        public static int about_label = 2131886110;
        public static int about_project_url = 2131886111;
        public static int about_theme = 2131886112;
        public static int about_title = 2131886113;
        public static int about_version = 2131886114;
        public static int action_search = 2131886115;
        public static int action_settings = 2131886116;
        public static int ad_free_label = 2131886117;
        public static int app_name = 2131886121;
        public static int close_fav = 2131886140;
        public static int close_pop = 2131886141;
        public static int delete_rec = 2131886161;
        public static int drawer_close = 2131886162;
        public static int drawer_open = 2131886163;
        public static int exit_label = 2131886166;
        public static int favorite_label = 2131886173;
        public static int font_label = 2131886175;
        public static int like_label = 2131886180;
        public static int msg_new = 2131886219;
        public static int nav_item_about_desc = 2131886285;
        public static int nav_item_calendar_desc = 2131886286;
        public static int nav_item_friends = 2131886287;
        public static int nav_item_home = 2131886288;
        public static int nav_item_manage_desc = 2131886289;
        public static int nav_item_notifications = 2131886290;
        public static int note_label = 2131886291;
        public static int play_msg = 2131886308;
        public static int save_pop = 2131886316;
        public static int share_label = 2131886321;
        public static int space1 = 2131886324;
        public static int the_fav = 2131886326;
        public static int the_hol = 2131886327;
        public static int theme_label = 2131886328;
        public static int title_home = 2131886329;
        public static int title_manage = 2131886330;
        public static int title_messages = 2131886331;
        public static int up_url = 2131886332;
    }

    public static final class style {
        private style() {}

        public static int ActionBarThemeOverlay = 2131951616;
        public static int CustomSpinnerStyle = 2131951907;
        public static int MainTheme = 2131951908;
        public static int PopupListStyle = 2131951943;
        public static int SplashScreen = 2131952023;
        public static int myTabTextStyle = 2131952755;
        public static int tab_bar = 2131952756;
    }

    public static final class xml {
        private xml() {}

        public static int filepaths = 2132082688;
        public static int widget_provider = 2132082691;
    }
}
