/*
 * Animates a batsman made of linked body parts and detects when the swinging bat meets a ball.
 * resetPort builds the per-frame offset tables and Settings, port can rescale them, and reset
 * turns them into BodyParts chained from the pads upward before loading them. Each paint runs
 * updateBody, which picks every part's static frame from the shared calibration values whenever
 * they change, then updates and draws the parts. The left hand's frame changes arrive in
 * frameChanged, which counts swing force and sweeps the bat segment between the old and new frame
 * to test each ball, reporting hits to WorldPhysics as CollisionEvents. The last bat segment is
 * kept in x1, y1, x2 and y2 for the other checks.
 */
package com.torsato.cricket.physics;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.torsato.cricket.PortSettings;
import com.torsato.cricket.physics.custom.BallBody;
import com.torsato.cricket.physics.util.MathUtil;
import com.torsato.cricket.physics.util.Point;
import com.torsato.cricket.util.Util;

import java.util.ArrayList;
import java.util.Vector;

import org.jbox2d.common.Vec2;
import org.jbox2d.dynamics.Body;

/**
 * The left hand part is built with this instance as its second argument, and frameChanged is the
 * listener callback that runs the collision checks.
 */
public class BatsmanBody implements BodyPartListener {
	public static final int MINIMUM_HORIZONTAL_CALIBRATION = 1;
	public static final int MINIMUM_VERTICAL_CALIBRATION = 1;
	public static final int MINIMUM_CALIBRATION = 1;
	/**
	 * These static calibrations are shared by every instance and read by
	 * getDapendentBodyFrameIndex. Vertical is scaled against 9 steps and horizontal against 30.
	 * resetBody and resetBodyHor set them to 0, which is below the minimums.
	 */
	public static int horizonalCalibration = MINIMUM_HORIZONTAL_CALIBRATION;
	public static int verticalCalibration = MINIMUM_VERTICAL_CALIBRATION;
	/**
	 * Holds the calibration that updateBody last applied. Both fields start at 0, so the initial
	 * static values of 1 differ from them, and the first updateBody recomputes every frame index.
	 */
	private int lastVerticalCalibration;
	private int lastHorizonalCalibration;
	/**
	 * Gates force counting. frameChanged can set this to a time in the future, and it is compared
	 * with System.currentTimeMillis.
	 */
	private long timeStored;
	private WorldPhysics physics;
	/**
	 * Holds the parts with the hands first and the pads last. updateBody walks this list
	 * backwards, so each base part is updated before the parts that rest on it.
	 */
	private Vector parts = new Vector();
	/**
	 * Each of these tables has one {x, y} row per animation frame, in unscaled pixels until port
	 * is applied.
	 */
	int[][] leftPadJointsXY;
	int[][] leftThaiBaseXY;
	int[][] leftThaiJointXY;
	int[][] leftHandBaseXY;
	int[][] leftHandJointXY;
	int[][] chestJointsXY;
	int[][] chestRightHandJointsXY;
	int[][] rightPadJointsXY;
	int[][] rightThaiJointsXY;
	int[][] rightThaiBaseXY;
	int[][] rightHandBaseXY;
	int[][] rightHandJointXY;
	// Collision bat location
	public static int[][] batCollisionStartXY;
	/**
	 * Indexed by the left hand's frame, this gives the bat end offset relative to the left hand's
	 * paint position. Each bat table has 20 rows, matching the 20 frames given for the left hand.
	 */
	public static int[][] batCollisionEndXY;
	/**
	 * Horizontal gap between the two pads. It is static, restored to 48 by resetPort and rescaled
	 * by port.
	 */
	public static int diffrenceBWLegs = 48;
	int[][] bodyBaseXY;
	private BodyPart leftPad;
	Settings leftPadSettings;
	private BodyPart rightPad;
	Settings rightPadSettings;
	private BodyPart rightThai;
	Settings rightThaiSettings;
	private BodyPart leftThai;
	Settings leftThaiSettings;
	private BodyPart leftHandPart;
	Settings leftHandPartSettings;
	private BodyPart chestPart;
	Settings chestPartSettings;
	private BodyPart rightHandPart;
	Settings rightHandPartSettings;
	/**
	 * Has 20 zero rows and is used as the base offsets for both pads, which have no base part.
	 */
	int[][] emptyXY = new int[][] { { 0, 0 }, { 0, 0 }, { 0, 0 }, { 0, 0 },
			{ 0, 0 }, { 0, 0 }, { 0, 0 }, { 0, 0 }, { 0, 0 }, { 0, 0 },
			{ 0, 0 }, { 0, 0 }, { 0, 0 }, { 0, 0 }, { 0, 0 }, { 0, 0 },
			{ 0, 0 }, { 0, 0 }, { 0, 0 }, { 0, 0 } };
	/**
	 * The weights and reverse flags here are read by getDapendentBodyFrameIndex through
	 * getVerPersent, getHorPersent, isVerReverse and isHorReverse.
	 */
	IndexUpdaterSettings iusLeftPad = new IndexUpdaterSettings(70, 30, false,
			false);
	IndexUpdaterSettings iusLeftThai = new IndexUpdaterSettings(30, 70, true,
			false);
	IndexUpdaterSettings iusLeftHandPart = new IndexUpdaterSettings(100, 0,
			false, true);
	IndexUpdaterSettings iusChestPart = new IndexUpdaterSettings(80, 20, true,
			true);
	IndexUpdaterSettings iusRightPad = new IndexUpdaterSettings(100, 0, false,
			false);
	IndexUpdaterSettings iusRightThai = new IndexUpdaterSettings(0, 100, false,
			false);
	IndexUpdaterSettings iusRightHandPart = new IndexUpdaterSettings(100, 0,
			false, true);
	/**
	 * Extra horizontal shift that setBatsmanPosition adds to both pads.
	 */
	private int batsmanMovedX;
	/**
	 * Set while reset rebuilds the parts, so that paint draws nothing in that time.
	 */
	private boolean pausePaint = false;
	int startX = PortSettings.BATSMAN_POSITION_X;
	int startY = PortSettings.BATSMAN_POSITION_Y;
	/**
	 * The last bat segment, from (x1, y1) to (x2, y2), in screen coordinates. All four are 0 until
	 * the first frameChanged, which treats that all-zero state as "not yet set".
	 */
	private float y1;
	private float x1;
	private float x2;
	private float y2;
	/**
	 * Left hand frame index used to look up the bat tables in getCurrentX1/Y1/X2/Y2,
	 * getInclination and addMarkerOnPosition.
	 */
	private int currentFrame;
	/**
	 * Swing side as worked out by the last collision check. checkCollision overwrites it with the
	 * frame order when a hit is found.
	 */
	private boolean direction;
	private boolean hasHit = false;
	private boolean collisionOccured = false;

