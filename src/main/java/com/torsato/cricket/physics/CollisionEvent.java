/*
 * Records one contact between two physics objects, with the contact point and an optional payload
 * for whatever handles collisions.
 */
package com.torsato.cricket.physics;

import org.jbox2d.common.Vec2;
import org.jbox2d.dynamics.Body;

public class CollisionEvent {
	Object data;
	Object bodyA;

	Object bodyB;

	Vec2 point;

	public CollisionEvent(Object bodyA, Object bodyB, Vec2 point) {
		super();
		this.bodyA = bodyA;
		this.bodyB = bodyB;
		this.point = point;
	}

	public void setData(Object data) {
		this.data = data;
	}

	public Object getData() {
		return data;
	}

	public Object getBodyA() {

		return bodyA;
	}

	public void setBodyA(Object bodyA) {
		this.bodyA = bodyA;
	}

	public Object getBodyB() {
		return bodyB;
	}

	public void setBodyB(Object bodyB) {
		this.bodyB = bodyB;
	}

	public Vec2 getPoint() {
		return point;
	}

	public void setPoint(Vec2 point) {
		this.point = point;
	}

	/**
	 * Returns "BATSMAN" for a BatsmanBody, otherwise the name from the jbox2d Body; any other
	 * object type makes the cast throw.
	 */
	public String getBodyNameA() {
		return (bodyA instanceof BatsmanBody) ? "BATSMAN" : ((Body) (bodyA))
				.getName();
	}

	public String getBodyNameB() {
		return (bodyB instanceof BatsmanBody) ? "BATSMAN" : ((Body) (bodyB))
				.getName();
	}

}
