package com.cynoro.cynoro2.ui.base;

/**
 * The view side that a BasePresenter drives.
 */
public interface BaseView {
}