	public void setX1(float x1) {
		this.x1 = x1;
	}

	public void setY1(float y1) {
		this.y1 = y1;
	}

	public void setX2(float x2) {
		this.x2 = x2;
	}

	public void setY2(float y2) {
		this.y2 = y2;
	}

	public float getX1() {
		return x1;
	}

	public float getY1() {
		return y1;
	}

	public float getY2() {
		return y2;
	}

	public float getX2() {
		return x2;
	}

	/**
	 * @return the hasHit
	 */
	public boolean isHasHit() {
		return hasHit;
	}

	/**
	 * @param hasHit
	 *            the hasHit to set
	 */
	public void setHasHit(boolean hasHit) {
		this.hasHit = hasHit;
	}

	/**
	 * Only the tables and Settings are built here. The parts stay null until reset runs, so
	 * setBatsmanPosition, setBatsmanMovedX, updateBody and paint all need reset first.
	 */
	public BatsmanBody() {
		resetPort();
	}

	public void setPhysics(WorldPhysics physics) {
		this.physics = physics;
	}

	/**
	 * Moves the pads at once by re-placing them from startX and startY. This needs reset to have
	 * created the pads.
	 */
	public void setBatsmanMovedX(int batsmanMovedX) {
		this.batsmanMovedX = batsmanMovedX;
		setBatsmanPosition(startX, startY);
	}

	public int getBatsmanMovedX() {
		return batsmanMovedX;
	}

	/**
	 * Only the pads are placed here, and the other parts follow them through the base-part chain
	 * built in reset. The left pad sits 8 lower. For example, with x = 100, batsmanMovedX = 10 and
	 * a gap of 48, the left pad goes to x 110 and the right pad to x 158.
	 */
	public void setBatsmanPosition(int x, int y) {
		leftPad.setCurrentX(batsmanMovedX + x);
		leftPad.setCurrentY(y + 8);
		rightPad.setCurrentX(diffrenceBWLegs + x + batsmanMovedX);
		rightPad.setCurrentY(y);

	}

	/**
	 * Rebuilds every offset table from unscaled values and creates fresh Settings from them. The
	 * bat tables are static, so this affects every instance. The counts passed to Settings (10,
	 * 13, 20, 6, 10, 10, 20) equal the row counts of the joint tables passed with them.
	 */
	public void resetPort() {
		leftPadJointsXY = new int[][] { { 34, 18 }, { 38, 20 }, { 40, 24 },
				{ 46, 25 }, { 48, 30 }, { 52, 32 }, { 56, 36 }, { 59, 36 },
				{ 64, 38 }, { 66, 42 } };
		leftThaiBaseXY = new int[][] { { 12, 46 }, { 14, 47 }, { 14, 47 },
				{ 15, 48 }, { 17, 48 }, { 17, 49 }, { 18, 49 }, { 20, 50 },
				{ 21, 50 }, { 22, 50 }, { 22, 50 }, { 22, 50 }, { 22, 50 } };
		leftThaiJointXY = new int[][] { { 35, 13 }, { 36, 14 }, { 34, 12 },
				{ 32, 12 }, { 30, 13 }, { 31, 11 }, { 30, 10 }, { 29, 12 },
				{ 28, 10 }, { 27, 10 }, { 27, 10 }, { 27, 10 }, { 27, 10 } };
		leftHandBaseXY = new int[][] { { 85, 42 }, { 85, 42 }, { 85, 42 },
				{ 85, 42 }, { 85, 42 }, { 85, 42 }, { 85, 42 }, { 85, 42 },
				{ 85, 42 }, { 85, 42 }, { 85, 42 }, { 85, 42 }, { 85, 42 },
				{ 85, 42 }, { 85, 42 }, { 85, 42 }, { 85, 42 }, { 85, 42 },
				{ 85, 42 }, { 85, 42 }, };
		leftHandJointXY = new int[][] { { 10, 4 }, { 7, 10 }, { 6, 14 },
				{ 6, 20 }, { 7, 26 }, { 9, 32 }, { 12, 34 }, { 15, 36 },
				{ 20, 38 }, { 26, 40 }, { 30, 42 }, { 36, 43 }, { 40, 40 },
				{ 44, 38 }, { 48, 36 }, { 50, 24 }, { 52, 24 }, { 54, 18 },
				{ 54, 17 }, { 52, 10 } };
		bodyBaseXY = new int[][] { { 18, 60 }, { 18, 60 }, { 18, 60 },
				{ 18, 60 }, { 18, 60 }, { 18, 60 } };
		chestJointsXY = new int[][] { { 34, 16 }, { 35, 17 }, { 34, 18 },
				{ 34, 21 }, { 34, 22 }, { 34, 23 } };
		chestRightHandJointsXY = new int[][] { { 16, 34 }, { 17, 34 },
				{ 18, 34 }, { 19, 34 }, { 21, 34 }, { 22, 34 } };
		rightPadJointsXY = new int[][] { { 18, 20 }, { 28, 18 }, { 28, 21 },
				{ 36, 20 }, { 40, 22 }, { 46, 23 }, { 50, 24 }, { 52, 26 },
				{ 56, 26 }, { 62, 28 } };
		rightThaiJointsXY = new int[][] { { 18, 6 }, { 17, 7 }, { 15, 9 },
				{ 13, 10 }, { 11, 13 }, { 10, 13 }, { 9, 15 }, { 8, 18 },
				{ 7, 20 }, { 4, 24 } };
		rightThaiBaseXY = new int[][] { { 32, 38 }, { 32, 38 }, { 32, 38 },
				{ 33, 38 }, { 33, 38 }, { 33, 38 }, { 34, 38 }, { 34, 38 },
				{ 35, 39 }, { 35, 39 } };
		rightHandBaseXY = new int[][] { { 20, 28 }, { 20, 28 }, { 20, 28 },
				{ 20, 28 }, { 20, 27 }, { 20, 26 }, { 20, 24 }, { 20, 24 },
				{ 20, 23 }, { 20, 20 }, { 22, 20 }, { 20, 22 }, { 22, 23 },
				{ 24, 24 }, { 24, 24 }, { 24, 24 }, { 24, 24 }, { 24, 25 },
				{ 24, 23 }, { 24, 23 } };
		rightHandJointXY = new int[][] { { 12, 38 }, { 14, 38 }, { 16, 38 },
				{ 19, 38 }, { 22, 38 }, { 24, 38 }, { 26, 38 }, { 27, 36 },
				{ 30, 34 }, { 30, 30 }, { 32, 26 }, { 32, 24 }, { 32, 21 },
				{ 32, 19 }, { 32, 16 }, { 31, 14 }, { 30, 11 }, { 29, 10 },
				{ 28, 6 }, { 26, 4 } };
		batCollisionStartXY = new int[][] { { 86, 62 }, { 87, 64 }, { 88, 66 },
				{ 92, 65 }, { 94, 64 }, { 98, 65 }, { 100, 64 }, { 103, 64 },
				{ 107, 65 }, { 114, 63 }, { 117, 60 }, { 120, 56 },
				{ 120, 52 }, { 124, 48 }, { 125, 43 }, { 127, 38 },
				{ 127, 31 }, { 126, 26 }, { 124, 20 }, { 122, 15 } };
		batCollisionEndXY = new int[][] { { 3, 49 }, { 2, 66 }, { 4, 79 },
				{ 12, 100 }, { 25, 117 }, { 36, 126 }, { 55, 136 },
				{ 66, 142 }, { 78, 144 }, { 96, 146 }, { 111, 145 },
				{ 127, 141 }, { 145, 132 }, { 156, 126 }, { 172, 113 },
				{ 186, 94 }, { 190, 82 }, { 194, 70 }, { 200, 53 }, { 202, 36 } };
		diffrenceBWLegs = 48;
		leftPadSettings = new Settings("Left Pad", "leftpad000", 10,
				leftPadJointsXY, emptyXY, iusLeftPad);
		leftThaiSettings = new Settings("Left Thai", "leftthai000", 13,
				leftThaiJointXY, leftThaiBaseXY, iusLeftThai);
		leftHandPartSettings = new Settings("Left Hand", "righthandn_000", 20,
				leftHandJointXY, leftHandBaseXY, iusLeftHandPart);
		chestPartSettings = new Settings("Body", "chest000", 6, chestJointsXY,
				bodyBaseXY, iusChestPart);

		rightPadSettings = new Settings("Right Pad", "llpad_000", 10,
				rightPadJointsXY, emptyXY, iusRightPad);

		rightThaiSettings = new Settings("Right Thai", "l_thai_000", 10,
				rightThaiJointsXY, rightThaiBaseXY, iusRightThai);
		rightHandPartSettings = new Settings("Right Hand", "righthand_000", 20,
				rightHandJointXY, rightHandBaseXY, iusRightHandPart);
	}

