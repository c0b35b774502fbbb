package com.melsavio.textonphoto.urduonphoto.poetryonphoto;

public final class R {
    private R() {}

    public static final class attr {
        public static final int gif = 2130969089;
        public static final int gifMovieViewStyle = 2130969090;
        public static final int paused = 2130969426;

        private attr() {}
    }

    public static final class color {
        public static final int bgBtn = 2131099682;
        public static final int bgColor = 2131099683;
        public static final int black = 2131099684;
        public static final int colorPrimary = 2131099704;
        public static final int colorPrimaryDark = 2131099705;
        public static final int colorPrimaryLight = 2131099706;
        public static final int colorSecondary = 2131099707;
        public static final int colorSecondaryDark = 2131099708;
        public static final int colorSecondaryLight = 2131099709;
        public static final int md_blue_grey_300 = 2131100206;
        public static final int md_grey_800 = 2131100207;
        public static final int transparentColor = 2131100295;
        public static final int white = 2131100297;

        private color() {}
    }

    public static final class dimen {
        public static final int gradient_display_height = 2131165347;
        public static final int gradient_display_margin = 2131165348;

        private dimen() {}
    }

    public static final class drawable {
        public static final int attitude_tab_icon = 2131230809;
        public static final int banner_app = 2131230812;
        public static final int funny_tab_icon = 2131230869;
        public static final int ic_accessibility_black_24dp = 2131230873;
        public static final int ic_add_circle_outline_black_24dp = 2131230874;
        public static final int ic_add_white_24dp = 2131230876;
        public static final int ic_arrow_back_black_24dp = 2131230878;
        public static final int ic_aspect_ratio_black_24dp = 2131230879;
        public static final int ic_baseline_content_copy_24 = 2131230880;
        public static final int ic_baseline_security_24 = 2131230881;
        public static final int ic_blur_on_black_24dp = 2131230882;
        public static final int ic_border_outer_black_24dp = 2131230885;
        public static final int ic_brightness_high_black_24dp = 2131230886;
        public static final int ic_bubble_chart_black_24dp = 2131230887;
        public static final int ic_center_focus_strong_black_24dp = 2131230888;
        public static final int ic_close_black_24dp = 2131230891;
        public static final int ic_collections_bookmark_black_24dp = 2131230892;
        public static final int ic_color_lens_black_24dp = 2131230893;
        public static final int ic_colorize_black_24dp = 2131230895;
        public static final int ic_content_copy_black_24dp = 2131230896;
        public static final int ic_crop_landscape_black_24dp = 2131230898;
        public static final int ic_delete_forever_black_24dp = 2131230900;
        public static final int ic_done_all_black_24dp = 2131230902;
        public static final int ic_done_black_24dp = 2131230903;
        public static final int ic_edit_black_24dp = 2131230905;
        public static final int ic_file_download_black_24dp = 2131230907;
        public static final int ic_font_download_black_24dp = 2131230909;
        public static final int ic_format_align_center_black_24dp = 2131230910;
        public static final int ic_format_align_left_black_24dp = 2131230911;
        public static final int ic_format_align_right_black_24dp = 2131230912;
        public static final int ic_format_line_spacing_black_24dp = 2131230918;
        public static final int ic_format_shapes_black_24dp = 2131230920;
        public static final int ic_format_shapes_white_24dp = 2131230921;
        public static final int ic_gradient_black_24dp = 2131230925;
        public static final int ic_heart_black_24dp = 2131230929;
        public static final int ic_insert_photo_black_24dp = 2131230931;
        public static final int ic_invert_colors_black_24dp = 2131230932;
        public static final int ic_keyboard_hide_black_24dp = 2131230935;
        public static final int ic_launcher_background = 2131230936;
        public static final int ic_launcher_foreground = 2131230937;
        public static final int ic_linear_scale_black_24dp = 2131230938;
        public static final int ic_list_black_24dp = 2131230939;
        public static final int ic_menu_black_24dp = 2131230943;
        public static final int ic_opacity_black_24dp = 2131230950;
        public static final int ic_photo_camera_black_24dp = 2131230951;
        public static final int ic_photo_filter_black_24dp = 2131230952;
        public static final int ic_photo_library_black_24dp = 2131230953;
        public static final int ic_picture_in_picture_alt_black_24dp = 2131230954;
        public static final int ic_pip_circle_black_24dp = 2131230955;
        public static final int ic_pip_florist_black_24dp = 2131230956;
        public static final int ic_pip_frames_black_24dp = 2131230957;
        public static final int ic_pip_outline_blank_black_24dp = 2131230958;
        public static final int ic_refresh_black_24dp = 2131230959;
        public static final int ic_restore_page_black_24dp = 2131230962;
        public static final int ic_rounded_corner_black_24dp = 2131230963;
        public static final int ic_save_black_24dp = 2131230964;
        public static final int ic_settings_black_24dp = 2131230965;
        public static final int ic_settings_brightness_black_24dp = 2131230966;
        public static final int ic_share_black_24dp = 2131230967;
        public static final int ic_star_black_24dp = 2131230969;
        public static final int ic_swap_horiz_black_24dp = 2131230970;
        public static final int ic_swap_vert_black_24dp = 2131230971;
        public static final int ic_text_fields_black_24dp = 2131230972;
        public static final int ic_text_format_black_24dp = 2131230973;
        public static final int ic_texture_black_24dp = 2131230974;
        public static final int ic_vertical_align_top_black_24dp = 2131230977;
        public static final int ic_visibility_off_black_24dp = 2131230978;
        public static final int iqbal_tab_icon = 2131230981;
        public static final int line_tab_icon = 2131230999;
        public static final int logo_app = 2131231000;
        public static final int love_ta_icon = 2131231001;
        public static final int love_tab_icon = 2131231002;
        public static final int poetry_tab_icon = 2131231044;
        public static final int quil_pot_logo = 2131231045;
        public static final int sad_tab_icon = 2131231046;
        public static final int sufi_tab_icon = 2131231074;

