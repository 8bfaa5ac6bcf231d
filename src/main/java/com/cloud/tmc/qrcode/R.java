package com.cloud.tmc.qrcode;

public final class R {
    private R() {
    }

    public static final class color {
        public static final int mini_black = 2131100402;
        public static final int mini_white = 2131100478;
        public static final int purple_200 = 2131100577;
        public static final int purple_500 = 2131100578;
        public static final int purple_700 = 2131100579;
        public static final int teal_200 = 2131100612;
        public static final int teal_700 = 2131100613;
        public static final int black60 = 2131099686;

        private color() {
        }
    }

    public static final class drawable {
        public static final int mini_ic_scan_hi = 2131231111;
        public static final int mini_ic_scan_x = 2131231112;
        /**
         * 白色logo
         */
        public static final int mini_ic_scan_x_white = 2131231113;

        private drawable() {
        }
    }

    public static final class string {
        public static final int qr_successfully_copied = 2131821336;

        private string() {
        }
    }

    public static final class style {
        public static final int Theme_Miniapp_NoActionBar = 2131886756;
        public static final int Theme_Miniapp_NoActionBar_Translucent = 2131886758;
        public static final int Theme_Miniapp_NoActionBar_Translucent_Fullscreen = 2131886759;

        private style() {
        }
    }
}
