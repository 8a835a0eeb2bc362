package com.torsato.cricket.physics.util.helper;

public interface PopupListener {
	/**
	 * Receives the id of the popup or button group and the index of the pressed button.
	 */
	public void handleEvent(int popid, int index);
}