        private drawable() {}
    }

    public static final class id {
        public static final int Shelf = 2131361817;
        public static final int adContainer = 2131361877;
        public static final int app_privacy = 2131361890;
        public static final int app_settings = 2131361891;
        public static final int bookLayout = 2131361910;
        public static final int btnAction1 = 2131361918;
        public static final int btnAction2 = 2131361919;
        public static final int btnAlignment = 2131361920;
        public static final int btnBack = 2131361921;
        public static final int btnGradient = 2131361922;
        public static final int btnMenu = 2131361923;
        public static final int btnOk = 2131361924;
        public static final int btnTextDone = 2131361927;
        public static final int buttonLayout = 2131361932;
        public static final int buttonsLayout = 2131361934;
        public static final int cakeImageView = 2131361935;
        public static final int cakeLinearLayout = 2131361936;
        public static final int cbKeyboardMode = 2131361938;
        public static final int closeRange = 2131361960;
        public static final int colorSlider = 2131361967;
        public static final int colorSliderLayout = 2131361968;
        public static final int color_slider_bar = 2131361972;
        public static final int container = 2131361977;
        public static final int contentLayout = 2131361979;
        public static final int controlsHSMV = 2131361982;
        public static final int copyContent = 2131361984;
        public static final int deleteBtn = 2131362010;
        public static final int doneBtn = 2131362024;
        public static final int doneRange = 2131362025;
        public static final int editContent = 2131362043;
        public static final int filterLayout = 2131362061;
        public static final int fontChoice = 2131362072;
        public static final int fragment_container = 2131362075;
        public static final int gradientLayout = 2131362092;
        public static final int gradientRootLayout = 2131362093;
        public static final int gridView = 2131362099;
        public static final int gvContents = 2131362103;
        public static final int headerLayout = 2131362104;
        public static final int horizontal_menu = 2131362111;
        public static final int image = 2131362120;
        public static final int imglesson = 2131362122;
        public static final int item_title = 2131362137;
        public static final int ivColorDone = 2131362139;
        public static final int ivFilterDone = 2131362140;
        public static final int ivGradientDone = 2131362141;
        public static final int ivMoreColor = 2131362142;
        public static final int layout_main = 2131362155;
        public static final int logoLayout = 2131362167;
        public static final int lvContent = 2131362168;
        public static final int mainImageView = 2131362169;
        public static final int menuBottom = 2131362191;
        public static final int my_album = 2131362226;
        public static final int nameEditText = 2131362227;
        public static final int optionsLayout = 2131362247;
        public static final int pagerPoetry = 2131362252;
        public static final int pbLoading = 2131362261;
        public static final int poetryLayout = 2131362268;
        public static final int rangeSlider = 2131362281;
        public static final int rangeSliderLayout = 2131362282;
        public static final int rootLayout = 2131362300;
        public static final int select_image = 2131362324;
        public static final int select_poetry = 2131362325;
        public static final int shapedImageView = 2131362331;
        public static final int shareBtn = 2131362332;
        public static final int shareContent = 2131362333;
        public static final int smartAdBanner = 2131362341;
        public static final int sticker_view = 2131362367;
        public static final int svMain = 2131362373;
        public static final int textLayout = 2131362400;
        public static final int thumbnails = 2131362417;
        public static final int tvContentComment = 2131362439;
        public static final int tvContentItem = 2131362440;
        public static final int tvFontItem = 2131362441;
        public static final int tvFontName = 2131362442;
        public static final int tvNotFound = 2131362443;
        public static final int txtTitle = 2131362444;
        public static final int view_pager = 2131362454;
        public static final int viewpager = 2131362458;
        public static final int write_poetry = 2131362467;

