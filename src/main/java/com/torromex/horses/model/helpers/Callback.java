/*
 * Asynchronous result hook: a value goes to onSuccess, an error to onFail.
 */
package com.torromex.horses.model.helpers;

public interface Callback<T> {
    public void onSuccess(T t);
    public void onFail(Exception e);
}
