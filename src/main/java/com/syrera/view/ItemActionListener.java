/*
 * Receives taps and long presses on an item, each with the item's id as text.
 */
package com.syrera.view;

public interface ItemActionListener {
	public void onItemClick(String id);

	public void onItemLongClick(String id);
}