        private id() {}
    }

    public static final class layout {
        public static final int activity_gradient_genrator = 2131558428;
        public static final int activity_image_detail = 2131558429;
        public static final int activity_main = 2131558430;
        public static final int activity_mywork = 2131558431;
        public static final int activity_poetry = 2131558432;
        public static final int activity_setting = 2131558433;
        public static final int activity_splash = 2131558434;
        public static final int activity_stylish_text = 2131558435;
        public static final int activity_text_input = 2131558436;
        public static final int activity_thumbnail_pager = 2131558437;
        public static final int alert_smartad = 2131558440;
        public static final int bg_frame_adapter = 2131558442;
        public static final int color_slider_layout = 2131558445;
        public static final int content_item = 2131558446;
        public static final int custom_keyboard_layout = 2131558459;
        public static final int filter_bar_layout = 2131558475;
        public static final int font_display_item = 2131558476;
        public static final int font_picker_dialog = 2131558477;
        public static final int gradient_bar_layout = 2131558479;
        public static final int item_grid_image = 2131558484;
        public static final int item_title_menu = 2131558486;
        public static final int layout_text_style = 2131558500;
        public static final int my_work_adapter = 2131558552;
        public static final int poetry_fragment = 2131558559;
        public static final int range_slider_layout = 2131558560;
        public static final int thumbnail_fragment_view = 2131558586;

        private layout() {}
    }

    public static final class mipmap {
        public static final int ic_launcher = 2131689474;
        public static final int ic_launcher_foreground = 2131689475;
        public static final int ic_launcher_round = 2131689476;

        private mipmap() {}
    }

    public static final class string {
        public static final int app_banner_ad_id = 2131886111;
        public static final int app_id = 2131886112;
        public static final int app_interstitial_ad_id = 2131886113;
        public static final int app_name = 2131886114;
        public static final int app_native_ad_id = 2131886115;
        public static final int app_open_ad_id = 2131886116;
        public static final int cancel = 2131886123;
        public static final int empty = 2131886201;
        public static final int errorImg = 2131886202;
        public static final int hair_space = 2131886212;
        public static final int hint = 2131886215;
        public static final int yes = 2131886329;

        private string() {}
    }

    public static final class style {
        public static final int Theme_PoetryOnPhoto = 2131952241;
        public static final int Widget_GifMovieView = 2131952429;

        private style() {}
    }

    public static final class styleable {
        public static final int[] CustomTheme = { 2130969090 };
        public static final int CustomTheme_gifMovieViewStyle = 0;
        public static final int[] GifMovieView = { 2130969089, 2130969426 };
        public static final int GifMovieView_gif = 0;
        public static final int GifMovieView_paused = 1;

        private styleable() {}
    }
}
