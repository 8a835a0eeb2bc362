/*
 * Helpers that put circular bodies into a JBox2D world and draw polygon fixtures onto an Android
 * Canvas. createBallBody makes a dynamic body with one circle fixture, while createPolygonBodydef
 * only returns a dynamic BodyDef for the caller to shape and add. drawPolygon adds each local
 * vertex to the body position, then turns it about that position by the body angle through
 * getRotatedPosition, so shapes are drawn in world units with no scaling.
 */
package com.torsato.cricket.util;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

import org.jbox2d.collision.shapes.CircleShape;
import org.jbox2d.collision.shapes.PolygonShape;
import org.jbox2d.collision.shapes.ShapeType;
import org.jbox2d.common.Vec2;
import org.jbox2d.dynamics.Body;
import org.jbox2d.dynamics.BodyDef;
import org.jbox2d.dynamics.BodyType;
import org.jbox2d.dynamics.Fixture;
import org.jbox2d.dynamics.World;

public class JBox2DUtil {

	public static Body createBallBody(int radius,float weight,World world){
		BodyDef bodyDef = new BodyDef();
		bodyDef.type = BodyType.DYNAMIC;
		CircleShape circle = new CircleShape();
		circle.m_radius = radius;
		circle.m_type = ShapeType.CIRCLE;
		Body body=world.createBody(bodyDef);
		// The weight argument is the fixture density, so mass is density times circle area: radius
		// 2 and weight 1 give about 12.57.
		body.createFixture(circle, weight);
		return body;
	}

	public static BodyDef createPolygonBodydef(){
		BodyDef bodyDef = new BodyDef();
		bodyDef.type = BodyType.DYNAMIC;
		return bodyDef;		
	}

	public static void  drawPolygon(Fixture fixture, PolygonShape polygon,Canvas c, Paint p){
		int cnt = polygon.getVertexCount();
		Vec2 point;
		Path path=new Path();
		Body bd = fixture.m_body;

		for(int i = 0; i < cnt; i++){
			if(i==0){
				// Body position (10,5), vertex (1,0) and angle π/2 give (11,5) here, which the
				// rotation below turns to (10,6).
				point = new Vec2(  fixture.getBody().getPosition().x+polygon.getVertex(i).x, polygon.getVertex(i).y+fixture.getBody().getPosition().y );
				getRotatedPosition(point, bd.getAngle(), fixture.getBody().getPosition());
				path.moveTo(point.x, point.y);				
			}else{	
				point = new Vec2(  fixture.getBody().getPosition().x+polygon.getVertex(i).x, polygon.getVertex(i).y+fixture.getBody().getPosition().y );
				getRotatedPosition(point, bd.getAngle(), fixture.getBody().getPosition());
				path.lineTo(point.x, point.y);
			}
		}
		// Joins the last vertex back to the first so the outline is closed.
		path.close();
		c.save();
		c.drawPath(path, p);
		c.restore();
	}

	/**
	 * Rotates the point in place about center, the way the physics turns a body. With center (0,0),
	 * theta π/2 and point (1,0), the result is (0,1).
	 */
	public static void getRotatedPosition(Vec2 posRelCenter, float theta, Vec2 center)	{	
		float tx = posRelCenter.x;
		float ty = posRelCenter.y;

		// Applies the 2D rotation matrix to the offset from center, then adds center back.
		float x = (float) Math.cos(theta) * (tx - center.x) - (float) Math.sin(theta) * (ty - center.y) + center.x;
		float y = (float) Math.cos(theta) * (ty - center.y) + (float) Math.sin(theta) * (tx - center.x) + center.y;
		posRelCenter.set(x, y);
	}
}
