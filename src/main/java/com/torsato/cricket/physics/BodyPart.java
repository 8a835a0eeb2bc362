/*
 * Animates and places one sprite of a jointed figure. Each part holds a frame strip loaded by
 * load() and per-frame joint and base tables, and it hangs from another part set through
 * setBasePart. On each tick, updateBodyPart walks up the base chain to find this part's anchor
 * point, because the root's own coordinates anchor the whole figure, and it can also run the arm
 * shake cycle. paint turns that anchor into a top-left corner and draws the current frame. load()
 * must run before positioning or painting, since both read the current bitmap's size.
 */
package com.torsato.cricket.physics;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.torsato.cricket.PortSettings;
import com.torsato.cricket.util.Resources;
import com.torsato.cricket.util.Util;

public class BodyPart {
	private String imageInitial;
	
	private int maxImages;
	/**
	 * Per-frame point, in image pixels, where child parts attach; it is indexed by currentIndex,
	 * so it needs a row for each frame index in use.
	 */
	private int[][] xyJoints;
	private String partname;
	/**
	 * Per-frame anchor of this image; when x is zero in the current row, the image is anchored at
	 * its right and bottom edges instead.
	 */
	private int[][] xyBase;
	
	private Settings settings;
	
	private Bitmap[] images;// - can be cleared
	
	/**
	 * Frame currently drawn; it only moves away from currentStaticIndex during the arm shake
	 * cycle.
	 */
	private int currentIndex;
	/**
	 * Previous static frame, captured when a new static frame is set and passed to the listener as
	 * the old index.
	 */
	private int index;
	private int currentStaticIndex;
	private int delayAnim=0;
	private boolean reverseAnimCycleCount=false;
	private boolean shake=false;
	private boolean frameChanged = false;
	public int getIndex() {
		return index;
	}

	public int getCurrentStaticIndex() {
		return currentStaticIndex;
	}

	private int currentX;
	private int currentY;
	private BodyPart jointPart;
	private BodyPart basePart;
	BodyPartListener listener;

	
	
	public BodyPart(Settings settings, BodyPartListener listener) {
		super();
		this.listener = listener;
		this.imageInitial = settings.getImageInitial();
		this.maxImages = settings.getMaxImages();
		this.xyJoints = settings.getXyJoints();
		this.partname = settings.getPartname();
		this.xyBase = settings.getXyBase();
		this.settings = settings;
	}

	public BodyPart(Settings settings) {
		this(settings,null);
	}
	
	public Settings getSettings() {
		return settings;
	}
	
	// return the name of currentImage
	private String getCurrentImageName() {
		// Follows load()'s naming: from 10 on, the prefix loses its last character so the
		// two-digit number takes its place, e.g. prefix "arm0" gives "arm09.png" for 9 and
		// "arm12.png" for 12.
		String name = imageInitial;
		if (getCurrentIndex() >= 10) {
			name = imageInitial.substring(0, imageInitial.length() - 1);
		}
		return (name + getCurrentIndex() + ".png");
	}

	public void clear() {
		images = null;
	}

	public void load() {
		
		try {
			// Files are numbered from 1 but stored from slot 0, so file i lives at images[i-1].
			images = new Bitmap[maxImages];
			for (int i = 1; i <= maxImages; i++) {
				String name = imageInitial;
				if (i >= 10) // two digit file name
				{
					name = imageInitial.substring(0, imageInitial.length() - 1);
				}
				name = name + i;
				System.out.println("name:"+name+" : "+Runtime.getRuntime().totalMemory());
				images[i-1] = Resources.createImage(name);
				// Bitmaps are scaled by the batsman resize factor here, so every width and height
				// read later is the scaled one.
				images[i-1] = Util.resizeImageWithTransperency(images[i-1], Util.getScaleValue(images[i-1].getWidth(), PortSettings.BATSMAN_IMAGE_RESIZE), Util.getScaleValue(images[i-1].getHeight(), PortSettings.BATSMAN_IMAGE_RESIZE));
				if (images[i-1] == null)
					throw new Exception("null image");
			}
		} catch (Exception e) {
			// A failure is only printed; the loop stops there, so later slots stay null.
			e.printStackTrace();
		}
	}

	public void setCurrentXY(int x, int y) {
		currentX = x;
		currentY = y;
	}

	public void setListener(BodyPartListener listener) {
		this.listener = listener;
	}

	public void setCurrentStaticIndex(int currentStaticIndex) {
		// -1 means no change and is ignored. Otherwise index keeps the previous static frame and
		// the arm shake cycle restarts on the static frame.
		if(currentStaticIndex!=-1){
		index = this.currentStaticIndex;
		this.currentStaticIndex = currentStaticIndex;
		setCurrentIndex(currentStaticIndex);
		delayAnim=0;
		reverseAnimCycleCount=false;
		if (listener != null) {
			// The listener sees frameChanged as false during the callback; it becomes true
			// afterwards, with or without a listener.
			frameChanged = false;
			listener.frameChanged(index, currentStaticIndex);
		}
		frameChanged = true;
		}
	}

	public void setCurrentIndex(int currentIndex) {
		this.currentIndex = currentIndex;
	}

	public void setJointPart(BodyPart jointPart) {
		this.jointPart = jointPart;
	}

	public void setBasePart(BodyPart basePart) {
		this.basePart = basePart;
	}

	public BodyPart getBasePart() {
		return basePart;
	}

	public int getCurrentX() {
		return currentX;
	}

	public int getCurrentY() {
		return currentY;
	}

	public void setCurrentX(int currentX) {
		this.currentX = currentX;
	}