	/**
	 * A percent of 0 leaves everything unchanged. diffrenceBWLegs is overwritten with its scaled
	 * value, so calling this again without resetPort scales it a second time.
	 */
	public void port(int percent) {
		if (percent != 0) {
			Util.portArray(leftPadJointsXY, percent);
			Util.portArray(leftThaiBaseXY, percent);
			Util.portArray(leftThaiJointXY, percent);
			Util.portArray(leftHandBaseXY, percent);
			Util.portArray(leftHandJointXY, percent);
			Util.portArray(bodyBaseXY, percent);
			Util.portArray(chestJointsXY, percent);
			Util.portArray(chestRightHandJointsXY, percent);
			Util.portArray(rightPadJointsXY, percent);
			Util.portArray(rightThaiJointsXY, percent);
			Util.portArray(rightThaiBaseXY, percent);
			Util.portArray(rightHandBaseXY, percent);
			Util.portArray(rightHandJointXY, percent);
			Util.portArray(batCollisionStartXY, percent);
			Util.portArray(batCollisionEndXY, percent);
			diffrenceBWLegs = Util.getScaleValue(diffrenceBWLegs, percent);
		}
	}

	/**
	 * reset some settngs and reload the animations
	 */
	public synchronized void reset() {
		pausePaint = true;
		startX = PortSettings.BATSMAN_POSITION_X;
		startY = PortSettings.BATSMAN_POSITION_Y;
		parts.removeAllElements();
		/* Load the body parts */
		leftPad = new BodyPart(leftPadSettings);
		rightPad = new BodyPart(rightPadSettings);
		rightThai = new BodyPart(rightThaiSettings);
		leftThai = new BodyPart(leftThaiSettings);
		chestPart = new ChestPart(chestPartSettings);
		leftHandPart = new RightHandPart(leftHandPartSettings, this);
		rightHandPart = new BodyPart(rightHandPartSettings);
		((ChestPart) chestPart).setAddionalJointsXY(chestRightHandJointsXY);
		// Builds the base chain: leftPad carries leftThai, and rightPad carries rightThai, then
		// the chest, then both hands. Anything resting on a pad moves with it.
		leftThai.setBasePart(leftPad);
		rightThai.setBasePart(rightPad);
		chestPart.setBasePart(rightThai);
		rightHandPart.setBasePart(chestPart);
		leftHandPart.setBasePart(chestPart);
		// Places the pads before the parts are loaded.
		setBatsmanPosition(startX, startY);
		parts.addElement(rightHandPart);
		parts.addElement(leftHandPart);
		parts.addElement(chestPart);
		parts.addElement(rightThai);
		parts.addElement(leftThai);
		parts.addElement(rightPad);
		parts.addElement(leftPad);

		load();
		pausePaint = false;
	}

	public void setCurrentFrame(int currentFrame) {
		this.currentFrame = currentFrame;
	}

	/**
	 * Zeros both calibrations and applies the new static indices right away. The last* fields are
	 * left as they were, so the next updateBody still sees a change, recomputes the indices and
	 * refreshes the bat segment.
	 */
	public void resetBody() {
		// reset Batsman
		horizonalCalibration = 0;
		verticalCalibration = 0;
		for (int i = 0; i < parts.size(); i++) {
			BodyPart object = (BodyPart) parts.elementAt(i);
			object.setCurrentStaticIndex(getDapendentBodyFrameIndex(object
					.getSettings()));
		}
	}

	/**
	 * Does the same as resetBody but for the horizontal calibration only. The vertical calibration
	 * keeps its value.
	 */
	public void resetBodyHor() {
		horizonalCalibration = 0;
		for (int i = 0; i < parts.size(); i++) {
			BodyPart object = (BodyPart) parts.elementAt(i);
			object.setCurrentStaticIndex(getDapendentBodyFrameIndex(object
					.getSettings()));
		}
	}

