/*
 * Leg pad part placed by the same upward chain walk as BodyPart, with one change: when an ancestor
 * is a ChestPart, that chest's pad joint table supplies the offset instead of its regular joint
 * table. This lets the pads hang from a different chest point than other children. As in BodyPart,
 * base x picks between the two sum forms for both axes.
 */
package com.torsato.cricket.physics;

public class LeftPadPart extends BodyPart{

	public LeftPadPart(Settings setting) {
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
			// Only a ChestPart link changes; other ancestors use their normal joint.
			if(secondLastPart instanceof ChestPart){
				jointX = ((ChestPart) secondLastPart).getCurrentAddionalJointsXPad();
			}
			if (secondLastPart.getCurrentBaseX() == 0) {
				_x = _x + jointX - secondLastPart.getCurrentImage().getWidth();
			} else {
				_x = _x + jointX - secondLastPart.getCurrentImage().getWidth()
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
			if(secondLastPart instanceof ChestPart){
				jointY = ((ChestPart) secondLastPart).getCurrentAddionalJointsYPad();
			}
			if (secondLastPart.getCurrentBaseX() == 0) {
				_y = _y + jointY
						- secondLastPart.getCurrentImage().getHeight();
			} else {
				_y = _y + jointY
				- secondLastPart.getCurrentImage().getHeight() + (secondLastPart.getCurrentImage().getHeight() - secondLastPart
						.getCurrentBaseY());
			}
		}
		_y = _y + secondLastPart.getCurrentY();
		setCurrentY(_y);
	}
	
}
