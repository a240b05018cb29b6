package com.torromex.horses.controller.activities;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;

import com.torromex.horses.model.Manager;

/**
 * Base of the game's screens. It hands activity results to the shop, whose purchase flow returns
 * through them.
 */
public class CoreActivity extends FragmentActivity {

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Manager.getInstance().getShopManager().onActivityResult(this, requestCode, resultCode, data);
    }
}
