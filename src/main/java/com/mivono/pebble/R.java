package com.mivono.pebble;

public final class R {
    private R() {}

    public static final class string {
        private string() {}

        public static int pebble_back = 0x7f0c0083;
        public static int pebble_cancel = 0x7f0c0084;
        public static int pebble_clear_text = 0x7f0c0085;
        public static int pebble_done = 0x7f0c0086;
        public static int pebble_load_failed = 0x7f0c0087;
        public static int pebble_loading = 0x7f0c0088;
        public static int pebble_next_month = 0x7f0c0089;
        public static int pebble_no_results = 0x7f0c008a;
        public static int pebble_not_found = 0x7f0c008b;
        public static int pebble_previous_month = 0x7f0c008c;
        public static int pebble_try_again = 0x7f0c008d;
    }
}
