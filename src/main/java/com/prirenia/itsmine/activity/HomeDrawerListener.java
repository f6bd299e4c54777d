/*
 * Turns the home screen's drawer into a launcher. Whenever the drawer enters the settling state,
 * BillboardActivity is started, and an opened drawer is closed again at once.
 */
package com.prirenia.itsmine.activity;

import android.content.Intent;
import androidx.drawerlayout.widget.DrawerLayout;
import android.view.View;

class HomeDrawerListener  implements DrawerLayout.DrawerListener   {

    final HomeTabActivity homeActivity;

    final DrawerLayout drawerLayout;


    HomeDrawerListener(HomeTabActivity homeActivity , DrawerLayout drawerLayout){
        this.homeActivity = homeActivity ;
        this.drawerLayout = drawerLayout;

    }

    @Override
    public void onDrawerSlide(View drawerView, float slideOffset) {

    }

    @Override
    public void onDrawerOpened(View view) {
        // Passes the drawer view back to the drawer layout, closing it again.
        drawerLayout.closeDrawer(view);
    }

    @Override
    public void onDrawerClosed(View view) {

    }

    @Override
    public void onDrawerStateChanged(int newState) {

        // STATE_SETTLING is reported while the drawer animates to its final position, whether that
        // is open or shut. The activity is therefore started on each such animation.
        if(newState == DrawerLayout.STATE_SETTLING){
            Intent intent = new Intent(homeActivity, BillboardActivity.class);
            homeActivity.startActivity(intent);
        }
    }
}