	/**
	 * Recomputes static frames only when a calibration differs from what was last applied, and
	 * always refreshes the stored bat segment afterwards. After that, every part is updated, pads
	 * first.
	 */
	public synchronized void updateBody() {
		// recompute the static frames when the calibration changed
		if (lastVerticalCalibration != verticalCalibration
				|| lastHorizonalCalibration != horizonalCalibration) {
			for (int i = 0; i < parts.size(); i++) {
				BodyPart object = (BodyPart) parts.elementAt(i);
				object.setCurrentStaticIndex(getDapendentBodyFrameIndex(object
						.getSettings()));
			}
			lastVerticalCalibration = verticalCalibration;
			lastHorizonalCalibration = horizonalCalibration;
			updateBatPosition();
		}
		// Update batsman
		for (int i = parts.size() - 1; i >= 0; i--) {
			BodyPart object = (BodyPart) parts.elementAt(i);
			object.updateBodyPart();
		}
	}

	/**
	 * Returns true when (x, y) is not on the left of the stored bat line from (x1, y1) to (x2,
	 * y2), as MathUtil.isLeft judges it.
	 */
	public boolean getDirection(float x, float y) {
		return !MathUtil.isLeft(new Point(getX1(), getY1()), new Point(getX2(),
				getY2()), new Point(x, y));
	}

	/**
	 * Uses the left hand's static index rather than currentFrame, so the stored segment follows
	 * calibration changes.
	 */
	public void updateBatPosition() {
		reset(
				leftHandPart.getPaintX() + batCollisionStartXY[leftHandPart
						.getCurrentStaticIndex()][0],
				leftHandPart.getPaintY()
						+ batCollisionStartXY[leftHandPart
								.getCurrentStaticIndex()][1],
				leftHandPart.getPaintX()
						+ batCollisionEndXY[leftHandPart
								.getCurrentStaticIndex()][0],
				leftHandPart.getPaintY()
						+ batCollisionEndXY[leftHandPart
								.getCurrentStaticIndex()][1]);
	}

	/**
	 * Requires setPhysics to have been called. The marker is drawn at the segment for
	 * currentFrame.
	 */
	public void addMarkerOnPosition() {
		physics.addMarkerLine(
				leftHandPart.getPaintX() + batCollisionStartXY[currentFrame][0],
				leftHandPart.getPaintY() + batCollisionStartXY[currentFrame][1],
				leftHandPart.getPaintX() + batCollisionEndXY[currentFrame][0],
				leftHandPart.getPaintY() + batCollisionEndXY[currentFrame][1]);

	}

	/**
	 * @param ball
	 */
	public void checkCollision(final BallBody ball, int newIndex, int oldIndex) {
		currentFrame = newIndex;
		collisionOccured = false;
		if (oldIndex != newIndex) {
			reset(
					leftHandPart.getPaintX() + batCollisionStartXY[oldIndex][0],
					leftHandPart.getPaintY() + batCollisionStartXY[oldIndex][1],
					leftHandPart.getPaintX() + batCollisionEndXY[oldIndex][0],
					leftHandPart.getPaintY() + batCollisionEndXY[oldIndex][1]);

			// These locals hide the startX and startY fields inside this method.
			float oldStartX, oldStartY, oldEndX, oldEndY, startX, startY, endX, endY;
			oldStartX = leftHandPart.getPaintX()
					+ batCollisionStartXY[oldIndex][0];
			oldStartY = leftHandPart.getPaintY()
					+ batCollisionStartXY[oldIndex][1];
			oldEndX = leftHandPart.getPaintX()
					+ batCollisionEndXY[oldIndex][0];
			oldEndY = leftHandPart.getPaintY()
					+ batCollisionEndXY[oldIndex][1];
			startX = leftHandPart.getPaintX()
					+ batCollisionStartXY[newIndex][0];
			startY = leftHandPart.getPaintY()
					+ batCollisionStartXY[newIndex][1];
			endX = leftHandPart.getPaintX() + batCollisionEndXY[newIndex][0];
			endY = leftHandPart.getPaintY() + batCollisionEndXY[newIndex][1];

			/**
			 * fist check that ball is moving either right to left or not.
			 */
			if (ball.checkCollision()) {
				/*
				 * Checks for intersection between the ball and the area swept
				 * by the bat edge
				 */
				Point arcCenterPoint = MathUtil.getLineMiddlePoint(oldStartX,
						oldStartY, startX, startY);
				float startAngle = MathUtil.getTheta(arcCenterPoint.getX(),
						arcCenterPoint.getY(), oldEndX, oldEndY);
				float endAngle = MathUtil.getTheta(arcCenterPoint.getX(),
						arcCenterPoint.getY(), endX, endY);
				// Resulting angle on circle.
				if (startAngle / endAngle < 0) {
					if (endAngle > startAngle) {
						direction = true;
					} else {
						direction = false;
					}
				} else {
					if (Math.abs(endAngle) > Math.abs(startAngle)) {
						if (startAngle > 0) {
							direction = true;
						} else {
							direction = false;
						}
					} else {
						if (startAngle > 0) {
							direction = false;
						} else {
							direction = true;
						}
					}
				}
				float lineRightStartX, lineRightStartY, lineRightEndX, lineRightEndY, lineLeftStartX, lineLeftStartY, lineLeftEndX, lineLeftEndY;
				// Names the two segments so the triangles below are built the same way whichever
				// way the bat swung.
				if (direction) {
					lineRightStartX = startX;
					lineRightStartY = startY;
					lineRightEndX = endX;
					lineRightEndY = endY;
					lineLeftStartX = oldStartX;
					lineLeftStartY = oldStartY;
					lineLeftEndX = oldEndX;
					lineLeftEndY = oldEndY;
				} else {
					lineRightStartX = oldStartX;
					lineRightStartY = oldStartY;
					lineRightEndX = oldEndX;
					lineRightEndY = oldEndY;
					lineLeftStartX = startX;
					lineLeftStartY = startY;
					lineLeftEndX = endX;
					lineLeftEndY = endY;
				}
				// The two triangles, (leftStart, rightEnd, leftEnd) and (leftStart, rightStart,
				// rightEnd), share the diagonal from leftStart to rightEnd. Together they cover
				// the quadrilateral between the two segments.
				boolean collision = MathUtil.pointInsideTriangle(
						lineLeftStartX, lineLeftStartY, lineRightEndX,
						lineRightEndY, lineLeftEndX, lineLeftEndY, ball
								.getPosition().getX(), ball.getPosition()
								.getY());
				if (!collision) {
					collision = MathUtil.pointInsideTriangle(lineLeftStartX,
							lineLeftStartY, lineRightStartX, lineRightStartY,
							lineRightEndX, lineRightEndY, ball.getPosition()
									.getX(), ball.getPosition().getY());

				}
				if (collision) {

					// d is the distance from the ball to the point where the ray from the pivot
					// through the ball crosses the line joining the two far ends.
					Point intersectionPoint = MathUtil
							.getLineIntersectionPoint(
									arcCenterPoint.getX(),
									arcCenterPoint.getY(),
									ball.getPosition().x, ball.getPosition().y,
									lineLeftEndX, lineLeftEndY,
									lineRightEndX, lineRightEndY);
					float d = MathUtil.distance(intersectionPoint
							.getX(), intersectionPoint.getY(), ball
							.getPosition().x, ball.getPosition().y);
					// Passes the new bat line, d and the new end point to
					// getCircleLineIntersectionPoint. Of the two points returned, the one with the
					// larger Y is kept. If the result is null, the midpoint of the new bat segment
					// is used instead.
					Point[] circleLineIntersection = MathUtil
							.getCircleLineIntersectionPoint(startX,
									startY, endX, endY,
									d, endX, endY);
					Point p = null;
					if (circleLineIntersection != null) {
						p = circleLineIntersection[0];
						if (p.getY() < circleLineIntersection[1].getY()) {
							p = circleLineIntersection[1];
						}
					}
					if (p == null) {
						p = MathUtil.getLineMiddlePoint(startX,
								startY, endX, endY);
					}
					CollisionEvent event = new CollisionEvent(physics
							.getBatsmanBody(), ball, new Vec2(p.getX(),
							p.getY()));
					// The event's direction comes from the frame order instead of the angles: a
					// forward frame step gives true.
					if (oldIndex < newIndex) {
						direction = true;
					} else {
						direction = false;
					}
					event.setData(new Boolean(direction));
					physics.collisionOccured(event);
					collisionOccured = true;
				}
			}
			// Leaves the new segment stored, which checkNaturalCollision and getDirection then
			// use.
			reset(startX, startY, endX, endY);
		}
	}

