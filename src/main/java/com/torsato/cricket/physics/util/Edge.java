/*
 * A pair of Node endpoints; MathUtil reuses three of these as triangle sides.
 */
package com.torsato.cricket.physics.util;

public class Edge {
	public Node node1;

	public Node node2;
}
