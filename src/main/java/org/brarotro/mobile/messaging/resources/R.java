package org.brarotro.mobile.messaging.resources;

public final class R {
    private R() {}

    public static final class drawable {
        public static int mm_ic_button_accept=0x7f0802fc;
        public static int mm_ic_button_decline=0x7f0802fd;

        private drawable() {
        }
    }

    public static final class string {
        public static int mm_button_accept=0x7f130377;
        public static int mm_button_cancel=0x7f130378;
        public static int mm_button_decline=0x7f130379;
        public static int mm_button_open=0x7f13037a;
        public static int mm_button_settings=0x7f13037b;
        public static int mm_post_notifications_settings_message=0x7f13037c;
        public static int mm_post_notifications_settings_title=0x7f13037d;

        private string() {
        }
    }
}