	/**
	 * First checks whether the ball lies within the swept circle, then whether its angle about the
	 * pivot falls inside the swing's angular range. The radius is the distance between the
	 * midpoints of the start points and of the end points. Unlike checkCollision, this does not
	 * set collisionOccured.
	 */
	public void checkCollisionByAngle(final BallBody ball, int newIndex,
			int oldIndex) {
		float oldStartX, oldStartY, oldEndX, oldEndY, startX, startY, endX, endY;
		oldStartX = leftHandPart.getPaintX()
				+ batCollisionStartXY[oldIndex][0];
		oldStartY = leftHandPart.getPaintY()
				+ batCollisionStartXY[oldIndex][1];
		oldEndX = leftHandPart.getPaintX() + batCollisionEndXY[oldIndex][0];
		oldEndY = leftHandPart.getPaintY() + batCollisionEndXY[oldIndex][1];
		startX = leftHandPart.getPaintX() + batCollisionStartXY[newIndex][0];
		startY = leftHandPart.getPaintY() + batCollisionStartXY[newIndex][1];
		endX = leftHandPart.getPaintX() + batCollisionEndXY[newIndex][0];
		endY = leftHandPart.getPaintY() + batCollisionEndXY[newIndex][1];
		/* Find Radius of the bat start and end point */
		Point arcCenterPoint = MathUtil.getLineMiddlePoint(oldStartX,
				oldStartY, startX, startY);
		Point arcAntoherPoint = MathUtil.getLineMiddlePoint(oldEndX, oldEndY,
				endX, endY);
		float radius = MathUtil.distance(arcCenterPoint.getX(), arcCenterPoint
				.getY(), arcAntoherPoint.getX(), arcAntoherPoint.getY());
		float circumference = 6.2831855F * radius;

		float distenceBWCircles = MathUtil.distance(ball.getPosition().getX(),
				ball.getPosition().getY(), arcCenterPoint.getX(),
				arcCenterPoint.getY());
		boolean collided = false;
		if (distenceBWCircles <= PortSettings.BALL_SIZE + radius) {
			collided = true;
		}

		// Widens the range by the ball's share of a full turn. For example, with a radius of 100
		// and a BALL_SIZE of 5, the circumference is 628.3 and the widening is about 2.86 on each
		// side.
		float difflectionAngle = 360 * PortSettings.BALL_SIZE / circumference;
		float startAngle = MathUtil.getTheta(arcCenterPoint.getX(),
				arcCenterPoint.getY(), oldEndX, oldEndY);
		float endAngle = MathUtil.getTheta(arcCenterPoint.getX(),
				arcCenterPoint.getY(), endX, endY);
		// The swing's direction is taken before the swap. After the swap, startAngle is the
		// smaller one, and both ends are then widened by the ball's angle.
		boolean swingDirection = startAngle < endAngle;
		if (startAngle > endAngle) {
			float tmp = startAngle;
			startAngle = endAngle;
			endAngle = tmp;
		}
		startAngle -= difflectionAngle;
		endAngle += difflectionAngle;
		float ballTheta = MathUtil.getTheta(arcCenterPoint.getX(),
				arcCenterPoint.getY(), ball.getPosition().getX(), ball
						.getPosition().getY());

		// Goes on only when all three angles are valid numbers, as MathUtil.isValidNumber judges
		// them.
		if (!(!MathUtil.isValidNumber(startAngle)
				|| !MathUtil.isValidNumber(endAngle) || !MathUtil
				.isValidNumber(ballTheta))) {
			if (collided) {

				if (!(ballTheta < startAngle || ballTheta > endAngle)) {
					collided = true;
				} else {
					collided = false;
				}

			}
			if (collided) {
				boolean direction;
				if (swingDirection) {
					direction = true;
				} else {
					direction = false;
				}
				// The field stores the opposite of the local direction, while the event carries
				// the local value.
				this.direction = !direction;
				// Picks the segment the swing moved towards and a fixed angle. The contact line
				// through the ball has slope tan(340°), about -0.364, or tan(215°), about 0.700.
				float virutalDiffAngle = 340.0f;
				float anotherStartX, anotherStartY, anotherEndX, anotherEndY;
				if (direction) {
					anotherStartX = startX;
					anotherStartY = startY;
					anotherEndX = endX;
					anotherEndY = endY;
				} else {
					anotherStartX = oldStartX;
					anotherStartY = oldStartY;
					anotherEndX = oldEndX;
					anotherEndY = oldEndY;
					virutalDiffAngle = 215.0f;
				}
				float desiredAngle = (float) Math.toRadians(virutalDiffAngle);
				float desiredM = (float) Math.tan(desiredAngle);
				// newM is the slope of the bat line
				float newM = (anotherStartY - anotherEndY) / (anotherStartX - anotherEndX);
				// intersection of the line through the ball with the bat line
				float M1 = -desiredM;
				float C1 = ball.getPosition().getY()
						- ball.getPosition().getX() * desiredM;
				float M2 = -newM;
				float C2 = anotherStartY - newM * anotherStartX;
				// Intersects y = C1 + desiredM·x with the bat line y = C2 + newM·x, giving x = (C1
				// - C2) / (newM - desiredM). A vertical bat segment gives an infinite or NaN slope
				// in float arithmetic rather than an exception.
				float x = (C1 - C2) / (M1 - M2);
				float y = C1 - M1 * x;
				// if new x is right to origenal x then add
				if (direction) {
					x = x + PortSettings.BALL_SIZE + 2.0f;
				} else {
					x = x - PortSettings.BALL_SIZE + 2.0f;
				}
				CollisionEvent event = new CollisionEvent(physics
						.getBatsmanBody(), ball, new Vec2(x, y));
				event.setData(new Boolean(direction));
				physics.collisionOccured(event);
			}
		}

	}

