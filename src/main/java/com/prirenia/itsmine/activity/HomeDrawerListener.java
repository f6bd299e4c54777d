package com.prirenia.itsmine.activity;

import android.content.Intent;
import android.support.v4.widget.DrawerLayout;
import android.view.View;

/**
 * Drawer callbacks for the home screen. Only the state-change callback starts work, and its only
 * action is opening the billboard screen.
 */
class HomeDrawerListener  implements DrawerLayout.f   {

    final HomeTabActivity homeActivity;

    final DrawerLayout drawerLayout;


    HomeDrawerListener(HomeTabActivity homeActivity , DrawerLayout drawerLayout){
        this.homeActivity = homeActivity ;
        this.drawerLayout = drawerLayout;

    }

    @Override
    public void a(View drawerView, float v) {

    }

    @Override
    public void a(View view) {
        // Passes the drawer view back to the drawer layout, using the library's single-letter
        // method.
        drawerLayout.i(view);
    }

    @Override
    public void b(View view) {

    }

    @Override
    public void b(int i) {

        // 2: the drawer is settling
        if(i == 2){
            Intent intent = new Intent(homeActivity, BillboardActivity.class);
            homeActivity.startActivity(intent);
        }
    }
}
