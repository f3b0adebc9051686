package com.example.ivbaranov.ma;

public final class R {
    private R() { }

    public static final class attr {
        private attr() { }

        public static final int mli_border = 0x7f030105;
        public static final int mli_border_color = 0x7f030106;
        public static final int mli_border_size = 0x7f030107;
        public static final int mli_initials = 0x7f030108;
        public static final int mli_initials_number = 0x7f030109;
        public static final int mli_letter = 0x7f03010a;
        public static final int mli_letter_color = 0x7f03010b;
        public static final int mli_letter_size = 0x7f03010c;
        public static final int mli_letters_number = 0x7f03010d;
        public static final int mli_round_rect_rx = 0x7f03010e;
        public static final int mli_round_rect_ry = 0x7f03010f;
        public static final int mli_shape_color = 0x7f030110;
        public static final int mli_shape_type = 0x7f030111;
    }

    public static final class id {
        private id() { }

        public static final int circle = 0x7f080041;
        public static final int rect = 0x7f0800c6;
        public static final int round_rect = 0x7f0800d7;
        public static final int triangle = 0x7f08011d;
    }

    public static final class styleable {
        private styleable() { }

        public static final int[] MaterialLetterIcon = {
            0x7f030105, 0x7f030106, 0x7f030107, 0x7f030108, 0x7f030109,
            0x7f03010a, 0x7f03010b, 0x7f03010c, 0x7f03010d, 0x7f03010e,
            0x7f03010f, 0x7f030110, 0x7f030111
        };
        public static final int MaterialLetterIcon_mli_border = 0;
        public static final int MaterialLetterIcon_mli_border_color = 1;
        public static final int MaterialLetterIcon_mli_border_size = 2;
        public static final int MaterialLetterIcon_mli_initials = 3;
        public static final int MaterialLetterIcon_mli_initials_number = 4;
        public static final int MaterialLetterIcon_mli_letter = 5;
        public static final int MaterialLetterIcon_mli_letter_color = 6;
        public static final int MaterialLetterIcon_mli_letter_size = 7;
        public static final int MaterialLetterIcon_mli_letters_number = 8;
        public static final int MaterialLetterIcon_mli_round_rect_rx = 9;
        public static final int MaterialLetterIcon_mli_round_rect_ry = 10;
        public static final int MaterialLetterIcon_mli_shape_color = 11;
        public static final int MaterialLetterIcon_mli_shape_type = 12;
    }
}
