/*
 * Static factories for the editor's menus. Six of them build label-and-icon item lists for the
 * horizontal scroll menu library, and two build PowerMenu popups that share one look. Each call
 * creates new objects, so a caller may change its list or popup without affecting another caller.
 * Every one of the six lists ends with a "Hide" entry. The color-lens icon is reused for each
 * entry labelled Color or ending in Color. The popups take a lifecycle owner and a click listener
 * from the caller, and that listener handles the chosen item.
 */
package com.melsavio.textonphoto.urduonphoto.poetryonphoto;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.LifecycleOwner;

import com.bravelix.horizontalscrollmenulibrary.extras.MenuItem;
import com.skydoves.powermenu.MenuAnimation;
import com.skydoves.powermenu.OnMenuItemClickListener;
import com.skydoves.powermenu.PowerMenu;
import com.skydoves.powermenu.PowerMenuItem;

import java.util.ArrayList;

public class MenuManager {


    /**
     * Options for where the background comes from: camera, gallery, gradient or solid color, plus
     * Setting and Hide. Entries appear in the order they are added.
     */
    public static ArrayList<MenuItem> getBackgroundMenu() {
        ArrayList<MenuItem> menuItems = new ArrayList<>();
        menuItems.add(new MenuItem(R.drawable.ic_photo_camera_black_24dp, "Camera"));
        menuItems.add(new MenuItem(R.drawable.ic_photo_library_black_24dp, "Gallery"));
        menuItems.add(new MenuItem(R.drawable.ic_gradient_black_24dp, "Gradient"));
        menuItems.add(new MenuItem(R.drawable.ic_color_lens_black_24dp, "Color"));
        menuItems.add(new MenuItem(R.drawable.ic_settings_black_24dp, "Setting"));
        menuItems.add(new MenuItem(R.drawable.ic_visibility_off_black_24dp, "Hide"));
        return menuItems;
    }

    /**
     * Adjustment options for the background image: ratio, brightness, contrast, filter, blur, PIP,
     * reset and hide.
     */
    public static ArrayList<MenuItem> getBackgroundMenuItems() {
        ArrayList<MenuItem> menuItems = new ArrayList<>();
        menuItems.add(new MenuItem(R.drawable.ic_aspect_ratio_black_24dp, "Ratio"));
        menuItems.add(new MenuItem(R.drawable.ic_settings_brightness_black_24dp, "Brightness"));
        menuItems.add(new MenuItem(R.drawable.ic_invert_colors_black_24dp, "Contrast"));
        menuItems.add(new MenuItem(R.drawable.ic_photo_filter_black_24dp, "Filter"));
        menuItems.add(new MenuItem(R.drawable.ic_blur_on_black_24dp, "Blur"));
        menuItems.add(new MenuItem(R.drawable.ic_picture_in_picture_alt_black_24dp, "PIP"));
        menuItems.add(new MenuItem(R.drawable.ic_refresh_black_24dp, "Reset"));
        menuItems.add(new MenuItem(R.drawable.ic_visibility_off_black_24dp, "Hide"));
        return menuItems;
    }


    /**
     * The longest list, with fourteen entries, for text. "Color" and "S Color" share the
     * color-lens icon, so only the label tells them apart.
     */
    public static ArrayList<MenuItem> getTextMenuItems() {
        ArrayList<MenuItem> menuItems = new ArrayList<>();
        menuItems.add(new MenuItem(R.drawable.ic_font_download_black_24dp, "Fonts"));
        menuItems.add(new MenuItem(R.drawable.ic_edit_black_24dp, "Edit"));
        menuItems.add(new MenuItem(R.drawable.ic_format_shapes_black_24dp, "Scale"));
        menuItems.add(new MenuItem(R.drawable.ic_color_lens_black_24dp, "Color"));
        menuItems.add(new MenuItem(R.drawable.ic_gradient_black_24dp, "Gradient"));
        menuItems.add(new MenuItem(R.drawable.ic_text_fields_black_24dp, "Shadow"));
        menuItems.add(new MenuItem(R.drawable.ic_text_format_black_24dp, "Stroke"));
        menuItems.add(new MenuItem(R.drawable.ic_color_lens_black_24dp, "S Color"));
        menuItems.add(new MenuItem(R.drawable.ic_format_line_spacing_black_24dp, "Spacing"));
        menuItems.add(new MenuItem(R.drawable.ic_opacity_black_24dp, "Opacity"));
        menuItems.add(new MenuItem(R.drawable.ic_format_align_center_black_24dp, "Center"));
        menuItems.add(new MenuItem(R.drawable.ic_vertical_align_top_black_24dp, "Top"));
        menuItems.add(new MenuItem(R.drawable.ic_baseline_content_copy_24, "Copy"));
        menuItems.add(new MenuItem(R.drawable.ic_visibility_off_black_24dp, "Hide"));
        return menuItems;
    }


    /**
     * Sticker options. Compared with the text list, there is no font, edit, scale or stroke entry,
     * but there is Texture and Reset.
     */
    public static ArrayList<MenuItem> getStickerMenuItems() {
        ArrayList<MenuItem> menuItems = new ArrayList<>();
        menuItems.add(new MenuItem(R.drawable.ic_opacity_black_24dp, "Opacity"));
        menuItems.add(new MenuItem(R.drawable.ic_texture_black_24dp, "Texture"));
        menuItems.add(new MenuItem(R.drawable.ic_color_lens_black_24dp, "Color"));
        menuItems.add(new MenuItem(R.drawable.ic_vertical_align_top_black_24dp, "Top"));
        menuItems.add(new MenuItem(R.drawable.ic_refresh_black_24dp, "Reset"));
        menuItems.add(new MenuItem(R.drawable.ic_baseline_content_copy_24, "Copy"));
        menuItems.add(new MenuItem(R.drawable.ic_visibility_off_black_24dp, "Hide"));
        return menuItems;
    }

