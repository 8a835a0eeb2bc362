/*
 * Draws an on-screen help tip with a hand that keeps tracing the batting gestures, and feeds the
 * hand position into BatsmanBody's static calibration values so the batsman follows it. Each paint
 * draws a bordered text box above the centre, builds a fading trail of six half-overlapping touch
 * images, draws it clipped to the lower-right area, then moves the hand by STEP pixels. The motion
 * is a four-phase cycle held in paintDirection and paintUp: up from verticalEnd to mid-height,
 * right from horStart to horEnd, left back to horStart, then down to verticalEnd. The animation
 * only advances when paint is called.
 */
package com.torsato.cricket.ui;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.torsato.cricket.Constants;
import com.torsato.cricket.PortSettings;
import com.torsato.cricket.physics.BatsmanBody;
import com.torsato.cricket.util.Util;

public class HelpAnim {
    private static final int STEP = 12;
    private int width;
    private int height;
    private int horStart;
    private int horEnd;
    private int verticalEnd;
    private int imgPos;
    private boolean paintDirection = true;
    private boolean paintUp = true;

    public HelpAnim(float basePos, int width, int height) {
        this.width = width;
        this.height = height;
        verticalEnd = height - PortSettings.COLLISION_RECTANGLE_HEIGHT - 10;
        horStart = width >> 1;
        horEnd = width - PortSettings.COLLISION_RECTANGLE_HEIGHT;
        imgPos = verticalEnd;
        // 9 is what the formula at the end of paint gives at verticalEnd, where the hand starts.
        BatsmanBody.verticalCalibration = 9;
    }

    public void paint(Canvas c, Paint p) {
        String text = "Please Drag Left and Right to make shot and Drag Up and Down to adjust batsman position.";
        int textBoxWidth = (width >> 1) - PortSettings.COLLISION_RECTANGLE_HEIGHT;
        int lines = Constants.SMALL_FONT.getNumberOfLines(text, textBoxWidth - 20, -1);
        int actualLines = lines;
        // lines is at least one and gets one extra line of margin. The text itself is centred
        // using actualLines, so the margin splits evenly above and below.
        if (lines == 0) {
            lines = 1;
        }
        lines++;
        int boxX = width >> 1;
        // The box sits above the centre by its own height plus the touch image height.
        int boxY = (height >> 1) - Constants.SMALL_FONT.getFontHeight() * lines - Constants.HAND_TOUCH_IMAGE.getHeight();
        int boxHeight = Constants.SMALL_FONT.getFontHeight() * lines;

        p.setColor(0xFFFFF5AD);
        Util.fillRect(boxX, boxY, textBoxWidth, boxHeight, c, p);
        p.setColor(0xFF112E03);
        Util.drawRect(boxX, boxY, textBoxWidth, boxHeight, c, p);
        Util.drawRect(boxX + 1, boxY + 1, textBoxWidth - 2, boxHeight - 2, c, p);

        String[] textarray = Constants.SMALL_FONT.getBoxString(text, textBoxWidth, -1);
        int _y = boxY + ((boxHeight - Constants.SMALL_FONT.getFontHeight() * actualLines) >> 1);
        for (int i = 0; i < textarray.length; i++) {
            Constants.SMALL_FONT.drawString(c, textarray[i], boxX + (textBoxWidth >> 1), _y, 4);
            _y += Constants.SMALL_FONT.getFontHeight();
        }
        int paintX, paintY;
        if (paintUp) {
            paintX = horStart;
            paintY = imgPos;
        } else {
            paintX = imgPos;
            paintY = height >> 1;
        }
        float trailBlockSize = 6;
        // Six images spaced half an image apart; a 40-wide image gives a 120-wide buffer with
        // copies at x 0, 20 and so on up to 100, fading from full opacity on the left.
        float trailSize = (Constants.HAND_TOUCH_IMAGE.getWidth() * (trailBlockSize)) / 2f;
        Bitmap bufferedImage = Bitmap.createBitmap((int) trailSize,
                Constants.HAND_TOUCH_IMAGE.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas buffredGraphics = new Canvas(bufferedImage);
        // 255 / 6 = 42.5 is exact in float, so alpha reaches exactly 0 after six draws and the
        // loop ends.
        float trailStep = 255f / trailBlockSize;
        float alpha = 255f;
        int _xTrail = 0;
        while (alpha != 0F) {
            p.setAlpha((int) alpha);
            buffredGraphics.drawBitmap(Constants.HAND_TOUCH_IMAGE.getImage(), _xTrail, 0, p);
            alpha -= trailStep;
            _xTrail += Constants.HAND_TOUCH_IMAGE.getWidth() >> 1;
        }
        // Restores full opacity because p is also used for the hand and by the caller.
        p.setAlpha(0xff);

        // save and restore limit the clip to the trail only.
        c.save(Canvas.CLIP_SAVE_FLAG);
        c.clipRect(horStart, height >> 1, width - PortSettings.COLLISION_RECTANGLE_HEIGHT, height - PortSettings.COLLISION_RECTANGLE_HEIGHT);
        if (paintDirection) {
            if (paintUp) {
                Util.drawBitmap(c, bufferedImage, paintX, paintY, 1);
            } else {
                Util.drawBitmap(c, bufferedImage, paintX - bufferedImage.getWidth() + (Constants.HAND_TOUCH_IMAGE.getWidth() >> 1),
                        paintY, 8);
            }
        } else {
            if (paintUp) {
                Util.drawBitmap(c, bufferedImage, paintX, paintY - bufferedImage.getWidth() + (Constants.HAND_TOUCH_IMAGE.getWidth() >> 1),
                        4);
            } else {
                Util.drawBitmap(c, bufferedImage, paintX, paintY, 10);
            }
        }
        c.restore();
        // 27/94 of the hand width is used only while moving right; the other phases use a quarter
        // of the touch image width.
        int extraX = Constants.HAND_IMAGE.getWidth() * 27 / 94;
        if (!paintDirection || paintUp) {
            extraX = Constants.HAND_TOUCH_IMAGE.getWidth() >> 2;
        }
        c.drawBitmap(Constants.HAND_IMAGE.getImage(), paintX - extraX, paintY, p);
        // Each phase clamps or resets imgPos at its end and switches the flags; imgPos means y in
        // the vertical phases and x in the horizontal ones.
        if (paintDirection) {
            if (paintUp) {
                imgPos -= STEP;
                if (imgPos < (height >> 1)) {
                    imgPos = horStart;
                    paintUp = false;
                } 
            } else {
                imgPos += STEP;
                if (imgPos > horEnd) {
                    imgPos = horEnd;
                    paintDirection = false;
                } 
            }
        } else {
            if (!paintUp) {
                imgPos -= STEP;
                if (imgPos < (horStart)) {
                    imgPos = height >> 1;
                    paintUp = true;
                }
            } else {
                imgPos += STEP;
                if (imgPos > verticalEnd) {
                    imgPos = verticalEnd;
                    paintDirection = true;
                }
            }
        }
        // Maps position linearly: vertical to 0..9 between mid-height and verticalEnd, horizontal
        // to 0..30 between horStart and horEnd. Example: height 480 and verticalEnd 400 with
        // imgPos 320 give 9 * 80 / 160 = 4.
        if (paintUp) {
            BatsmanBody.verticalCalibration = 9 * (imgPos - (height >> 1)) / (verticalEnd - (height >> 1));
        } else {
            BatsmanBody.horizonalCalibration = 30 * (imgPos - horStart) / (horEnd - horStart);
        }
    }

}
