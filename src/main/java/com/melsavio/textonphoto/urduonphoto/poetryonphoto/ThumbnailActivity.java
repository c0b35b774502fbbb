/*
 * Shows asset thumbnails grouped into categories, one ViewPager page per category, kept in step
 * with a horizontal scroll menu. The "parent" extra selects the six template categories or the
 * four shape categories. Each page is a ThumbnailFragment, which reports taps back through
 * onThumbnailSelected. The chosen asset path is returned as "ImageNam". For shapes, the first grid
 * item instead starts the image picker. The cropped picture is then returned as PNG bytes under
 * the same key, with "isCustom" set to true.
 */
package com.melsavio.textonphoto.urduonphoto.poetryonphoto;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.melsavio.imagepicker.ImagePicker;
import com.melsavio.imagepicker.cropper.CropImage;
import com.melsavio.imagepicker.cropper.CropImageView;
import com.bravelix.horizontalscrollmenulibrary.custom_views.HorizontalScrollMenuView;
import com.bravelix.horizontalscrollmenulibrary.extras.MenuItem;

public class ThumbnailActivity extends AdBasedActivity implements ThumbnailFragment.OnThumbnailSelctionListener {

    private HorizontalScrollMenuView horizontal_menu;
    private ViewPager vp;
    private String parentFolderName;
    /**
     * Read by index alongside templatesFolder, so both arrays need the same length.
     */
    private int[] templatesIcon = new int[]{
            R.drawable.ic_add_white_24dp,
            R.drawable.ic_add_white_24dp,
            R.drawable.ic_add_white_24dp,
            R.drawable.ic_add_white_24dp,
            R.drawable.ic_add_white_24dp,
            R.drawable.ic_add_white_24dp
    };
    /**
     * Category subfolders; each page's fragment lists the assets in "<parent>/<category>".
     */
    private String[] templatesFolder = new String[]{"heart", "flowers", "misc", "islamic", "funny", "sad"};
    /**
     * Read by index alongside shapesFolder, so both arrays need the same length.
     */
    private int[] shapesIcon = new int[]{
            R.drawable.poetry_tab_icon,
            R.drawable.love_ta_icon,
            R.drawable.line_tab_icon,
            R.drawable.funny_tab_icon
    };
    private String[] shapesFolder = new String[]{"Badge", "Love", "Lines", "Emoti"};

    /**
     * Shared by the chooser call and by the forwarded permission and activity results, so the
     * picker flow can finish here.
     */
    private ImagePicker imagePicker = new ImagePicker();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_thumbnail_pager);

        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }

        parentFolderName = getIntent().getStringExtra("parent");

        horizontal_menu = findViewById(R.id.horizontal_menu);
        vp = findViewById(R.id.viewpager);

        // For any other parent value no menu items are added, and the pager, whose count comes
        // from the menu, shows no pages.
        if (parentFolderName.equalsIgnoreCase("templates")) {
            for (int i = 0; i < templatesFolder.length; i++) {
                // Only the first category starts selected.
                horizontal_menu.addItem(templatesFolder[i], templatesIcon[i], (i == 0));
            }
        } else if (parentFolderName.equalsIgnoreCase("shapes")) {
            for (int i = 0; i < shapesFolder.length; i++) {
                horizontal_menu.addItem(shapesFolder[i], shapesIcon[i], (i == 0));
            }
        }

        horizontal_menu.showItems();

        // Menu clicks move the pager, and the page listener below moves the menu selection back,
        // keeping both on the same index.
        horizontal_menu.setOnHSMenuClickListener(new HorizontalScrollMenuView.OnHSMenuClickListener() {
            @Override
            public void onHSMClick(MenuItem menuItem, int position) {
                ThumbnailActivity.this.vp.setCurrentItem(position);
            }
        });

        // The adapter is attached after the menu is filled because getCount reads the menu's item
        // count.
        PagerAdapter pagerAdapter = new PagerAdapter(getSupportFragmentManager());
        vp.setAdapter(pagerAdapter);
        vp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                horizontal_menu.setItemSelected(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Permission results are forwarded so the picker can continue after the user grants
        // access.
        imagePicker.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Picker and crop results come back through here, and ImagePicker turns them into the
        // callback methods below.
        imagePicker.onActivityResult(this, requestCode, resultCode, data);
    }

    @Override
    public void onThumbnailSelected(String itemName, int position) {
        Intent intent = new Intent();
        // On a shapes page, index 0 is the "from_gallery.png" entry the fragment puts first, so it
        // opens the picker instead of returning a path.
        if (position == 0 && parentFolderName.equalsIgnoreCase("shapes")) {
            imagePicker.startChooser(this, callback);
        } else {
            // itemName is the asset path built by ThumbnailAdapter.getItem, e.g.
            // "templates/heart/a.png" when the parent extra is "templates".
            intent.putExtra("ImageNam", itemName);
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    private class PagerAdapter extends FragmentPagerAdapter {
        public PagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Each page gets a new fragment that carries its folder names as arguments, which
            // ThumbnailFragment reads in onCreateView.
            Fragment fragment = new ThumbnailFragment();
            Bundle bundle = new Bundle();
            bundle.putString(ThumbnailFragment.PARENT_FOLDER, parentFolderName);
            // Any parent other than "templates" indexes shapesFolder. The position stays in range
            // because the page count equals the number of menu items built from the same array.
            bundle.putString(ThumbnailFragment.CHILD_FOLDER, (parentFolderName.equalsIgnoreCase("templates") ? templatesFolder[position] : shapesFolder[position]));
            fragment.setArguments(bundle);
            return fragment;
        }

        @Override
        public int getCount() {
            return horizontal_menu.numItems();
        }
    }

    ImagePicker.Callback callback = new ImagePicker.Callback() {
        @Override
        public void onPickImage(Uri imageUri) {
            // Do nothing.
        }

        @Override
        public void onPermissionDenied(int requestCode, String[] permissions, int[] grantResults) {
            super.onPermissionDenied(requestCode, permissions, grantResults);
        }

        @Override
        public void onCropImage(Uri imageUri) {
            // A null crop result leaves the screen open with no result set.
            if (imageUri != null) {
                Intent intent = new Intent();
                intent.putExtra("isCustom", true);
                // The cropped file is decoded and sent as bytes, not as an asset path, so the
                // caller tells the two cases apart by "isCustom".
                intent.putExtra("ImageNam", FileUtil.getByteArray(PhotoUtils.decodePNGImage(getActivityContext(), imageUri.getPath())));
                setResult(RESULT_OK, intent);
                ThumbnailActivity.this.finish();
            }
        }

        @Override
        public void cropConfig(CropImage.ActivityBuilder builder) {
            // Single-touch, rectangular crop with no guidelines, requested at 300×300.
            builder.setMultiTouchEnabled(false)
                    .setGuidelines(CropImageView.Guidelines.OFF)
                    .setCropShape(CropImageView.CropShape.RECTANGLE)
                    .setRequestedSize(300, 300);
        }
    };
}
