/*
 * A clickable rectangle with an optional background image, an alternate image and a border overlay
 * when selected, and a centred text label. Size comes from a value set by setWidth or setHeight,
 * else the background image, else the label measured in the big font plus 4 pixels. Hit testing
 * uses that same size from the current position. A disabled button still paints but never reports
 * a hit; an invisible one paints nothing but can still be hit.
 */
package com.torsato.cricket.ui;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.torsato.cricket.Constants;
import com.torsato.cricket.physics.util.Point;
import com.torsato.cricket.util.ImageLoadInfo;
import com.torsato.cricket.util.Util;

public class CustomButton {
    private ImageLoadInfo bgImage;
    private ImageLoadInfo selectImage;
    private ImageLoadInfo selectedBorderImage;
    /**
     * Stays at (-1, -1) until a layout calls setPosition.
     */
    Point position = new Point(-1f, -1f);
    private boolean select = false;
    private String label;
    /**
     * -1 means no fixed size, so getWidth and getHeight fall back to the image or the label.
     */
    private int width = -1, height = -1;
    private boolean invisible;
    private boolean isEnable = true;

    public boolean isInvisible() {
        return invisible;
    }

    public boolean isIsEnable() {
        return isEnable;
    }

    public void setInvisible(boolean invisible) {
        this.invisible = invisible;
    }

    public void setIsEnable(boolean isEnable) {
        this.isEnable = isEnable;
    }

    public void setSelectedBorderImage(ImageLoadInfo selectedBorderImage) {
        this.selectedBorderImage = selectedBorderImage;
    }


    public CustomButton(String label) {
        this.label = label;
    }

    public void setBgImage(ImageLoadInfo bgImage) {
        this.bgImage = bgImage;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelectImage(ImageLoadInfo selectImage) {
        this.selectImage = selectImage;
    }

    public ImageLoadInfo getBgImage() {
        return bgImage;
    }

    public Point getPosition() {
        return position;
    }

    public void setPosition(int x, int y) {
        this.position.setX(x);
        this.position.setY(y);
    }

    /**
     * The hit area is the top-left position extended by getWidth and getHeight.
     */
    public boolean pointerPressed(int x, int y) {
        if (!isEnable) {
            return false;
        }
        return Util.isInRect((int) position.getX(), (int) position.getY(), getWidth(), getHeight(), x, y);
    }

    public int getWidth() {
        return width != -1 ? width : bgImage != null ? bgImage.getWidth() : (Constants.BIG_FONT.getStringWidth(label) + 4);
    }

    public int getHeight() {
        return height != -1 ? height : bgImage != null ? bgImage.getHeight() : (Constants.BIG_FONT.getCharCommanHeight() + 4);
    }

    private int bgColor = 0xFFF5AD;

    public void setBgColor(int bgColor) {
        this.bgColor = bgColor;
    }

    /**
     * When selected, selectImage replaces the background if one is set, and the border is drawn on
     * top. Without a bgImage neither image is drawn and only the label appears.
     */
    public void paint(Canvas g, Paint p) {
        if (invisible) {
            return;
        }
        if (bgImage != null) {
            if (select && selectImage != null) {
                g.drawBitmap(selectImage.getImage(), (int) position.getX(), (int) position.getY(), p);
            } else {
                g.drawBitmap(bgImage.getImage(), (int) position.getX(), (int) position.getY(), p);
            }
            if (select && selectedBorderImage != null) {
                g.drawBitmap(selectedBorderImage.getImage(), (int) position.getX(), (int) position.getY(), p);
            }
        }
        // The small font counts lines within the width minus 2. A single line is drawn centred at
        // mid-height; zero or several lines go through drawPage.
        int line = 0;
        if (getWidth() != 0) {
            line = Constants.SMALL_FONT.getNumberOfLines(label, getWidth() - 2, -1);
        }
        if (line == 1) {
            Constants.SMALL_FONT.drawString(g, label, (int) position.getX() + (getWidth() >> 1),
                    (int) position.getY() + (getHeight() >> 1) - (Constants.SMALL_FONT.getCharHeight('A') >> 1), 4);
        } else {
            Constants.SMALL_FONT.drawPage(g, label, (int) position.getX(),
                    (int) position.getY() + (getHeight() >> 1), getWidth() - 2, -1, 7);
        }
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setHeight(int height) {
        this.height = height;
    }
}
