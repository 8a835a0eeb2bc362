/*
 * Holds horizontal and vertical percentages with a reverse flag for each, fixed at construction
 * and carried inside Settings.
 */
package com.torsato.cricket.physics;

public class IndexUpdaterSettings {
	int horPersent;
	int verPersent;
	boolean horReverse;
	boolean verReverse;
	public IndexUpdaterSettings(int horPersent,int verPersent,boolean horReverse,boolean verReverse) {
		super();
		this.horPersent = horPersent;
		this.verPersent = verPersent;
		this.horReverse = horReverse;
		this.verReverse = verReverse;
	}
	public int getHorPersent() {
		return horPersent;
	}
	public boolean isHorReverse() {
		return horReverse;
	}
	public int getVerPersent() {
		return verPersent;
	}
	public boolean isVerReverse() {
		return verReverse;
	}
	
	
}