	public void setCurrentY(int currentY) {
		this.currentY = currentY;
	}

	public BodyPart getJointPart() {
		return jointPart;
	}

	public int getCurrentBaseX()
	{
		// These row lookups throw if currentIndex is outside the table; updateBodyPart swallows
		// that, but getPaintX and getPaintY do not.
		return xyBase[currentIndex][0];
	}

	public int getCurrentBaseY() {
		return xyBase[currentIndex][1];
	}

	public int getCurrentJointX() {
		return xyJoints[currentIndex][0];
	}

	public int getCurrentJointY() {
		return xyJoints[currentIndex][1];
	}

	/**
	 * For each ancestor up to the root, adds joint y minus image height (or joint y minus base y
	 * when its base x is nonzero), then adds the root's own y. E.g. a root parent at y 300 with
	 * joint y 40, height 100 and base x 0 gives 300 + 40 - 100 = 240. A part with no base keeps
	 * its y.
	 */
	public void updateDrawingY() {
		BodyPart part = this;
		BodyPart secondLastPart = this;
		int _y = 0;
		part = part.getBasePart();
		while (part != null) {
			secondLastPart = part;
			part = part.getBasePart();
			// Base x picks the branch for the y sum too.
			if (secondLastPart.getCurrentBaseX() == 0) {
				_y = _y + secondLastPart.getCurrentJointY()
						- secondLastPart.getCurrentImage().getHeight();
			} else {
				_y = _y + secondLastPart.getCurrentJointY()
				- secondLastPart.getCurrentImage().getHeight()
				+ (secondLastPart.getCurrentImage().getHeight() - secondLastPart
						.getCurrentBaseY());
			}
		}
		_y = _y + secondLastPart.getCurrentY();
		setCurrentY(_y);
	}

	/**
	 * Same walk for x, using widths and base x; e.g. root at x 200, joint x 30, width 50, base x
	 * 20 gives 200 + 30 - 20 = 210.
	 */
	public void updateDrawingX() {
		BodyPart part = this;
		BodyPart secondLastPart = this;
		int _x = 0;
		part = part.getBasePart();
		while (part != null) {
			secondLastPart = part;
			part = part.getBasePart();
			if (secondLastPart.getCurrentBaseX() == 0) {
				_x = _x + secondLastPart.getCurrentJointX()
						- secondLastPart.getCurrentImage().getWidth();
			} else {
				_x = _x + secondLastPart.getCurrentJointX()
				- secondLastPart.getCurrentImage().getWidth()
				+ (secondLastPart.getCurrentImage().getWidth() - secondLastPart
						.getCurrentBaseX());
			}
		}
		_x = _x + secondLastPart.getCurrentX();
		setCurrentX(_x);
	}

	public void updateAnimCycle() {	
		// Only parts named right arm or left arm, in any letter case, shake.
		if (partname.equalsIgnoreCase("right arm")|| partname.equalsIgnoreCase("left arm")) {
			delayAnim++;
			// The forward phase lasts 5 ticks and the reverse phase 3. With static frame 4, frame
			// 4 shows for 5 ticks, then frame 3 for 3 ticks, then frame 4 again.
			if ((reverseAnimCycleCount&& delayAnim >= 3)
					|| (!reverseAnimCycleCount && delayAnim >= 5)) {
				reverseAnimCycleCount = !reverseAnimCycleCount;
				delayAnim = 0;
				if((currentStaticIndex-currentIndex)>= 1) {
					currentIndex=currentStaticIndex;
				}else{
					currentIndex--;}
				// With static frame 0, the step would reach -1, so it resets and frame 0 simply
				// stays.
				if(currentIndex < 0)currentIndex = currentStaticIndex;
				
			}

		}
	}

	
	public void updateBodyPart() {
		// Errors such as images not yet loaded are swallowed, so the part keeps its last position,
		// and shaking still runs.
		try{
		updateDrawingX();
		updateDrawingY();
		}catch (Exception e) {
		}
		if(shake)
		updateAnimCycle();
	}

	

	public int getCurrentIndex() {
		return currentIndex;
	}

	public Bitmap getCurrentImage() {
		return images[getCurrentIndex()];
	}

	public int getPaintX() {
		// Left edge from the anchor: x minus width when base x is 0, else x minus base x; e.g. x
		// 200, base x 20 gives 180.
		if (getCurrentBaseX() == 0)
			return getCurrentX() - getCurrentImage().getWidth();
		else {
			return getCurrentX() - getCurrentImage().getWidth()
					+ (getCurrentImage().getWidth() - getCurrentBaseX());
		}
	}

	public int getPaintY() {
		// Also keyed on base x: y minus height when it is 0, else y minus base y.
		if (getCurrentBaseX() == 0)
			return getCurrentY() - getCurrentImage().getHeight();
		else {
			return getCurrentY() - getCurrentImage().getHeight()
					+ (getCurrentImage().getHeight() - getCurrentBaseY());
		}
	}
	
	public synchronized void paint(Canvas canvas, Paint paint){
		int _y = getPaintY();
		canvas.drawBitmap(getCurrentImage(), getPaintX(), _y, paint);
		
		// Only the part named exactly Body, case-sensitive, records the largest gap seen between
		// the ground and its top edge; this never lowers the shared value.
		if (partname.equals("Body")) {
			int heightAboveGround = PortSettings.GROUND_Y - _y;
			if (heightAboveGround > PortSettings.BALL_THROW_RELATIVE_HEIGHT)
				PortSettings.BALL_THROW_RELATIVE_HEIGHT = heightAboveGround;
		}
	}

	public int getMaxImages() {
		return maxImages;
	}
}
