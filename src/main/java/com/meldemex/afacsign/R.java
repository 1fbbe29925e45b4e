package com.meldemex.afacsign;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class R {
    private R() {}

    public static final class array {
        public static final int reply_entries = 2130903040;
        public static final int reply_values = 2130903041;

        private array() {}
    }

    public static final class color {
        public static final int black = 2131099681;
        public static final int bluee = 2131099682;
        public static final int button_background_color = 2131099689;
        public static final int button_text_color = 2131099692;
        public static final int grey = 2131099743;
        public static final int holo_red_dark = 2131099746;
        public static final int purple_200 = 2131100332;
        public static final int purple_500 = 2131100333;
        public static final int purple_700 = 2131100334;
        public static final int sbys_main = 2131100337;
        public static final int teal_200 = 2131100348;
        public static final int teal_700 = 2131100349;
        public static final int white = 2131100352;

        private color() {}
    }

    public static final class dimen {
        public static final int fab_margin = 2131165328;

        private dimen() {}
    }

    public static final class drawable {
        public static final int a = 2131230760;
        public static final int ab = 2131230761;
        public static final int app_icon_your_company = 2131230841;
        public static final int art_background = 2131230842;
        public static final int art_background_001 = 2131230843;
        public static final int art_dolu = 2131230844;
        public static final int backgroundtheme = 2131230847;
        public static final int banner = 2131230848;
        public static final int baseline_home_white_18 = 2131230849;
        public static final int baseline_home_white_48 = 2131230850;
        public static final int baskan = 2131230851;
        public static final int blackscreen = 2131230852;
        public static final int bugibilogo = 2131230861;
        public static final int bugibiolcekli = 2131230862;
        public static final int bugibiolceklidikey = 2131230863;
        public static final int bugibiolceklidikey001 = 2131230864;
        public static final int bugibivideologo = 2131230865;
        public static final int buttonhover = 2131230866;
        public static final int cb = 2131230867;
        public static final int connectionerror = 2131230868;
        public static final int default_background = 2131230869;
        public static final int dmn = 2131230875;
        public static final int dy = 2131230876;
        public static final int gkr = 2131230877;
        public static final int gsy = 2131230878;
        public static final int hhy = 2131230879;
        public static final int hky = 2131230880;
        public static final int hsy = 2131230881;
        public static final int hy = 2131230882;
        public static final int ic_baseline_arrow_back_ios_24 = 2131230885;
        public static final int ic_baseline_home_24 = 2131230886;
        public static final int ic_baseline_log_24 = 2131230887;
        public static final int iconsubtitle = 2131230899;
        public static final int k = 2131230900;
        public static final int karli = 2131230901;
        public static final int kf = 2131230902;
        public static final int kgy = 2131230903;
        public static final int kkr = 2131230904;
        public static final int kky = 2131230905;
        public static final int ksy = 2131230906;
        public static final int ky = 2131230907;
        public static final int loading = 2131230958;
        public static final int loadingdigikon = 2131230959;
        public static final int loadinglogo = 2131230960;
        public static final int loadinglogoo = 2131230961;
        public static final int loadingscreen = 2131230962;
        public static final int loadingscreendigikon = 2131230963;
        public static final int loadingscreendikey = 2131230964;
        public static final int loadingsignlogo = 2131230965;
        public static final int loadingsignlogoo = 2131230966;
        public static final int logo = 2131230967;
        public static final int logo001 = 2131230968;
        public static final int logo002 = 2131230969;
        public static final int logo003 = 2131230970;
        public static final int logodigikon = 2131230971;
        public static final int logofortv = 2131230972;
        public static final int logosetting = 2131230973;
        public static final int msy = 2131230995;
        public static final int parcali = 2131231046;
        public static final int parcali1 = 2131231047;
        public static final int pb = 2131231048;
        public static final int pus = 2131231050;
        public static final int r = 2131231051;
        public static final int sck = 2131231052;
        public static final int sgk = 2131231053;
        public static final int sis = 2131231054;
        public static final int sun = 2131231055;
        public static final int sy = 2131231056;
        public static final int y = 2131231060;
        public static final int yky = 2131231061;

        private drawable() {}
    }

    public static final class font {
        public static final int gilroymedium = 2131296256;
        public static final int gothamnarrow_black = 2131296257;
        public static final int gothamnarrow_bold = 2131296258;
        public static final int gothamnarrow_book = 2131296259;
        public static final int gothamnarrow_medium = 2131296260;
        public static final int gothamnarrow_thin = 2131296261;

        private font() {}
    }

    public static final class id {
        public static final int FirstFragment = 2131427334;
        public static final int Image1 = 2131427337;
        public static final int SecondFragment = 2131427346;
        public static final int action_FirstFragment_to_SecondFragment = 2131427389;
        public static final int action_SecondFragment_to_FirstFragment = 2131427390;
        public static final int anotherday1 = 2131427423;
        public static final int anotherday1name = 2131427424;
        public static final int anotherday1temp = 2131427425;
        public static final int anotherday2 = 2131427426;
        public static final int anotherday2name = 2131427427;
        public static final int anotherday2temp = 2131427428;
        public static final int anotherday3 = 2131427429;
        public static final int anotherday3name = 2131427430;
        public static final int anotherday3temp = 2131427431;
        public static final int bugibilogo = 2131427469;
        public static final int button_first = 2131427472;
        public static final int button_second = 2131427473;
        public static final int connection = 2131427501;
        public static final int date = 2131427527;
        public static final int day = 2131427529;
        public static final int details_fragment = 2131427544;
        public static final int details_fragment1 = 2131427545;
        public static final int downloadStatus = 2131427564;
        public static final int drawer = 2131427573;
        public static final int fab = 2131427594;
        public static final int image = 2131427662;
        public static final int imageView = 2131427663;
        public static final int linear = 2131427719;
        public static final int loadScreen = 2131427722;
        public static final int loadingLogo = 2131427723;
        public static final int location = 2131427725;
        public static final int logCode = 2131427726;
        public static final int logScreen = 2131427727;
        public static final int logSetting = 2131427728;
        public static final int logTextView = 2131427729;
        public static final int loglinear = 2131427730;
        public static final int main = 2131427734;
        public static final int mainmenu = 2131427738;
        public static final int mainyoutube = 2131427739;
        public static final int menu_item_back = 2131427776;
        public static final int menu_item_home = 2131427777;
        public static final int nav_graph = 2131427814;
        public static final int nav_host_fragment_content_download_finish = 2131427816;
        public static final int navigationView = 2131427817;
        public static final int openLog = 2131427841;
        public static final int save = 2131427889;
        public static final int scrollView = 2131427899;
        public static final int signLoadingLogo = 2131427940;
        public static final int slider = 2131427945;
        public static final int sliderImage = 2131427946;
        public static final int subtitle = 2131427976;
        public static final int subtitleFrame = 2131427977;
        public static final int subtitleTextView = 2131427978;
        public static final int subtitlecontainer = 2131427979;
        public static final int textview_first = 2131428012;
        public static final int textview_second = 2131428013;
        public static final int time = 2131428015;
        public static final int timer = 2131428016;
        public static final int title_ = 2131428019;
        public static final int today = 2131428024;
        public static final int todaytemp = 2131428025;
        public static final int toolbar = 2131428027;
        public static final int userCode = 2131428047;
        public static final int userUrl = 2131428048;
        public static final int videoView = 2131428050;
        public static final int videoViewLayout = 2131428051;
        public static final int webView = 2131428062;

        private id() {}
    }

    public static final class layout {
        public static final int activity_download_finish = 2131623964;
        public static final int activity_main = 2131623965;
        public static final int art = 2131623966;
        public static final int content_download_finish = 2131623967;
        public static final int fragment_first = 2131623985;
        public static final int fragment_loading_page = 2131623986;
        public static final int fragment_loading_page_dikey = 2131623987;
        public static final int fragment_log_page = 2131623988;
        public static final int fragment_second = 2131623989;
        public static final int fragment_settings_page = 2131623990;
        public static final int fragment_subtitle = 2131623991;
        public static final int fragment_web_view = 2131623992;
        public static final int image = 2131623993;
        public static final int news = 2131624105;
        public static final int newsmi = 2131624106;
        public static final int youtube_webview_layout = 2131624143;

        private layout() {}
    }

    public static final class menu {
        public static final int menu_drawer = 2131755008;

        private menu() {}
    }

    public static final class mipmap {
        public static final int banner = 2131820544;
        public static final int ic_launcher = 2131820545;
        public static final int icon = 2131820546;
        public static final int logo001 = 2131820547;
        public static final int logo002 = 2131820548;
        public static final int logofortv = 2131820549;

        private mipmap() {}
    }

    public static final class navigation {
        public static final int nav_graph = 2131886080;

        private navigation() {}
    }

    public static final class string {
        public static final int app_name = 2132082716;
        public static final int attachment_summary_off = 2132082718;
        public static final int attachment_summary_on = 2132082719;
        public static final int attachment_title = 2132082720;
        public static final int browse_title = 2132082727;
        public static final int buy_1 = 2132082728;
        public static final int buy_2 = 2132082729;
        public static final int dismiss_error = 2132082735;
        public static final int error_fragment = 2132082737;
        public static final int error_fragment_message = 2132082738;
        public static final int first_fragment_label = 2132082744;
        public static final int grid_view = 2132082745;
        public static final int hello_blank_fragment = 2132082746;
        public static final int hello_first_fragment = 2132082747;
        public static final int hello_second_fragment = 2132082748;
        public static final int messages_header = 2132082823;
        public static final int movie = 2132082824;
        public static final int next = 2132082889;
        public static final int personal_settings = 2132082897;
        public static final int previous = 2132082899;
        public static final int related_movies = 2132082900;
        public static final int rent_1 = 2132082901;
        public static final int rent_2 = 2132082902;
        public static final int reply_title = 2132082903;
        public static final int second_fragment_label = 2132082908;
        public static final int signature_title = 2132082911;
        public static final int sync_header = 2132082914;
        public static final int sync_title = 2132082915;
        public static final int title_activity_download_finish = 2132082916;
        public static final int watch_trailer_1 = 2132082919;
        public static final int watch_trailer_2 = 2132082920;

        private string() {}
    }

    public static final class style {
        public static final int Theme_AfacSign = 2132148793;
        public static final int Theme_AfacSign_AppBarOverlay = 2132148794;
        public static final int Theme_AfacSign_NoActionBar = 2132148795;
        public static final int Theme_AfacSign_PopupOverlay = 2132148796;

        private style() {}
    }

    public static final class xml {
        public static final int root_preferences = 2132344832;

        private xml() {}
    }
}
