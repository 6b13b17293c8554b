/*
 * Holds at most one view; getView returns null before attachView and after destroy, so
 * isViewAttached guards any use of it.
 */
package com.cynoro.cynoro2.ui.base;

public class BasePresenter<V extends BaseView> {

    private V view;

    public void attachView(V view) {
        this.view = view;
    }

    public V getView() {
        return view;
    }

    public boolean isViewAttached() {
        return view != null;
    }

    /**
     * Detaches the view; a result that comes later no longer reaches it.
     */
    public void destroy() {
        view = null;
    }
}
