package com.zendetro.gradientgenrator;

public final class R {

    public static final class attr {
        public static final int cs_colors = 2130968923;
        public static final int cs_from_color = 2130968924;
        public static final int cs_hex_colors = 2130968925;
        public static final int cs_selector_color = 2130968926;
        public static final int cs_steps = 2130968927;
        public static final int cs_to_color = 2130968928;

        private attr() {
        }
    }

    public static final class color {
        public static final int black = 2131099684;

        private color() {
        }
    }

    public static final class dimen {
        public static final int gradient_colom_width = 2131165346;
        public static final int gradient_display_height = 2131165347;
        public static final int gradient_display_margin = 2131165348;

        private dimen() {
        }
    }

    public static final class id {
        public static final int color_slider_end = 2131361973;
        public static final int color_slider_start = 2131361974;
        public static final int gd0 = 2131362078;
        public static final int gd1 = 2131362079;
        public static final int gd2 = 2131362080;
        public static final int gd3 = 2131362081;
        public static final int gd4 = 2131362082;
        public static final int gd5 = 2131362083;
        public static final int gd6 = 2131362084;
        public static final int gd7 = 2131362085;
        public static final int gradientColorLayout = 2131362090;
        public static final int gradientDisplayLayout = 2131362091;
        public static final int gradientRootLayout = 2131362093;
        public static final int gradientView = 2131362094;
        public static final int gradient_recycler_view = 2131362095;
        public static final int recycler_view = 2131362289;
        public static final int rootCard = 2131362299;
        public static final int text = 2131362393;
        public static final int view = 2131362451;

        private id() {
        }
    }

    public static final class layout {
        public static final int custom_gradient_fragment = 2131558458;
        public static final int fragment_color = 2131558478;
        public static final int gradient_tamplates_fragment = 2131558480;
        public static final int simple_gradient_layout = 2131558564;
        public static final int simple_gradient_view_item = 2131558565;
        public static final int view_item = 2131558587;

        private layout() {
        }
    }

    public static final class string {
        public static final int app_name = 2131886114;

        private string() {
        }
    }

    public static final class styleable {
        public static final int GradientColorSlider_cs_colors = 0;
        public static final int GradientColorSlider_cs_from_color = 1;
        public static final int GradientColorSlider_cs_hex_colors = 2;
        public static final int GradientColorSlider_cs_selector_color = 3;
        public static final int GradientColorSlider_cs_steps = 4;
        public static final int GradientColorSlider_cs_to_color = 5;
        public static final int[] GradientColorSlider = {2130968923, 2130968924, 2130968925, 2130968926, 2130968927, 2130968928};

        private styleable() {
        }
    }

    private R() {
    }
}
