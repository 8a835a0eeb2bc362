/*
 * A mutable 2D point; MathUtil keeps three of these as shared triangle vertices.
 */
package com.torsato.cricket.physics.util;

public class Node {
	public float dX;

	public float dY;
}
