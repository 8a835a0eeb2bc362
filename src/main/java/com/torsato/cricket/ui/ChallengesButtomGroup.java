/*
 * Shows challenges as a paged grid of cup buttons inside a box, with a title, a page counter and
 * side arrows. invalidate measures how many cup-sized cells fit in the box and rebuilds buttons
 * for the current page only: indices below challenges.getCurrentLavel() get the unlocked cup, the
 * rest are locked and disabled. Touch handling is split: pointerPressed only records the start
 * point, and pointerReleased treats a small movement as a tap for the base class hit test and a
 * larger one as a swipe that changes page. The index given to the listener is relative to the
 * page; adding getBaseIndex gives the position in challenges.
 */
package com.torsato.cricket.ui;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.torsato.cricket.Constants;
import com.torsato.cricket.PortSettings;
import com.torsato.cricket.physics.util.helper.Challenges;
import com.torsato.cricket.physics.util.helper.PopupListener;
import com.torsato.cricket.util.GTantra;
import com.torsato.cricket.util.Util;

public class ChallengesButtomGroup extends ButtonGroup {

    private int currentPage = 1;
    private int total;
    private GTantra font;
    private Challenges challenges;

    public ChallengesButtomGroup(GTantra font, int popupid, PopupListener listener, Challenges challenges) {
        // The y of -1 does not matter here, because the overridden invalidate places buttons in a
        // grid.
        super(popupid, -1, listener);
        this.challenges = challenges;
        this.font = font;
    }

    /**
     * Press position kept by pointerPressed and compared against the release point.
     */
    int storeX, storeY;

    /**
     * Always returns false, so a press alone never selects anything; selection waits for
     * pointerReleased.
     */
    public boolean pointerPressed(int x, int y) {
        storeX = x;
        storeY = y;
        return false;
    }

    /**
     * Movement of at most 15 pixels on both axes counts as a tap. Otherwise a release left of the
     * press goes to the next page and one to the right goes back, kept within 1..max_pages, and
     * the method returns true. Example: press at x 200 and release at x 120 on page 1 of 3 moves
     * to page 2.
     */
    public boolean pointerReleased(int x, int y) {
        boolean result = true;
        if (Math.abs(storeX - x) <= 15 && Math.abs(storeY - y) <= 15) {
            result = super.pointerPressed(x, y);
        } else {
            if (storeX > x) {
                if (currentPage < max_pages) {
                    currentPage++;
                    invalidate();
                }
            } else {
                if (currentPage > 1) {
                    currentPage--;
                    invalidate();
                }
            }
        }
        return result;
    }

    /**
     * A full page unless the page reaches past the end, where only the remainder is shown.
     * Example: 8 per page and 20 challenges give 8, 8 and then 20 % 8 = 4. When the count is an
     * exact multiple, the last page still passes the test and stays full.
     */
    private int getCurrentPageItemCount(int currentPage) {
        return total * currentPage <= challenges.size() ? total : challenges.size() % total;
    }

    public int getBaseIndex() {
        return total * (currentPage - 1);
    }

    /**
     * Page count, recomputed in invalidate.
     */
    int max_pages;

    @Override
    public void paint(Canvas g, Paint p) {
        // The base paint runs invalidate on first use, which sets the box fields read below.
        super.paint(g, p);
        Constants.SMALL_FONT.drawString(g, "Challenge", Constants.WIDTH >> 1, _boxY - Constants.SMALL_FONT.getFontHeight() - PortSettings.COMMAN_PADDING,
                4);
        Constants.SMALL_FONT.drawString(g, currentPage + "/" + max_pages, Constants.WIDTH >> 1, _boxY + _boxHeight + 2,
                4);
        // Back arrow only when a previous page exists, forward arrow only when a next page exists.
        if (currentPage > 1) {
            Util.drawBitmap(g, Constants.ARROW_DOWN.getImage(), _boxX + 1, _boxY + ((_boxHeight - Constants.ARROW_DOWN.getHeight()) >> 1),
                    1);
        }
        if (currentPage < max_pages) {
            Util.drawBitmap(g, Constants.ARROW_DOWN.getImage(),
                    _boxX + _boxWidth - 1 - Constants.ARROW_DOWN.getWidth(), _boxY + ((_boxHeight - Constants.ARROW_DOWN.getHeight()) >> 1),
                    4);
        }
    }

    /**
     * Box bounds from invalidate, inset by padding plus two font heights at top and bottom.
     */
    int _boxHeight, _boxWidth, _boxX, _boxY;

    @Override
    public void invalidate() {
        int extraPadding = Constants.SMALL_FONT.getFontHeight();
        _boxX = PortSettings.COMMAN_PADDING;
        _boxY = PortSettings.COMMAN_PADDING + (extraPadding << 1);
        _boxWidth = Constants.WIDTH - (_boxX << 1);
        _boxHeight = Constants.HEIGHT - (_boxY << 1);
        int buttonWidth = Constants.CUP_LOCKED.getWidth() + PortSettings.COMMAN_PADDING;
        int buttonHeight = Constants.CUP_LOCKED.getHeight() + PortSettings.COMMAN_PADDING;
        // Columns leave room for an arrow on each side; the leftover width and height are split
        // evenly into horPadding and verPadding per cell.
        int coulumns = (_boxWidth - (Constants.ARROW_DOWN.getWidth() << 1)) / buttonWidth;
        int rows = (_boxHeight - (PortSettings.COMMAN_PADDING << 1)) / buttonHeight;
        int horPadding = (_boxWidth - (Constants.ARROW_DOWN.getWidth() << 1) - coulumns * buttonWidth) / coulumns;
        int verPadding = (_boxHeight - (PortSettings.COMMAN_PADDING << 1) - rows * buttonHeight) / rows;
        total = coulumns * rows;
        // Buttons are recreated on each call, so locked and enabled state follow getCurrentLavel
        // as it was at the last invalidate.
        group.removeAllElements();
        int size = getCurrentPageItemCount(currentPage);
        // Rounds up: 20 challenges at 8 per page gives (20 + 7) / 8 = 3.
        max_pages = (challenges.size() + total - 1) / total;
        int base = getBaseIndex();
        for (int i = 0; i < size; i++) {
            CustomButton button = new CustomButton("");
            if ((base + i) < challenges.getCurrentLavel()) {
                button.setBgImage(Constants.CUP_UNLOCKED);
                button.setSelectedBorderImage(Constants.CUP_SELECTED_BORDER);
            } else {
                button.setBgImage(Constants.CUP_LOCKED);
                button.setIsEnable(false);
            }
            group.addElement(button);
        }
        int _x = _boxX + PortSettings.COMMAN_PADDING + Constants.ARROW_UP.getWidth();
        int _y = _boxY + PortSettings.COMMAN_PADDING;
        // Every coulumns buttons a new row starts: x returns to the left margin past the arrow and
        // y drops by one cell height plus verPadding.
        for (int i = 0; i < group.size(); i++) {
            if (i != 0 && i % coulumns == 0) {
                _x = _boxX + PortSettings.COMMAN_PADDING + Constants.ARROW_UP.getWidth();
                _y += verPadding + buttonHeight;
            }
            CustomButton button = (CustomButton) group.elementAt(i);
            button.setPosition(_x, _y);
            _x += buttonWidth + horPadding;
        }

    }
}
