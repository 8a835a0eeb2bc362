/*
 * Wraps a jbox2d dynamic circle as the cricket ball and draws it. calculateDirection compares the
 * ball position with the batsman's endpoints to set the direction field. addForce stores the last
 * force for the bounce getters, and batStrike stamps the time that checkCollision measures. With a
 * null world there is no fixture, and paint spins the ball by the counter that updateLiner
 * advances.
 */
package com.torsato.cricket.physics.custom;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;

import com.torsato.cricket.PortSettings;
import com.torsato.cricket.physics.BatsmanBody;
import com.torsato.cricket.util.Resources;
import com.torsato.cricket.util.Util;

import org.jbox2d.collision.shapes.CircleShape;
import org.jbox2d.common.Vec2;
import org.jbox2d.dynamics.Body;
import org.jbox2d.dynamics.BodyDef;
import org.jbox2d.dynamics.BodyType;
import org.jbox2d.dynamics.FixtureDef;
import org.jbox2d.dynamics.World;

public class BallBody extends Body {
	
	/**
	 * Percentage of the stored force that the bounce getters return.
	 */
	private static final int BOUNCE_PERSENTAGE = 80;

	public static final int LEFT_DIRECTION = 0;

	public static final int RIGHT_DIRECTION = 1;

	public static final int UP_DIRECTION = 2;

	public static final int DOWN_DIRECTION = 3;

	public static Bitmap ball = Resources.createImage("ball_r");

	public static Bitmap balllight = Resources.createImage("ball_light");

	public static Bitmap ballShadow = Resources.createImage("ball_shadow");

	private Vec2 lastFource = new Vec2();
	
	private int direction = RIGHT_DIRECTION;

	private int engle;

	private boolean exit;

	private boolean invisibaleShadow;

	private boolean isBatCollided = false;

	private boolean hasGroundTouched = false;

	/**
	 * Zero before any batStrike, so checkCollision is true from the start.
	 */
	private long timeHold;
	
	public BallBody(World world, float x, float y) {
		// getBodyDef is static because it has to run before the super call.
		super(getBodyDef(x, y), world);
		
		CircleShape circle = new CircleShape();

		setColor(Color.RED);		
		
		circle.m_radius = PortSettings.BALL_SIZE;
		
		if (world != null) {
			FixtureDef fd = new FixtureDef();
			fd.shape = circle;
			fd.density = 1.0f;
			fd.restitution = 0.8f;
			
			createFixture(fd);
			
			world.addBody(this);
		}

		// Set after the fixture is created, so it replaces any inverse mass computed from the
		// density.
		m_invMass  = 0.019894367f;
		
		setName("BALL");
	}

	public void setExit(boolean exit) {
		this.exit = exit;
	}

	public boolean isExit() {
		return exit;
	}

	public void calculateDirection(BatsmanBody batman) {
		if (batman != null) {
			float posX = this.getPosition().x;
			float posY = this.getPosition().y;
	
			float x1 = Math.min(batman.getCurrentX2(), batman.getCurrentX1());
			float x2 = Math.max(batman.getCurrentX2(), batman.getCurrentX1());
			float y1 = Math.min(batman.getCurrentY2(), batman.getCurrentY1());
			float y2 = Math.max(batman.getCurrentY2(), batman.getCurrentY1());
	
			// Inside the bat's x span the ball is placed above or below the bat. The y-span test
			// runs second and overrides it. Example: a bat from (100,50) to (110,150) with the
			// ball at (130,100) matches only the y span, and 110 < 130 gives RIGHT_DIRECTION. A
			// ball outside both spans keeps its previous direction.
			if (posX >= x1 && posX <= x2) {
				if (y2 < posY) {
					direction = DOWN_DIRECTION;
				} else if (y1 > posY) {
					direction = UP_DIRECTION;
				}
			}
	
			if (posY >= y1 && posY <= y2) {
				if (x2 < posX) {
					direction = RIGHT_DIRECTION;
				} else if (x1 - PortSettings.BALL_SIZE > posX) {
					direction = LEFT_DIRECTION;
				}
			}
		}
	}

	public int getDirection() {
		return direction;
	}
	public boolean getFinalDirection() {
		return direction == RIGHT_DIRECTION || direction == DOWN_DIRECTION;
	}

