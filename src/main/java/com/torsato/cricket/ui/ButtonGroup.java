/*
 * Lays out a row of CustomButton objects centred across the screen at a fixed y, paints them with
 * the one at the current index highlighted, and turns a tap into a listener callback. Layout is
 * lazy: paint calls invalidate on the first paint after construction or after setValidate(false),
 * so buttons added later are only repositioned once validate is cleared. A tap on the
 * already-selected button fires handleEvent at once. A tap on another button moves the selection
 * first and fires from a background thread 400 ms later, which leaves paint time to show the new
 * highlight before the listener runs.
 */
package com.torsato.cricket.ui;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.torsato.cricket.Constants;
import com.torsato.cricket.PortSettings;
import com.torsato.cricket.physics.util.helper.PopupListener;

import java.util.Vector;

public class ButtonGroup {
    /**
     * Buttons in layout order; a button's position in this vector is the index handed to the
     * listener.
     */
    protected Vector group = new Vector<CustomButton>();
    /**
     * Stays false until the first paint has laid out the buttons.
     */
    private boolean validate = false;
    private int y;
    /**
     * Selected button index; it starts at 0, so the first button is highlighted before any tap.
     */
    private int index;
    private PopupListener listener;
    private int popupId;

    public ButtonGroup(int popid, int y, PopupListener listener) {
        this.y = y;
        this.listener = listener;
        this.popupId = popid;
    }

    /**
     * Total width is the sum of button widths plus one padding gap between each pair of
     * neighbours, and the row starts at half the leftover width. Example: three 60-wide buttons
     * with padding 10 on a 320-wide screen give 200, so the buttons sit at x 60, 130 and 200.
     */
    public void invalidate() {
        int i;
        int totalWidth = 0;
        for (i = 0; i < group.size(); i++) {
            CustomButton button = (CustomButton) group.elementAt(i);
            totalWidth += button.getWidth();
        }
        totalWidth += (PortSettings.COMMAN_PADDING) * (group.size() - 1);
        int _x = (Constants.WIDTH - totalWidth) >> 1;
        for (i = 0; i < group.size(); i++) {
            CustomButton button = (CustomButton) group.elementAt(i);
            button.setPosition(_x, y);
            _x += PortSettings.COMMAN_PADDING + button.getWidth();
        }
    }

    public void addButton(CustomButton button) {
        group.addElement(button);
    }

    public int getIndex() {
        return index;
    }

    public void setValidate(boolean validate) {
        this.validate = validate;
    }

    /**
     * Select flag and background colour are reset on every button each frame, so colours set
     * elsewhere are overwritten here.
     */
    public void paint(Canvas g, Paint p) {
        if (!validate) {
            invalidate();
            validate = true;
        }
        for (int i = 0; i < group.size(); i++) {
            CustomButton button = (CustomButton) group.elementAt(i);
            if (i == index) {
                button.setSelect(true);
                button.setBgColor(Constants.COLOR_SELECTION_POPUP_BG_COLOR);
            } else {
                button.setSelect(false);
                button.setBgColor(Constants.COLOR_POPUP_BG_COLOR);
            }
            button.paint(g, p);
        }
    }

    /**
     * Returns true for the first button whose bounds contain the point, and later buttons are not
     * tested; disabled buttons never match. Returns false when nothing is hit.
     */
    public boolean pointerPressed(int x, int y) {
        boolean pressed = false;
        int i;
        for (i = 0; i < group.size(); i++) {
            CustomButton button = (CustomButton) group.elementAt(i);
            pressed = button.pointerPressed(x, y);
            if (pressed) {
                if (index == i) {
                    listener.handleEvent(popupId, index);
                } else {
                    int value = index;
                    index = i;
                    if (value == i) {
                        listener.handleEvent(popupId, index);
                    } else {

                        // The thread reads index when it wakes, so a second tap within 400 ms
                        // changes the index it reports.
                        new Thread(new Runnable() {
                            public void run() {
                                try {
                                    Thread.sleep(400);
                                } catch (Exception e) {

                                }
                                listener.handleEvent(popupId, index);
                            }
                        }).start();
                    }
                }
                return pressed;
            }
        }
        return pressed;
    }

}