	/**
	 * Uses the same circle test as checkCollisionByAngle, but replaces the angular range check
	 * with a side test. The ball must be left of the "right" segment and not left of the "left"
	 * segment, as MathUtil.isLeft judges them. The widened angles are only used to check that they
	 * are valid numbers.
	 */
	public void checkCollisionByLine(final BallBody ball, int newIndex,
			int oldIndex) {
		float oldStartX, oldStartY, oldEndX, oldEndY, startX, startY, endX, endY;
		oldStartX = leftHandPart.getPaintX()
				+ batCollisionStartXY[oldIndex][0];
		oldStartY = leftHandPart.getPaintY()
				+ batCollisionStartXY[oldIndex][1];
		oldEndX = leftHandPart.getPaintX() + batCollisionEndXY[oldIndex][0];
		oldEndY = leftHandPart.getPaintY() + batCollisionEndXY[oldIndex][1];
		startX = leftHandPart.getPaintX() + batCollisionStartXY[newIndex][0];
		startY = leftHandPart.getPaintY() + batCollisionStartXY[newIndex][1];
		endX = leftHandPart.getPaintX() + batCollisionEndXY[newIndex][0];
		endY = leftHandPart.getPaintY() + batCollisionEndXY[newIndex][1];
		/* Find Radius of the bat start and end point */
		Point arcCenterPoint = MathUtil.getLineMiddlePoint(oldStartX,
				oldStartY, startX, startY);
		Point arcAntoherPoint = MathUtil.getLineMiddlePoint(oldEndX, oldEndY,
				endX, endY);
		float radius = MathUtil.distance(arcCenterPoint.getX(), arcCenterPoint
				.getY(), arcAntoherPoint.getX(), arcAntoherPoint.getY());
		float circumference = 6.2831855F * radius;

		float distenceBWCircles = MathUtil.distance(ball.getPosition().getX(),
				ball.getPosition().getY(), arcCenterPoint.getX(),
				arcCenterPoint.getY());
		boolean collided = false;
		if (distenceBWCircles <= PortSettings.BALL_SIZE + radius) {
			collided = true;
		}

		float difflectionAngle = 360 * PortSettings.BALL_SIZE / circumference;
		float startAngle = MathUtil.getTheta(arcCenterPoint.getX(),
				arcCenterPoint.getY(), oldEndX, oldEndY);
		float endAngle = MathUtil.getTheta(arcCenterPoint.getX(),
				arcCenterPoint.getY(), endX, endY);
		// The swing's direction is taken before the swap puts the smaller angle first.
		boolean swingDirection = startAngle < endAngle;
		if (startAngle > endAngle) {
			float tmp = startAngle;
			startAngle = endAngle;
			endAngle = tmp;
		}
		startAngle -= difflectionAngle;
		endAngle += difflectionAngle;
		float ballTheta = MathUtil.getTheta(arcCenterPoint.getX(),
				arcCenterPoint.getY(), ball.getPosition().getX(), ball
						.getPosition().getY());

		if (!(!MathUtil.isValidNumber(startAngle)
				|| !MathUtil.isValidNumber(endAngle) || !MathUtil
				.isValidNumber(ballTheta))) {
			if (collided) {
				boolean direction;
				if (swingDirection) {
					direction = true;
				} else {
					direction = false;
				}
				this.direction = !direction;
				float lineRightStartX, lineRightStartY, lineRightEndX, lineRightEndY, lineLeftStartX, lineLeftStartY, lineLeftEndX, lineLeftEndY;
				float virutalDiffAngle = 340.0f;
				float anotherStartX, anotherStartY, anotherEndX, anotherEndY;
				if (direction) {
					anotherStartX = startX;
					anotherStartY = startY;
					anotherEndX = endX;
					anotherEndY = endY;
					lineRightStartX = startX;
					lineRightStartY = startY;
					lineRightEndX = endX;
					lineRightEndY = endY;
					lineLeftStartX = oldStartX;
					lineLeftStartY = oldStartY;
					lineLeftEndX = oldEndX;
					lineLeftEndY = oldEndY;
				} else {
					anotherStartX = oldStartX;
					anotherStartY = oldStartY;
					anotherEndX = oldEndX;
					anotherEndY = oldEndY;

					lineRightStartX = oldStartX;
					lineRightEndX = oldEndX;
					lineRightStartY = oldStartY;
					lineRightEndY = oldEndY;
					lineLeftStartX = startX;
					lineLeftStartY = startY;
					lineLeftEndX = endX;
					lineLeftEndY = endY;
					virutalDiffAngle = 215.0f;
				}
				boolean left;
				left = MathUtil.isLeft(new Point(lineRightStartX,
						lineRightStartY),
						new Point(lineRightEndX, lineRightEndY), new Point(ball
								.getPosition().getX(), ball.getPosition()
								.getY()));
				boolean right;
				if (MathUtil.isLeft(new Point(lineLeftStartX, lineLeftStartY),
						new Point(lineLeftEndX, lineLeftEndY), new Point(ball
								.getPosition().getX(), ball.getPosition()
								.getY()))) {
					right = false;
				} else {
					right = true;
				}
				// The contact point is computed the same way as in checkCollisionByAngle. This
				// method also sets collisionOccured.
				if (left && right) {
					float desiredAngle = (float) Math
							.toRadians(virutalDiffAngle);
					float desiredM = (float) Math.tan(desiredAngle);
					float newM = (anotherStartY - anotherEndY) / (anotherStartX - anotherEndX);
					// intersection of the line through the ball with the bat line
					float M1 = -desiredM;
					float C1 = ball.getPosition().getY()
							- ball.getPosition().getX() * desiredM;
					float M2 = -newM;
					float C2 = anotherStartY - newM * anotherStartX;
					float x = (C1 - C2) / (M1 - M2);
					float y = C1 - M1 * x;
					// if new x is right to origenal x then add
					if (direction) {
						x = x + PortSettings.BALL_SIZE + 2.0f;
					} else {
						x = x - PortSettings.BALL_SIZE + 2.0f;
					}
					CollisionEvent event = new CollisionEvent(physics
							.getBatsmanBody(), ball, new Vec2(x, y));
					collisionOccured = true;
					event.setData(new Boolean(direction));
					physics.collisionOccured(event);
				}
			}
		}
	}

