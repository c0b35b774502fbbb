package com.bravelix.horizontalscrollmenulibrary;

public final class R {

    public static final class attr {
        public static final int backgroundMenuColor = 2130968648;
        public static final int backgroundNotifications = 2130968649;
        public static final int icon_height = 2130969121;
        public static final int icon_width = 2130969122;
        public static final int itemSize = 2130969163;
        public static final int item_backgroundColor = 2130969172;
        public static final int item_colorSelected = 2130969173;
        public static final int item_marginBottom = 2130969174;
        public static final int item_marginLeft = 2130969175;
        public static final int item_marginRight = 2130969176;
        public static final int item_marginTop = 2130969177;
        public static final int item_textColor = 2130969178;
        public static final int item_textSize = 2130969179;
        public static final int menu_icon = 2130969349;
        public static final int menu_size = 2130969350;
        public static final int menu_text = 2130969351;

        private attr() {
        }
    }

    public static final class drawable {
        public static final int homework = 2131230872;

        private drawable() {
        }
    }

    public static final class id {
        public static final int Mini = 2131361806;
        public static final int Normal = 2131361808;
        public static final int imageViewItem = 2131362121;
        public static final int item_content = 2131362133;
        public static final int notification = 2131362239;
        public static final int recyclerViewItems = 2131362288;
        public static final int textViewItem = 2131362405;
        public static final int viewItemSelected = 2131362452;

        private id() {
        }
    }

    public static final class layout {
        public static final int hscroll_menu = 2131558482;
        public static final int menu_item = 2131558520;
        public static final int menu_item_mini = 2131558521;

        private layout() {
        }
    }

    public static final class string {
        public static final int app_name = 2131886114;

        private string() {
        }
    }

    public static final class styleable {
        public static final int HorizontalScrollMenuView_backgroundMenuColor = 0;
        public static final int HorizontalScrollMenuView_backgroundNotifications = 1;
        public static final int HorizontalScrollMenuView_icon_height = 2;
        public static final int HorizontalScrollMenuView_icon_width = 3;
        public static final int HorizontalScrollMenuView_itemSize = 4;
        public static final int HorizontalScrollMenuView_item_backgroundColor = 5;
        public static final int HorizontalScrollMenuView_item_colorSelected = 6;
        public static final int HorizontalScrollMenuView_item_marginBottom = 7;
        public static final int HorizontalScrollMenuView_item_marginLeft = 8;
        public static final int HorizontalScrollMenuView_item_marginRight = 9;
        public static final int HorizontalScrollMenuView_item_marginTop = 10;
        public static final int HorizontalScrollMenuView_item_textColor = 11;
        public static final int HorizontalScrollMenuView_item_textSize = 12;
        public static final int MenuItemView_menu_icon = 0;
        public static final int MenuItemView_menu_size = 1;
        public static final int MenuItemView_menu_text = 2;
        public static final int[] HorizontalScrollMenuView = {2130968648, 2130968649, 2130969121, 2130969122, 2130969163, 2130969172, 2130969173, 2130969174, 2130969175, 2130969176, 2130969177, 2130969178, 2130969179};
        public static final int[] MenuItemView = {2130969349, 2130969350, 2130969351};

        private styleable() {
        }
    }

    private R() {
    }
}
