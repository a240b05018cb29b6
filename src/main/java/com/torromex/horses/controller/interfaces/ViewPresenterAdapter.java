/*
 * Empty base for view presenters' start and stop; @CallSuper makes overrides call super.
 */
package com.torromex.horses.controller.interfaces;

import android.support.annotation.CallSuper;

public class ViewPresenterAdapter implements ViewPresenterInterface {

    @CallSuper
    public void onStart(){}

    @CallSuper
    public void onStop(){}
}
