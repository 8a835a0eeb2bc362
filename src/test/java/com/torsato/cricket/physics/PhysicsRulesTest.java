/*
 * Checks the bat's deflection angle against the hit point, and that JBox2DUtil.getRotatedPosition
 * matches JBox2D's own body rotation.
 */
package com.torsato.cricket.physics;

import static org.junit.Assert.assertEquals;

import com.torsato.cricket.util.JBox2DUtil;

import org.jbox2d.common.Vec2;
import org.jbox2d.dynamics.Body;
import org.jbox2d.dynamics.BodyDef;
import org.jbox2d.dynamics.World;
import org.junit.Test;

public class PhysicsRulesTest {

	@Test
	public void deflectionGrowsWithTheHitsDistanceFromTheBatsEnd() {
		BatsmanBody bat = new BatsmanBody();
		// A vertical bat from (0, 0) to (0, 100): a hit at (0, 100) gives 60 and a hit halfway at
		// (0, 50) gives 80.
		bat.reset(0, 0, 0, 100);
		assertEquals(60f, bat.getDifflectionEngle(0, 100, null), 0.01f);
		assertEquals(80f, bat.getDifflectionEngle(0, 50, null), 0.01f);
	}

	@Test
	public void polygonsAreDrawnTurnedAsTheirBodies() {
		BodyDef def = new BodyDef();
		def.position.set(100, 50);
		def.angle = 0.5f;
		Body body = new World(new Vec2(0, 10f), false).createBody(def);
		Vec2 drawn = new Vec2(110, 50);
		// Turns the point in place about the body's position by its angle, which must equal the
		// world point of local (10, 0).
		JBox2DUtil.getRotatedPosition(drawn, body.getAngle(), body.getPosition());
		Vec2 turned = body.getWorldPoint(new Vec2(10, 0));
		assertEquals(turned.x, drawn.x, 0.001f);
		assertEquals(turned.y, drawn.y, 0.001f);
	}
}