	private static BodyDef getBodyDef(float x, float y) {
		BodyDef bodyDef = new BodyDef();
		bodyDef.type = BodyType.DYNAMIC;
		bodyDef.position.set(x, y);
		
		return bodyDef; 
	}
	
	public void updateLiner() {		
		engle += 30;
	}

	public void paint(Canvas g, Paint p, BatsmanBody batman) {
		if (!invisibaleShadow) {
			int maxPersent = 65;

			// Shadow scale in percent is 65 times the height fraction, minus 3, capped at 65, then
			// raised by 35. At y equal to GROUND_Y it is 62 + 35 = 97; at half that height it is
			// 29.5 + 35 = 64.5.
			float persent = (maxPersent * this.getPosition().getY() / PortSettings.GROUND_Y) - 3;

			if (persent > maxPersent) {
				persent = maxPersent;
			}
			persent += 35;

			int widthPer = (int) ((ballShadow.getWidth() * persent / 100));
			int heightPer = (int) ((ballShadow.getHeight() * persent)) / 100;
			// Floors both sizes at 2 pixels, so even a negative persent still gives a usable
			// resize.
			if (widthPer <= 1) {
				widthPer = 2;
			}

			if (heightPer <= 1) {
				heightPer = 2;
			}

			Bitmap shadowImg = Util.resizeImageWithTransperency(ballShadow, widthPer, heightPer);

			g.drawBitmap(shadowImg, (int) (this.getPosition().getX() - (shadowImg.getWidth() >> 1)),
					(PortSettings.GROUND_Y - (shadowImg.getHeight() >> 1)), p);

		}
		
		g.save();

		float rotAngle = this.getAngle();
		
		if (getWorld() == null) {
			rotAngle = (float) Math.toRadians(engle);
		}
		Bitmap b = ball;
		Matrix m = new Matrix();
		int w = b.getWidth();
		int h = b.getHeight();
		m.setRotate((float) Math.toDegrees(rotAngle), w / 2, h / 2);

		Bitmap rbpm = Bitmap.createBitmap(b, 0, 0, w, h, m, true);

		// The rotated bitmap is sized to the rotated bounds, so adding (w - rotated width) / 2
		// keeps it centred. A 20 pixel ball at 45 degrees grows to about 28 pixels and shifts
		// about 4 left.
		g.drawBitmap(rbpm, (int) (this.getPosition().getX() - (b.getWidth() >> 1)) + ((w - rbpm.getWidth()) / 2), (int) (this.getPosition().getY() - (b.getHeight() >> 1)) + ((h - rbpm.getHeight()) / 2),
				null);

		g.restore();
		// Drawn after restore and unrotated, so the highlight stays fixed while the ball spins.
		g.drawBitmap(balllight, (int) (this.getPosition().getX() - (balllight.getWidth() >> 1)), (int) (this.getPosition().getY() - (balllight.getHeight() >> 1)), p);

	}

	public void setInvisibaleShadow(boolean invisibaleShadow) {
		this.invisibaleShadow = invisibaleShadow;
	}

	public void setIsBatCollided(boolean isBatCollided) {
		this.isBatCollided = isBatCollided;
	}

	public void checkGroundIntersection() {
	}

	public float getTotalBounceFource() {
		// Sum of the scaled component magnitudes. A last force of (10, -20) is stored as (10, 20),
		// giving 8 + 16 = 24.
		return Math.abs(Math.abs(getBounceFourceX()) + Math.abs(getBounceFourceY()));
	}

	public float getBounceFourceY() {
		return lastFource.getY() * BOUNCE_PERSENTAGE / 100;
	}

	public float getBounceFourceX() {
		return lastFource.getX() * BOUNCE_PERSENTAGE / 100;
	}

	public strictfp void addForce(Vec2 f) {
		// Only the y magnitude is kept, so the bounce values ignore the sign of the vertical push.
		lastFource.set(f.getX(), Math.abs(f.getY()));
		applyForce(f, getPosition());
	}

	public void batStrike() {
		this.setIsBatCollided(true);
		timeHold = System.currentTimeMillis();
	}

	public boolean isHasGroundTouched() {
		return hasGroundTouched;
	}

	public boolean checkCollision() {
		return (System.currentTimeMillis() - timeHold) > 500;
	}
}
