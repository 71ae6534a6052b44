/*
 * Runs the home screen: a toolbar, a tabbed ViewPager filled by ViewPagerAdapter, and a
 * guillotine-style menu whose entries come from the parallel arrays stringMenuTitle and intImage,
 * wrapped as MenuModel objects for MenuAdapter. onCreate must call initView first, because the
 * toolbar, menu view and pager it finds are used by setUpToolBar, setUpDrawer and setUpViewPager.
 * A menu click marks that single entry as selected and redraws the list. It then either retitles
 * the screen, opens FavoriteImagesActivity, or opens CategoryActivity with an id and title extra,
 * and closes the menu each time. onResume puts the selection back on the first entry, and on about
 * one launch in three an interstitial ad is loaded and shown.
 */
package com.sellarix.background.high.resoultions;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.sellarix.background.high.resoultions.Adapter.Home.MenuAdapter;
import com.sellarix.background.high.resoultions.Adapter.Home.ViewPagerAdapter;
import com.sellarix.background.high.resoultions.Interface.ItemClickInterface;
import com.sellarix.background.high.resoultions.Model.MenuModel;
import com.sellarix.background.high.resoultions.Model.PhotoModel;
import com.sellarix.background.high.resoultions.Utils.AppRate;
import com.sellarix.background.high.resoultions.Utils.ConstantTag;
import com.sellarix.background.high.resoultions.Utils.GuillotineMenu.GuillotineAnimation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

