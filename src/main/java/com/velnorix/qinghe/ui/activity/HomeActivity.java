/*
 * Hosts a home tab and a profile tab under a bottom navigation bar. It keeps both fragments in one
 * container and switches between them by hiding and showing, without replacing them. The home
 * fragment is added when the activity is first created, and the profile fragment is added the
 * first time the user switches to it. currentIndex indexes the fragments array and records which
 * one is visible; switchFragment and the navigation handler both depend on it. After re-creation,
 * the fragments are found again by their tags and currentIndex is worked out from the profile
 * fragment's visibility.
 */
package com.velnorix.qinghe.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.MenuItem;

import com.velnorix.qinghe.R;
import com.velnorix.qinghe.binding.HomeBinding;
import com.velnorix.qinghe.ui.fragment.HomeFragment;
import com.velnorix.qinghe.ui.fragment.ProfileFragment;

public class HomeActivity extends BaseActivity implements BottomNavigationView.OnNavigationItemSelectedListener {

    private HomeBinding binding;
    private int currentIndex;

    //2个fragment用于状态切换
    private HomeFragment homeFragment;

    private ProfileFragment meFragment;
    private Fragment[] fragments;

    public static void start(Context context) {
        Intent intent = new Intent(context, HomeActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected final void initViews(Bundle savedInstanceState) {
        binding = DataBindingUtil.setContentView(this, R.layout.home_activity);
        // A null bundle means a fresh start; otherwise the saved fragments are reused so no
        // duplicates are added.
        if (savedInstanceState == null) {
            homeFragment = HomeFragment.newInstance();

            meFragment = ProfileFragment.newInstance();

            fragments = new Fragment[]{homeFragment, meFragment};
            currentIndex = 0;
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.container, homeFragment, "home_fragment_tag")
                    .show(homeFragment)
                    .commit();
        } else {
            // The fragment manager has restored the added ones under their tags.
            homeFragment = (HomeFragment) getSupportFragmentManager().findFragmentByTag("home_fragment_tag");
            Fragment me = getSupportFragmentManager().findFragmentByTag("me_fragment_tag");
            // If the profile fragment was never added before the state was saved, a new unattached
            // instance is made, and switchFragment adds it later.
            meFragment = me != null ? (ProfileFragment) me : ProfileFragment.newInstance();
            fragments = new Fragment[]{homeFragment, meFragment};
            // Example: the user was on the profile tab, so meFragment is added and not hidden,
            // which gives 1; in every other case the index is 0.
            currentIndex = meFragment.isAdded() && !meFragment.isHidden() ? 1 : 0;
        }
        binding.bottomNavigation.setOnNavigationItemSelectedListener(this);
        //同步首页点击状态
        binding.bottomNavigation.getMenu()
                .findItem(R.id.menu_home)
                .setIcon(R.drawable.tab_learning_selected);
    }

    @Override
    protected final void loadData() {

    }

    //隐藏上一个Fragment并显示新的Fragment
    private void switchFragment(int lastIndex, int index) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // The previous fragment is hidden first, so only the target is visible once the
        // transaction is committed.
        transaction.hide(fragments[lastIndex]);
        // meFragment is added to the container only when meFragment.isAdded() is false, so it is
        // not added twice.
        if (!meFragment.isAdded()) {
            transaction.add(R.id.container, meFragment, "me_fragment_tag");
        }
        // commitAllowingStateLoss lets the switch commit even after the state has been saved, at
        // the risk of the switch not being restored.
        transaction.show(fragments[index]).commitAllowingStateLoss();
    }

    //修改Fragment状态为点击时的显示
    @Override
    public final boolean onNavigationItemSelected(MenuItem item) {
        // Returning true marks the item as selected. The icons are swapped by hand: the tapped
        // item gets its selected icon and the other item its normal one. Tapping the tab that is
        // already showing changes nothing but still returns true.
        switch (item.getItemId()) {
            case R.id.menu_home:
                if (currentIndex != 0) {
                    switchFragment(currentIndex, 0);
                    currentIndex = 0;
                    item.setIcon(R.drawable.tab_learning_selected);
                    binding.bottomNavigation.getMenu().findItem(R.id.menu_me).setIcon(R.drawable.tab_mine_normal);
                }
                return true;

            case R.id.menu_me:
                if (currentIndex != 1) {
                    switchFragment(currentIndex, 1);
                    currentIndex = 1;
                    item.setIcon(R.drawable.tab_mine_selected);
                    binding.bottomNavigation.getMenu().findItem(R.id.menu_home).setIcon(R.drawable.tab_learning_normal);
                }
                return true;
        }
        // Unknown item ids return false, so the selection does not change.
        return false;
    }

}
