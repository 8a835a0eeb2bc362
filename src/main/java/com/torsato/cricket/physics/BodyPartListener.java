/*
 * Receives the old and new static frame each time a body part's static frame is set.
 */
package com.torsato.cricket.physics;

public interface BodyPartListener {
	public void frameChanged(int oldIndex,int newCurrentIndex);
}