public class MainActivity extends AppCompatActivity {
    /**
     * Passed to the menu animation builder as its start delay.
     */
    private static final long RIPPLE_DURATION = 150;
    public HashMap<ConstantTag.Category, List<PhotoModel>> categoryArrayListHashMap = new HashMap<>();
    public HashMap<ConstantTag.Category, Integer> categoryPageHashMap = new HashMap<>();
    /**
     * The array index is the menu position that the click switch dispatches on, so reordering
     * titles changes which action each row runs.
     */
    public String stringMenuTitle[] = {"Categories", "Favorites", "Recent", "Random", "Weekly Popular", "Monthly Popular"};
    /**
     * Read in parallel with stringMenuTitle by initView, which uses only the first
     * stringMenuTitle.length entries. MenuAdapter displays icons only for positions 0 and 1.
     */
    public int intImage[] = {R.mipmap.ic_category, R.mipmap.ic_heart_outline, 2, 3, 4, 5, 6};
    private Toolbar toolbar;
    private TextView textViewTitle;
    private TabLayout tabLayout;
    private ViewPager viewPager;
    private ViewPagerAdapter viewPagerAdapter;
    private FrameLayout root;
    private View contentHamburger;
    private View guillotineMenu;
    private RecyclerView recyclerViewMenu;
    private GuillotineAnimation guillotineAnimation;
    List<MenuModel> menuModelList;
    MenuAdapter menuAdapter;
    private ItemClickInterface recyclerViewItemClickListener = new ItemClickInterface() {
        @Override
        public void onClick(View view, int position) {
            // Single-select: after this loop exactly one entry, the clicked one, has its flag set,
            // and notifyDataSetChanged rebinds every row to show it.
            for (int i = 0; i < menuModelList.size(); i++) {
                if (position == i) {
                    menuModelList.get(i).setBoolMenuSelect(true);
                } else {
                    menuModelList.get(i).setBoolMenuSelect(false);
                }
            }
            menuAdapter.notifyDataSetChanged();
            // Cases 0 to 5 match the six titles. Case 0 stays on this screen and only copies the
            // entry's title into the toolbar.
            switch (position) {
                case 0:
                    textViewTitle.setText(menuModelList.get(position).getStringMenuTitle());
                    guillotineAnimation.close();
                    break;
                case 1:
                    Intent intent = new Intent(MainActivity.this, FavoriteImagesActivity.class);
                    startActivity(intent);
                    guillotineAnimation.close();
                    break;
                // Cases 2 to 5 differ only in the "id" extra. The "title" extra is the tapped
                // entry's menu title, for example "Recent" here.
                case 2:
                    Intent intentRecent = new Intent(MainActivity.this, CategoryActivity.class);
                    intentRecent.putExtra("id", "72157686544525244");
                    intentRecent.putExtra("title", menuModelList.get(position).getStringMenuTitle());
                    startActivity(intentRecent);
                    guillotineAnimation.close();
                    break;
                case 3:
                    Intent intentRandom = new Intent(MainActivity.this, CategoryActivity.class);
                    intentRandom.putExtra("id", "72157686544301084");
                    intentRandom.putExtra("title", menuModelList.get(position).getStringMenuTitle());
                    startActivity(intentRandom);
                    guillotineAnimation.close();
                    break;
                case 4:
                    Intent intentWeekly = new Intent(MainActivity.this, CategoryActivity.class);
                    intentWeekly.putExtra("id", "72157688359254446");
                    intentWeekly.putExtra("title", menuModelList.get(position).getStringMenuTitle());
                    startActivity(intentWeekly);
                    guillotineAnimation.close();
                    break;
                case 5:
                    Intent intentMonthly = new Intent(MainActivity.this, CategoryActivity.class);
                    intentMonthly.putExtra("id", "72157686115600540");
                    intentMonthly.putExtra("title", menuModelList.get(position).getStringMenuTitle());
                    startActivity(intentMonthly);
                    guillotineAnimation.close();
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Must exist before initView, which fills it and passes it to MenuAdapter.
        menuModelList = new ArrayList<>();
        initView();
        setUpToolBar();
        setUpDrawer();
        setUpViewPager();

        AppRate.appLaunched(this);
        Log.e("Signup1", "Signup Responce");
        Random random = new Random();
        // nextInt(3) returns 0, 1 or 2 with equal chance, so only one value in three triggers an
        // ad load.
        int rand = random.nextInt(3);
        if (rand == 2) {
            AdLoard();
        }
    }

    private void initView() {
        toolbar = findViewById(R.id.toolbar);
        textViewTitle = toolbar.findViewById(R.id.textViewTitle);
        root = findViewById(R.id.root);
        contentHamburger = findViewById(R.id.content_hamburger);
        // Inflated without a parent and then added to the FrameLayout root, so it is drawn above
        // the children added before it.
        guillotineMenu = LayoutInflater.from(this).inflate(R.layout.guillotine, null);
        root.addView(guillotineMenu);
        recyclerViewMenu = guillotineMenu.findViewById(R.id.recyclerViewMenu);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerViewMenu.setLayoutManager(linearLayoutManager);
        recyclerViewMenu.setHasFixedSize(true);
        // Entry 0 starts selected to match the toolbar title set just after the loop.
        for (int i = 0; i < stringMenuTitle.length; i++) {
            MenuModel menuModel = new MenuModel();
            if (i == 0) {
                menuModel.setBoolMenuSelect(true);
            } else {
                menuModel.setBoolMenuSelect(false);
            }
            menuModel.setIntMenuId(intImage[i]);
            menuModel.setStringMenuTitle(stringMenuTitle[i]);
            menuModelList.add(menuModel);
        }
        textViewTitle.setText(menuModelList.get(0).getStringMenuTitle());
        menuAdapter = new MenuAdapter(this, menuModelList);
        recyclerViewMenu.setAdapter(menuAdapter);
        menuAdapter.itemClickListener(recyclerViewItemClickListener);
        tabLayout = findViewById(R.id.tabLayout);
        viewPager = findViewById(R.id.viewPager);
        // Keeps up to six pages on each side of the current one alive instead of recreating their
        // fragments.
        viewPager.setOffscreenPageLimit(6);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    private void setUpToolBar() {
        if (toolbar != null) {
            setSupportActionBar(toolbar);
            // The action bar's own title is cleared so that only textViewTitle inside the toolbar
            // shows a title.
            getSupportActionBar().setTitle(null);
        }
    }

    private void setUpDrawer() {
        // Receives the menu view, the hamburger view inside it and the content hamburger, plus the
        // toolbar for the animation. setClosedOnStart(true) makes the menu begin closed, and
        // onBackPressed later depends on this object.
        guillotineAnimation = new GuillotineAnimation.GuillotineBuilder(guillotineMenu, guillotineMenu.findViewById(R.id.guillotine_hamburger), contentHamburger).setStartDelay(RIPPLE_DURATION).setActionBarViewForAnimation(toolbar).setClosedOnStart(true).build();
    }

    private void setUpViewPager() {
        viewPagerAdapter = new ViewPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(viewPagerAdapter);
        viewPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
            }
        });
        // Builds tabs from the adapter's pages and keeps the selected tab and the current page in
        // sync both ways.
        tabLayout.setupWithViewPager(viewPager);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Resets the selection to the first entry when the user returns, for example from
        // FavoriteImagesActivity. The toolbar title is not changed here.
        if (menuAdapter != null) {
            for (int i = 0; i < menuModelList.size(); i++) {
                if (i == 0) {
                    menuModelList.get(i).setBoolMenuSelect(true);
                } else {
                    menuModelList.get(i).setBoolMenuSelect(false);
                }
                menuAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open menu and finishes the activity only when the menu is already
        // closed.
        if (guillotineAnimation.isDrawerOpen()) {
            guillotineAnimation.close();
        } else {
            finish();
        }
    }

    public void AdLoard() {
        // Declared final so the anonymous listener below can call isLoaded and show on it.
        final InterstitialAd interstitialAds = new InterstitialAd(MainActivity.this);
        interstitialAds.setAdUnitId(getResources().getString(R.string.intersial_id));
        AdRequest areq = new AdRequest.Builder().build();
        interstitialAds.loadAd(areq);
        interstitialAds.setAdListener(new ToastAdListener(this) {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                // Shows the ad as soon as loading completes. A failure goes only to the parent's
                // handler, which takes no action for any error code.
                if (interstitialAds.isLoaded()) {
                    interstitialAds.show();
                }
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);
            }
        });
    }
}
