package com.king.beautifulgame;

public final class R {

    public static final class drawable {

        public static final int poker_10_black = 2131165849;
        public static final int poker_10_red = 2131165850;
        public static final int poker_2_black = 2131165851;
        public static final int poker_2_red = 2131165852;
        public static final int poker_3_black = 2131165853;
        public static final int poker_3_red = 2131165854;
        public static final int poker_4_black = 2131165855;
        public static final int poker_4_red = 2131165856;
        public static final int poker_5_black = 2131165857;
        public static final int poker_5_red = 2131165858;
        public static final int poker_6_black = 2131165859;
        public static final int poker_6_red = 2131165860;
        public static final int poker_7_black = 2131165861;
        public static final int poker_7_red = 2131165862;
        public static final int poker_8_black = 2131165863;
        public static final int poker_8_red = 2131165864;
        public static final int poker_9_black = 2131165865;
        public static final int poker_9_red = 2131165866;
        public static final int poker_a_black = 2131165867;
        public static final int poker_a_red = 2131165868;
        public static final int poker_club = 2131165869;
        public static final int poker_club_j = 2131165870;
        public static final int poker_club_k = 2131165871;
        public static final int poker_club_q = 2131165872;
        public static final int poker_diamond = 2131165873;
        public static final int poker_diamond_j = 2131165874;
        public static final int poker_diamond_k = 2131165875;
        public static final int poker_diamond_q = 2131165876;
        public static final int poker_heart = 2131165877;
        public static final int poker_heart_j = 2131165878;
        public static final int poker_heart_k = 2131165879;
        public static final int poker_heart_q = 2131165880;
        public static final int poker_j_black = 2131165881;
        public static final int poker_j_red = 2131165882;
        public static final int poker_k_black = 2131165883;
        public static final int poker_k_red = 2131165884;
        public static final int poker_q_black = 2131165885;
        public static final int poker_q_red = 2131165886;
        public static final int poker_spade = 2131165887;
        public static final int poker_spade_j = 2131165888;
        public static final int poker_spade_k = 2131165889;
        public static final int poker_spade_q = 2131165890;

        private drawable() {}
    }

    public static final class mipmap {

        public static final int bet_20_image_default = 2131492905;
        public static final int bet_x100 = 2131492906;
        public static final int bet_x1000 = 2131492907;
        public static final int bet_x10000 = 2131492908;
        public static final int bet_x10000_dark = 2131492909;
        public static final int bet_x1000_dark = 2131492910;
        public static final int bet_x100_dark = 2131492911;
        public static final int bet_x20 = 2131492912;
        public static final int bet_x20_dark = 2131492913;

        private mipmap() {}
    }

    public static final class string {

        public static final int app_name = 2131624005;

        private string() {}
    }

}
