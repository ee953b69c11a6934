package com.lcodecore.labellibrary;

public final class R {
    private R() {
    }

    public static final class styleable {
        public static final int LabelLayout_label_checkboxLayout=0x00000000;
        public static final int LabelLayout_label_dividerColor=0x00000001;
        public static final int LabelLayout_label_dividerHeight=0x00000002;
        public static final int LabelLayout_label_enableDivider=0x00000003;
        public static final int LabelLayout_label_horizontalSpacing=0x00000004;
        public static final int LabelLayout_label_verticalSpacing=0x00000005;
        public static final int[] LabelLayout={
                0x7f040111, 0x7f040112, 0x7f040113, 0x7f040114,
                0x7f040115, 0x7f040116
        };

        private styleable() {
        }
    }

    public static final class style {
        public static final int LabelLayoutDefault=0x7f1000b8;

        private style() {
        }
    }

    public static final class string {
        public static final int app_name=0x7f0f0026;

        private string() {
        }
    }

    public static final class layout {
        public static final int view_label_common=0x7f0b00ef;

        private layout() {
        }
    }

    public static final class drawable {
        public static final int label_gray_selector=0x7f0800e7;
        public static final int label_selector=0x7f0800e8;

        private drawable() {
        }
    }

    public static final class attr {
        public static final int label_checkboxLayout=0x7f040111;
        public static final int label_dividerColor=0x7f040112;
        public static final int label_dividerHeight=0x7f040113;
        public static final int label_enableDivider=0x7f040114;
        public static final int label_horizontalSpacing=0x7f040115;
        public static final int label_verticalSpacing=0x7f040116;

        private attr() {
        }
    }
}
