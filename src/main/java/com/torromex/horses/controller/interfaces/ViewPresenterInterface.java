package com.torromex.horses.controller.interfaces;

/**
 * Package-private, so classes outside this package implement it via ViewPresenterAdapter.
 */
interface ViewPresenterInterface {
    /**
     * Start working View - MVC controller view.
     * Ex:
     * 1.open popup
     * 2.open sub function
     */
    abstract void onStart();

    /**
     * Stop working View - MVC controller view.
     * Ex:
     * 1.close popup
     * 2.close sub function
     */
    abstract void onStop();
}
