package com.SyriNex;

public final class R {
    public static final class attr {
    }
    public static final class drawable {
        public static final int close=0x7f020000;
        public static final int logo=0x7f020001;
    }
    public static final class id {
        public static final int cameraPreview=0x7f070000;
        public static final int scanNum=0x7f070002;
        public static final int scanText=0x7f070001;
    }
    public static final class layout {
        public static final int camera=0x7f030000;
    }
    public static final class raw {
        public static final int beep=0x7f050000;
    }
    public static final class string {
        public static final int app_name=0x7f060000;
    }
    public static final class xml {
        public static final int config=0x7f040000;
    }
}
