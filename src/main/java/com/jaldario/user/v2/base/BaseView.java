package com.jaldario.user.v2.base;

/**
 * Marker for the views a BasePresenter talks to.
 */
public interface BaseView {
}
