/*
 * Fixed description of one body part: name, image file prefix, frame count, per-frame joint and
 * base tables, and index updater settings. BodyPart stores these same references in its
 * constructor.
 */
package com.torsato.cricket.physics;

public class Settings {
	private String imageInitial;
	private int maxImages;
	private int[][] xyJoints;
	private String partname;
	private int[][] xyBase;
	private IndexUpdaterSettings ius;

	/**
	 * The name comes first here; BodyPart compares it to pick the arm shake and Body height
	 * behaviour.
	 */
	public Settings(String name, String imageInitial, int maxImages,
			int[][] xyJoints, int[][] xyBase, IndexUpdaterSettings ius) {
		this.imageInitial = imageInitial;
		this.maxImages = maxImages;
		this.xyJoints = xyJoints;
		this.partname = name;
		this.xyBase = xyBase;
		this.ius = ius;
	}

	public String getImageInitial() {
		return imageInitial;
	}

	public IndexUpdaterSettings getIus() {
		return ius;
	}

	public int getMaxImages() {
		return maxImages;
	}

	public String getPartname() {
		return partname;
	}

	public int[][] getXyBase() {
		return xyBase;
	}

	public int[][] getXyJoints() {
		return xyJoints;
	}

}
