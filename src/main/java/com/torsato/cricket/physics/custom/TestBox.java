/*
 * Creates a dynamic 20 by 20 box (half extents of 10) with density 1 at the given integer
 * position, sets restitution 0.5 on its fixture after creation and adds it to the world, which
 * therefore must not be null.
 */
package com.torsato.cricket.physics.custom;

import android.graphics.Color;

import org.jbox2d.collision.shapes.PolygonShape;
import org.jbox2d.dynamics.Body;
import org.jbox2d.dynamics.BodyDef;
import org.jbox2d.dynamics.BodyType;
import org.jbox2d.dynamics.Fixture;
import org.jbox2d.dynamics.World;

public class TestBox extends Body{

	public TestBox(World world, int posX, int posY) {
		super(getDef(posX, posY), world);
		setColor(Color.RED);
		
		PolygonShape poly = new PolygonShape();
		poly.setAsBox(10, 10);
		
		Fixture fixture = createFixture(poly, 1);
		fixture.m_restitution = 0.5f;
		world.addBody(this);
	}

	
	private static BodyDef getDef(int posX, int posY) {
		BodyDef bodyDef = new BodyDef();
		bodyDef.type = BodyType.DYNAMIC;
		bodyDef.position.x = posX;
		bodyDef.position.y = posY;
		return bodyDef;
	}
	
}
