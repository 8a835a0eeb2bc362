/*
 * Chest part with two extra per-frame attachment tables: RightHandPart reads the plain one and
 * LeftPadPart reads the pad one, each in place of the regular joint.
 */
package com.torsato.cricket.physics;

public class ChestPart extends BodyPart{

	
	/**
	 * Both tables must be set before a dependent part updates, with a row for each frame index in
	 * use.
	 */
	private int[][] addionalJointsXYPad;
	private int[][] addionalJointsXY;

	public ChestPart(Settings setting) {
		super(setting);
	}
	
	public void setAddionalJointsXY(int[][] addionalJointsXY) {
		this.addionalJointsXY = addionalJointsXY;
	}
	
	public void setAddionalJointsXYPad(int[][] addionalJointsXY) {
		this.addionalJointsXYPad = addionalJointsXY;
	}
	
	public int getCurrentAddionalJointsXPad(){
		return addionalJointsXYPad[getCurrentIndex()][0];
	}
	
	public int getCurrentAddionalJointsYPad(){
		return addionalJointsXYPad[getCurrentIndex()][1];
	}
	
	public int getCurrentAddionalJointsX(){
		return addionalJointsXY[getCurrentIndex()][0];
	}
	
	public int getCurrentAddionalJointsY(){
		return addionalJointsXY[getCurrentIndex()][1];
	}
	
}
