/*
 * Lets the user pick a line of poetry by category. Three parallel arrays give each category's file
 * name, title and icon, and one index ties a menu item, a pager page and a poetry file together. A
 * menu tap moves the pager and a page change moves the menu highlight. A choice reported by any
 * page's fragment ends the screen with the text.
 */
package com.melsavio.textonphoto.urduonphoto.poetryonphoto;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bravelix.horizontalscrollmenulibrary.custom_views.HorizontalScrollMenuView;
import com.bravelix.horizontalscrollmenulibrary.extras.MenuItem;

/**
 * Poetry categories in a horizontal menu over a pager with one PoetryFragment each. The chosen
 * entry goes back as "inputText" with RESULT_OK.
 */
public class PoetryActivity extends AdBasedActivity implements PoetryFragment.OnPoetrySelctionListener {

    private HorizontalScrollMenuView horizontal_menu;
    private ViewPager vp;
    /**
     * Must keep the same length and order as titles and icons, because the menu loop and getItem
     * read all three by the same index.
     */
    private String[] categories = new String[]{"attitude", "funny", "iqbal", "love", "sad", "sufi"};
    private String[] titles = new String[]{"Attitude", "Funny", "Iqbal", "Love", "Sad", "Sufi"};
    private int[] icons = new int[]{
            R.drawable.attitude_tab_icon,
            R.drawable.funny_tab_icon,
            R.drawable.iqbal_tab_icon,
            R.drawable.love_tab_icon,
            R.drawable.sad_tab_icon,
            R.drawable.sufi_tab_icon
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_poetry);

        hideActionBar();

        horizontal_menu = findViewById(R.id.horizontal_menu);
        vp = findViewById(R.id.pagerPoetry);

        for (int i = 0; i < categories.length; i++) {
            // The flag is true only for the first item, the page the pager shows first.
            horizontal_menu.addItem(titles[i], icons[i], (i == 0));
        }
        horizontal_menu.showItems();
        horizontal_menu.setOnHSMenuClickListener(new HorizontalScrollMenuView.OnHSMenuClickListener() {
            @Override
            public void onHSMClick(MenuItem menuItem, int position) {
                vp.setCurrentItem(position);
            }
        });

        vp.setAdapter(new PagerAdapter(getSupportFragmentManager()));
        vp.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Keeps the highlight in step when the user swipes instead of tapping the menu.
                horizontal_menu.setItemSelected(position);
            }
        });
    }

    @Override
    public void onPoetrySelected(String ayat) {
        Intent intent = new Intent();
        intent.putExtra("inputText", ayat);
        setResult(RESULT_OK, intent);
        finish();
    }

    private class PagerAdapter extends FragmentPagerAdapter {
        PagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            Fragment fragment = new PoetryFragment();
            Bundle bundle = new Bundle();
            // Position 2 gives "poetry/iqbal.txt"; each category reads its own file, and two-line
            // mode is on for every category.
            bundle.putString(PoetryFragment.POETRY_FILE, "poetry/" + categories[position] + ".txt");
            bundle.putBoolean(PoetryFragment.TWO_LINES, true);
            fragment.setArguments(bundle);
            return fragment;
        }

        @Override
        public int getCount() {
            return categories.length;
        }
    }
}
