package com.torromex.horses.controller.interfaces;

/**
 * Implemented by views that may refuse a close request from their parent.
 */
public interface Closeable {
    /**
     * if false - parent shouldn't off this view
     */
    boolean close();
}
