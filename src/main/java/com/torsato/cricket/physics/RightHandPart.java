/*
 * Hand part placed by the same upward chain walk as BodyPart, except that a ChestPart ancestor
 * contributes its additional joint table instead of its regular joint, so the hand attaches at a
 * separate point on the chest. The constructor that takes a listener lets the hand report
 * static-frame changes.
 */
package com.torsato.cricket.physics;

public class RightHandPart extends BodyPart {

	public RightHandPart(Settings setting, BodyPartListener listener) {
		super(setting, listener);
	}

	public RightHandPart(Settings setting) {
		super(setting);
	}

	@Override
	public void updateDrawingX() {
		BodyPart part = this;
		BodyPart secondLastPart = this;
		int _x = 0;
		part = part.getBasePart();
		while (part != null) {
			secondLastPart = part;
			part = part.getBasePart();
			int jointX = secondLastPart.getCurrentJointX();
			// E.g. a root chest at x 200 with additional joint x 60, width 80 and base x 0 places
			// the hand at x 200 + 60 - 80 = 180.
			if (secondLastPart instanceof ChestPart) {
				jointX = ((ChestPart) secondLastPart)
						.getCurrentAddionalJointsX();

			}
			if (secondLastPart.getCurrentBaseX() == 0) {
				_x = _x + jointX - secondLastPart.getCurrentImage().getWidth();
			} else {
				_x = _x + jointX
						- secondLastPart.getCurrentImage().getWidth()
						+ (secondLastPart.getCurrentImage().getWidth() - secondLastPart
								.getCurrentBaseX());
			}
		}
		_x = _x + secondLastPart.getCurrentX();
		setCurrentX(_x);
	}

	@Override
	public void updateDrawingY() {
		BodyPart part = this;
		BodyPart secondLastPart = this;
		int _y = 0;
		part = part.getBasePart();
		while (part != null) {
			secondLastPart = part;
			part = part.getBasePart();
			int jointY = secondLastPart.getCurrentJointY();
			if (secondLastPart instanceof ChestPart) {
				jointY = ((ChestPart) secondLastPart)
						.getCurrentAddionalJointsY();

			}
			if (secondLastPart.getCurrentBaseX() == 0) {
				_y = _y + jointY - secondLastPart.getCurrentImage().getHeight();
			} else {
				_y = _y
						+ jointY
						- secondLastPart.getCurrentImage().getHeight()
						+ (secondLastPart.getCurrentImage().getHeight() - secondLastPart
								.getCurrentBaseY());
			}
		}
		_y = _y + secondLastPart.getCurrentY();
		setCurrentY(_y);
	}
}