    /**
     * Options for the box behind text: fill color, width, height, rectangle and corner shapes,
     * Outline and "O Color".
     */
    public static ArrayList<MenuItem> getTextBackgroundMenu() {
        ArrayList<MenuItem> menuItems = new ArrayList<>();
        menuItems.add(new MenuItem(R.drawable.ic_color_lens_black_24dp, "Bg Color"));
        menuItems.add(new MenuItem(R.drawable.ic_swap_horiz_black_24dp, "Width"));
        menuItems.add(new MenuItem(R.drawable.ic_swap_vert_black_24dp, "Height"));
        menuItems.add(new MenuItem(R.drawable.ic_crop_landscape_black_24dp, "Rectangle"));
        menuItems.add(new MenuItem(R.drawable.ic_rounded_corner_black_24dp, "Corner"));
        menuItems.add(new MenuItem(R.drawable.ic_border_outer_black_24dp, "Outline"));
        menuItems.add(new MenuItem(R.drawable.ic_color_lens_black_24dp, "O Color"));
        menuItems.add(new MenuItem(R.drawable.ic_visibility_off_black_24dp, "Hide"));
        return menuItems;
    }


    /**
     * Shadow options. This is the only list with a "Delete" entry, which uses the delete-forever
     * icon.
     */
    public static ArrayList<MenuItem> getTextShadowMenu() {
        ArrayList<MenuItem> menuItems = new ArrayList<>();
        menuItems.add(new MenuItem(R.drawable.ic_blur_on_black_24dp, "Blur"));
        menuItems.add(new MenuItem(R.drawable.ic_color_lens_black_24dp, "Color"));
        menuItems.add(new MenuItem(R.drawable.ic_swap_horiz_black_24dp, "Width"));
        menuItems.add(new MenuItem(R.drawable.ic_swap_vert_black_24dp, "Height"));
        menuItems.add(new MenuItem(R.drawable.ic_delete_forever_black_24dp, "Delete"));
        menuItems.add(new MenuItem(R.drawable.ic_visibility_off_black_24dp, "Hide"));
        return menuItems;
    }


    /**
     * Main action popup with six entries in a fixed order, from "Add Text" to "Save"; the caller's
     * listener receives the clicked item.
     */
    public static PowerMenu getIconPowerMenu(Context context, LifecycleOwner lifecycleOwner, OnMenuItemClickListener onMenuItemClickListener){
        // A white ColorDrawable is drawn between rows as the divider, and setDividerHeight(1) sets
        // its thickness.
        Drawable dividerDrawable = new ColorDrawable(ContextCompat.getColor(context, android.R.color.white));
        // The lifecycle owner lets the library tie the popup to that owner's lifecycle. The
        // primary color, white text, radius 10 and shadow 10 are repeated exactly in
        // getFontPowerMenu.
        return new PowerMenu.Builder(context)
                .addItem(new PowerMenuItem("Add Text", R.drawable.ic_edit_black_24dp))
                .addItem(new PowerMenuItem("Add Poetry", R.drawable.ic_list_black_24dp))
                .addItem(new PowerMenuItem("Add Stickers", R.drawable.ic_bubble_chart_black_24dp))
                .addItem(new PowerMenuItem("Background", R.drawable.ic_insert_photo_black_24dp))
                .addItem(new PowerMenuItem("Reset All", R.drawable.ic_restore_page_black_24dp))
                .addItem(new PowerMenuItem("Save", R.drawable.ic_file_download_black_24dp))
                .setLifecycleOwner(lifecycleOwner)
                .setOnMenuItemClickListener(onMenuItemClickListener)
                .setAnimation(MenuAnimation.SHOWUP_TOP_RIGHT)
                .setMenuColor(ContextCompat.getColor(context, R.color.colorPrimary))
                .setTextColor(ContextCompat.getColor(context, android.R.color.white))
                .setDivider(dividerDrawable)
                .setDividerHeight(1)
                .setMenuRadius(10f)
                .setMenuShadow(10f)
                .build();
    }

    /**
     * Font-language popup with two entries, English and Urdu. Both use the same font icon, so the
     * item title is what distinguishes them. Its styling matches getIconPowerMenu except for the
     * animation, which grows from the bottom left instead of the top right.
     */
    public static PowerMenu getFontPowerMenu(Context context, LifecycleOwner lifecycleOwner, OnMenuItemClickListener onMenuItemClickListener){
        Drawable dividerDrawable = new ColorDrawable(ContextCompat.getColor(context, android.R.color.white));
        return new PowerMenu.Builder(context)
                .addItem(new PowerMenuItem("English", R.drawable.ic_font_download_black_24dp))
                .addItem(new PowerMenuItem("Urdu", R.drawable.ic_font_download_black_24dp))
                .setLifecycleOwner(lifecycleOwner)
                .setOnMenuItemClickListener(onMenuItemClickListener)
                .setAnimation(MenuAnimation.SHOWUP_BOTTOM_LEFT)
                .setMenuColor(ContextCompat.getColor(context, R.color.colorPrimary))
                .setTextColor(ContextCompat.getColor(context, android.R.color.white))
                .setDivider(dividerDrawable)
                .setDividerHeight(1)
                .setMenuRadius(10f)
                .setMenuShadow(10f)
                .build();
    }

}