	/**
	 * This method checks natural collision when ball after crickets run out of
	 * cricket region.
	 * 
	 * @param ball
	 */

	public void checkNaturalCollision(BallBody ball) {
		float x1 = getX1();
		float y1 = getY1();
		float x2 = getX2();
		float y2 = getY2();
		if (ball.getPosition().getY() >= y1 && ball.getPosition().getY() <= y2) {
			float m = (y2 - y1) / (x2 - x1);
			float c = y1 - m * x1;
			float x = (ball.getPosition().getY() - c) / m;
			if (Math.abs(x - ball.getPosition().getX()) < (PortSettings.BALL_SIZE << 1) + 4) {
				CollisionEvent event = new CollisionEvent(physics
						.getBatsmanBody(), ball, new Vec2(x, ball.getPosition()
						.getY()));
				physics.collisionOccured(event);
			}
		}

	}

	/**
	 * These four getters give the bat segment for currentFrame, offset by the left hand's paint
	 * position.
	 */
	public strictfp float getCurrentX1() {
		return leftHandPart.getPaintX()
				+ batCollisionStartXY[currentFrame][0];

	}

	public strictfp float getCurrentX2() {
		return leftHandPart.getPaintX() + batCollisionEndXY[currentFrame][0];

	}

	public strictfp float getCurrentY1() {
		return leftHandPart.getPaintY()
				+ batCollisionStartXY[currentFrame][1];

	}

	public strictfp float getCurrentY2() {
		return leftHandPart.getPaintY() + batCollisionEndXY[currentFrame][1];

	}

	/**
	 * This methods return the cut length of the bat measured from reftlect
	 * point to point on the line parallel to the vertical measured from Y2. It
	 * helps to find the offcutting or oncutting of ball. If retuned value is
	 * the 0 or 100 then ball hit the edge of the bat.
	 */
	public float getCutLength(float x1, float y1, float x2, float y2,
			float pointX, float pointY) {
		boolean isLeft = MathUtil.isLeft(new Point(x1, y1), new Point(x2, y2),
				new Point(pointX, pointY));
		float _x = pointX;
		// horizontal line through the point, towards the bat
		_x = isLeft ? pointX - 50 : pointX + 50;
		Point p = MathUtil.getLineIntersectionPoint(x1, y1, x2, y2, pointX,
				pointY, _x, pointY);
		// length is always measured from the reflect point (x2, y2)
		float length = MathUtil.distance(x2, y2, p.getX(), p.getY());
		float totalLength = MathUtil.distance(x1, y1, x2, y2);
		return (100 * length) / totalLength;
	}

	/**
	 * Steps Y down one pixel at a time from y2 - 1, taking X from the line's equation, until the
	 * distance from (x2, y2) reaches the given percentage of the length. For the line
	 * (0,0)-(10,25) at 10%, the target is 2.69, and the walk stops at (8.8, 22). The walk always
	 * moves towards smaller Y.
	 */
	public Point getPointAfterDistance(float x1, float y1, float x2, float y2,
			float distance) {
		// walk along the line from (x2, y2) until the given percentage of its
		// length is covered
		float lineM = (y2 - y1) / (x2 - x1);
		float lineC = y1 - lineM * x1;
		float _x = x2;
		float _y = y2 - 1.f;
		float d = MathUtil.distance(x1, y1, x2, y2);
		d = d * distance / 100;
		for (; MathUtil.distance(x2, y2, _x, _y) < d; _y -= 1.f, _x = (_y - lineC) / lineM) {
		}
		return new Point(_x, _y);
	}

