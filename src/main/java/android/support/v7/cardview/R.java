package android.support.v7.cardview;

public final class R {
    public static final class attr {
        public static final int cardViewStyle = 2130903133;
    }

    public static final class dimen {
        public static final int cardview_compat_inset_shadow = 2131099719;
        public static final int cardview_default_elevation = 2131099720;
        public static final int cardview_default_radius = 2131099721;
    }

    public static final class integer {
        public static final int cardview_compat_inset_shadow = 2131099719;
        public static final int cardview_default_elevation = 2131099720;
        public static final int cardview_default_radius = 2131099721;
    }

    public static final class color {
        public static final int cardview_dark_background = 2131034168;
        public static final int cardview_light_background = 2131034169;
        public static final int cardview_shadow_end_color = 2131034170;
        public static final int cardview_shadow_start_color = 2131034171;
    }

    public static final class styleable {
        public static final int[] CardView = new int[]{2130903127, 2130903128, 2130903129, 2130903130, 2130903131, 2130903132, 2130903157, 2130903158, 2130903159, 2130903160, 2130903161, 16843071, 16843072};
        public static final int CardView_cardBackgroundColor = 0;
        public static final int CardView_cardCornerRadius = 1;
        public static final int CardView_cardElevation = 2;
        public static final int CardView_cardMaxElevation = 3;
        public static final int CardView_cardPreventCornerOverlap = 4;
        public static final int CardView_cardUseCompatPadding = 5;
        public static final int CardView_contentPadding = 6;
        public static final int CardView_contentPaddingBottom = 7;
        public static final int CardView_contentPaddingLeft = 8;
        public static final int CardView_contentPaddingRight = 9;
        public static final int CardView_contentPaddingTop = 10;
        public static final int CardView_android_minWidth = 11;
        public static final int CardView_android_minHeight = 12;
    }

    public static final class style {
        public static final int CardView = 2131689624;
        public static final int CardView_Dark = 2131689625;
        public static final int CardView_Light = 2131689626;
    }
}
