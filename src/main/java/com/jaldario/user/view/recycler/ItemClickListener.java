package com.jaldario.user.view.recycler;

/**
 * Same listener as view.listener.ItemClickListener, under this package's name.
 */
public interface ItemClickListener extends com.jaldario.user.view.listener.ItemClickListener {
}