	/**
	 * Converts the current segment's slope into a signed angle from the vertical. A slope of √3,
	 * which is 60°, gives 30, and a slope of -√3 gives -30. Any exception, such as an index out of
	 * range, leaves the result at 0.
	 */
	public float getInclination() {
		float Y2;
		float Y1;
		float X2;
		float X1;
		float value = 0.0f;
		try {
			Y2 = leftHandPart.getPaintY()
					+ batCollisionEndXY[currentFrame][1];
			Y1 = leftHandPart.getPaintY()
					+ batCollisionStartXY[currentFrame][1];
			X2 = leftHandPart.getPaintX() + batCollisionEndXY[currentFrame][0];
			X1 = leftHandPart.getPaintX()
					+ batCollisionStartXY[currentFrame][0];
			float ret = (Y2 - Y1) / (X2 - X1);
			value = (float) Math.toDegrees((float) MathUtil.atan(ret));
			if (value > 0) {
				value = 90 - value;
			} else {
				value = -(90 + value);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return value;

	}

	/**
	 * Clamps the value to the range 60 to 100.
	 */
	public float correctAngle(float engle) {
		if (engle > 100) {
			engle = 100;
		}
		if (engle < 60) {
			engle = 60;
		}
		return engle;
	}

	/**
	 * Maps the distance of (x, y) from (x2, y2) linearly onto 60 to 100, reaching 100 at the full
	 * segment length. A point halfway along gives 80. The body argument is not read.
	 */
	public float getDifflectionEngle(float x, float y, BallBody body) {
		// angle between 60 and 100 depending on the distance of the point from
		// (x2, y2)
		float totalLength = (float) Math.sqrt(MathUtil.pow(getX2() - getX1(), 2)
				+ MathUtil.pow(getY2() - getY1(), 2));
		float collisionDistance = (float) Math.sqrt(MathUtil.pow(
				getX2() - x, 2)
				+ MathUtil.pow(getY2() - y, 2));
		float diffAngle = 60 + 40 * collisionDistance / totalLength;
		if (diffAngle > 100) {
			diffAngle = 100;
		}
		if (diffAngle < 60) {
			diffAngle = 60;
		}
		return diffAngle;
	}

	public void load() {
		for (int i = 0; i < parts.size(); i++) {
			BodyPart object = (BodyPart) parts.elementAt(i);
			object.load();
		}
	}

	public void clear() {
		for (int i = 0; i < parts.size(); i++) {
			BodyPart object = (BodyPart) parts.elementAt(i);
			object.clear();
		}
	}

	/**
	 * Stores the segment exactly as given, with no checks.
	 */
	public strictfp void reset(float x1, float y1, float x2, float y2) {
		setX1(x1);
		setX2(x2);
		setY1(y1);
		setY2(y2);
	}

	/**
	 * Every paint advances the animation through updateBody. Parts drawn later appear on top, so
	 * the left hand, which carries the bat, is drawn over the chest and the other hand.
	 */
	public synchronized void paint(Canvas g, Paint p) {
		if (!pausePaint) {
			updateBody();
			rightThai.paint(g, p);
			leftThai.paint(g, p);
			rightPad.paint(g, p);
			leftPad.paint(g, p);
			rightHandPart.paint(g, p);
			chestPart.paint(g, p);
			leftHandPart.paint(g, p);
		}
	}

	/**
	 * Scales each calibration onto the part's frame count and can reverse it to count from the
	 * other end. It then weights each by its percentage, adds them and clamps the sum to 1 through
	 * getMaxImages() - 1. With 20 images, vertical 3 and horizontal 15, the integer steps give
	 * 20·33/100 = 6 and 20·50/100 = 10. A zero calibration that is not reversed ends up at frame
	 * 1.
	 */
	private int getDapendentBodyFrameIndex(Settings setting) {
		int relativeVCalibration = setting.getMaxImages()
				* (verticalCalibration * 100 / 9) / 100;

		int relativeHCalibration = setting.getMaxImages()
				* (horizonalCalibration * 100 / 30) / 100;
		int verTotal;
		if (!setting.getIus().isVerReverse()) {
			verTotal = relativeVCalibration;
		} else {
			verTotal = (setting.getMaxImages() + 1 - relativeVCalibration - 1);
		}
		verTotal = setting.getIus().getVerPersent() * verTotal / 100;

		int horTotal;
		if (!setting.getIus().isHorReverse()) {
			horTotal = relativeHCalibration;
		} else {
			horTotal = (setting.getMaxImages() + 1 - relativeHCalibration - 1);
		}
		horTotal = setting.getIus().getHorPersent() * horTotal / 100;

		int total = verTotal + horTotal;
		if (total < 1) {
			total = 1;
		} else if (total > (setting.getMaxImages() - 1)) {
			total = setting.getMaxImages() - 1;
		}

		return total;
	}

	public int getCurrentFrame() {
		return currentFrame;
	}

	/**
	 * Counts forward left-hand frame steps that are spaced out in time. The count drops to 0 on a
	 * backward step, or through updateFource once it goes stale.
	 */
	int batsmanFource = 0;

	public int getBatsmanFource() {
		return batsmanFource;
	}

	/**
	 * Zeros the force once 700 ms have passed since timeStored. Setting timeStored to now minus
	 * the delay lets the next forward frame pass the time gate in frameChanged straight away.
	 */
	public void updateFource() {
		// if more than time then reset it
		if ((timeStored + 700) < System.currentTimeMillis()) {
			batsmanFource = 0;
			timeStored = System.currentTimeMillis()
					- PortSettings.BATSMAN_DELAY_INUPDATE;
		}
	}

	private void printIncli(int index) {
		try {
			float Y2 = getY2();
			float Y1 = getY1();
			float X2 = getX2();
			float X1 = getX1();
			float ret = (Y2 - Y1) / (X2 - X1);
			float value = (float) Math.toDegrees((float) MathUtil.atan(ret));
		} catch (Exception e) {
		}
	}

	/**
	 * After a counted step, timeStored is set to now plus the delay. Because of that, another
	 * increment needs about twice BATSMAN_DELAY_INUPDATE to pass, and updateFource resets the
	 * count 700 ms after that future time.
	 */
	@Override
	public void frameChanged(int oldIndex, int newIndex) {
		currentFrame = newIndex;

		// increase the batsmanFource
		if (oldIndex < newIndex
				&& timeStored + PortSettings.BATSMAN_DELAY_INUPDATE < System
						.currentTimeMillis()) {
			{
				batsmanFource++;
			}
			timeStored = System.currentTimeMillis()
					+ PortSettings.BATSMAN_DELAY_INUPDATE;
		}
		else if (oldIndex > newIndex) {
			// reset batsmanFource
			batsmanFource = 0;
			timeStored = System.currentTimeMillis()
					- PortSettings.BATSMAN_DELAY_INUPDATE;
		}

		float startX, endX, startY, endY;
		// Reads the left hand's current index rather than newIndex to build the segment used for
		// the change test.
		startX = leftHandPart.getPaintX()
				+ batCollisionStartXY[leftHandPart.getCurrentIndex()][0];
		startY = leftHandPart.getPaintY()
				+ batCollisionStartXY[leftHandPart.getCurrentIndex()][1];
		endX = leftHandPart.getPaintX()
				+ batCollisionEndXY[leftHandPart.getCurrentIndex()][0];
		endY = leftHandPart.getPaintY()
				+ batCollisionEndXY[leftHandPart.getCurrentIndex()][1];
		// The very first call only stores the segment. After that, each ball from physics is
		// tested with the frame pair, but only if the segment has moved, and this needs setPhysics
		// to have been called.
		if (getX1() == 0.0 && getX2() == 0.0 && getY1() == 0.0
				&& getY2() == 0.0) {
			reset(startX, startY, endX, endY);
		} else if (getX1() != startX || getX2() != endX || getY1() != startY
				|| getY2() != endY) {
			// Check for collision with ball
			ArrayList<Body> l = physics.getBallList();
			for (int i = 0; i < l.size(); i++) {
				BallBody ball = (BallBody) l.get(i);
				checkCollision(ball, newIndex, oldIndex);
			}
		}
	}

}
