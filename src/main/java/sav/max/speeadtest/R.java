package sav.max.speeadtest;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class R {

    private R() {
    }

    public static final class mipmap {
        public static final int ic_launcher = 0x7f0f0001;
        public static final int ic_launcher_foreground = 0x7f0f0002;
        public static final int ic_launcher_round = 0x7f0f0003;

        private mipmap() {
        }
    }

    public static final class layout {
        public static final int activity_main = 0x7f0d001c;
        public static final int fragment_start_screen = 0x7f0d002e;
        public static final int fragment_vpn_screen = 0x7f0d002f;
        public static final int item_name = 0x7f0d0031;

        private layout() {
        }
    }

    public static final class id {
        public static final int buttonConnect = 0x7f0a0072;
        public static final int constraintLayoutFastServer = 0x7f0a0090;
        public static final int constraintWithRecyclerServers = 0x7f0a0091;
        public static final int guideline = 0x7f0a00fb;
        public static final int imageView = 0x7f0a010d;
        public static final int imageView3 = 0x7f0a010e;
        public static final int imageView4 = 0x7f0a010f;
        public static final int imageView444 = 0x7f0a0110;
        public static final int imageView5 = 0x7f0a0111;
        public static final int imageViewCloseRecycler = 0x7f0a0112;
        public static final int imageViewCountry = 0x7f0a0113;
        public static final int imageViewFlag = 0x7f0a0114;
        public static final int imageViewShield = 0x7f0a0115;
        public static final int itemServer = 0x7f0a0123;
        public static final int loader = 0x7f0a0134;
        public static final int lottieViewConnection = 0x7f0a0135;
        public static final int mainContainer = 0x7f0a0138;
        public static final int recyclerViewServers = 0x7f0a01ab;
        public static final int textView = 0x7f0a0222;
        public static final int textView2 = 0x7f0a0223;
        public static final int textView3 = 0x7f0a0224;
        public static final int textViewCountry = 0x7f0a0225;
        public static final int textViewDown = 0x7f0a0226;
        public static final int textViewNameServers = 0x7f0a0227;
        public static final int textViewStatus = 0x7f0a0228;
        public static final int textViewUp = 0x7f0a0229;
        public static final int view = 0x7f0a0255;
        public static final int view2 = 0x7f0a0256;

        private id() {
        }
    }








    public static final class string {
        public static final int app_name = 0x7f120040;
        public static final int please_wait = 0x7f12022d;
        public static final int loading_server = 0x7f120159;


        public static final int japan1 = 0x7f120149;
        public static final int japan2 = 0x7f12014a;
        public static final int japan3 = 0x7f12014b;
        public static final int kor1 = 0x7f120152;
        public static final int kor2 = 0x7f120153;
        public static final int kor3 = 0x7f120154;

        public static final int fran1 = 0x7f120114;
        public static final int fran2 = 0x7f120115;
        public static final int fran3 = 0x7f120116;
        public static final int germ1 = 0x7f12011c;
        public static final int germ2 = 0x7f12011d;
        public static final int germ3 = 0x7f12011e;
        public static final int usa1 = 0x7f1202bd;
        public static final int usa2 = 0x7f1202be;
        public static final int usa3 = 0x7f1202bf;
        public static final int velic1 = 0x7f1202c9;
        public static final int velic2 = 0x7f1202ca;
        public static final int velic3 = 0x7f1202cb;


        private string() {
        }
    }

    public static final class xml {
        public static final int backup_rules = 0x7f150001;
        public static final int data_extraction_rules = 0x7f150002;

        private xml() {
        }
    }

    public static final class style {
        public static final int Theme_Vpn2024 = 0x7f13027f;
        public static final int Theme_Vpn2024_Launcher = 0x7f130280;

        private style() {
        }
    }

    public static final class drawable {
        public static final int arrow_down = 0x7f080079;
        public static final int arrow_up = 0x7f08007a;
        public static final int background_button_connect = 0x7f08007d;
        public static final int background_half_black = 0x7f08007e;
        public static final int background_j = 0x7f08007f;
        public static final int background_start_screen = 0x7f080080;
        public static final int de_flag = 0x7f08009d;
        public static final int flag_japan = 0x7f0800a6;
        public static final int flag_usa = 0x7f0800a7;
        public static final int fr_flag = 0x7f0800a8;
        public static final int ic_arrow_right = 0x7f0800ac;
        public static final int ic_launcher_background = 0x7f0800b0;
        public static final int ic_launcher_foreground = 0x7f0800b1;
        public static final int icon_vpn = 0x7f0800c7;
        public static final int launch_screen = 0x7f0800c8;
        public static final int logo_tiktok = 0x7f0800c9;
        public static final int planet = 0x7f080170;
        public static final int rus_f = 0x7f080171;
        public static final int shield = 0x7f080172;
        public static final int soedine = 0x7f080173;
        public static final int uk_flag = 0x7f080178;

        private drawable() {
        }
    }

    public static final class color {
        public static final int black = 0x7f060023;
        public static final int ic_launcher_background = 0x7f060078;
        public static final int purple_200 = 0x7f060311;
        public static final int purple_500 = 0x7f060312;
        public static final int purple_700 = 0x7f060313;
        public static final int teal_200 = 0x7f060324;
        public static final int teal_700 = 0x7f060325;
        public static final int white = 0x7f060328;

        private color() {
        }
    }
}
