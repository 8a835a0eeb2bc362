package com.torsato.cricket.physics.util.helper;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.torsato.cricket.Constants;
import com.torsato.cricket.PortSettings;
import com.torsato.cricket.util.Util;

/**
 * A scoring zone along one screen edge: side 0 is the left edge, 1 the right edge and 2 the top
 * edge. from and to are the stretch of that edge in the 640x360 master layout, scaled to the
 * screen; the zone is COLLISION_RECTANGLE_HEIGHT thick and also takes in all beyond its stretch
 * of the edge. A score of -1 means out.
 */
public class ScoreCollisionBox {
	private int x, y, width, height;
	private int score;

	public ScoreCollisionBox(int side, int from, int to, int score) {
		this.score = score;
		if (side == 2) {
			x = from * Constants.WIDTH / PortSettings.MASTER_VERSION_WIDTH;
			width = to * Constants.WIDTH / PortSettings.MASTER_VERSION_WIDTH - x;
			y = 0;
			height = PortSettings.COLLISION_RECTANGLE_HEIGHT;
		} else {
			y = from * Constants.HEIGHT / PortSettings.MASTER_VERSION_HEIGHT;
			height = to * Constants.HEIGHT / PortSettings.MASTER_VERSION_HEIGHT - y;
			width = PortSettings.COLLISION_RECTANGLE_HEIGHT;
			x = side == 0 ? 0 : Constants.WIDTH - width;
		}
	}

	/**
	 * Edges are inclusive, as in Util.isInRect. A point beyond the screen is taken at the nearest
	 * point of the screen's border, so a ball that a frame's steps carried past the band, however
	 * far, still counts.
	 */
	public boolean isCollisionOccured(int x, int y) {
		return Util.isInRect(this.x, this.y, width, height, Math.max(0, Math.min(x, Constants.WIDTH)),
				Math.max(0, Math.min(y, Constants.HEIGHT)));
	}

	public int getScore() {
		return score;
	}

	/**
	 * Out zones are tinted red and the others white, both see-through.
	 */
	public void paint(Canvas g, Paint p) {
		p.setColor(score == -1 ? 0x40FF0000 : 0x40FFFFFF);
		Util.fillRect(x, y, width, height, g, p);
	}
}
