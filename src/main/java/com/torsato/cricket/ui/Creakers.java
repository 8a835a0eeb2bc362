/*
 * Fills the screen with short frame animations on a grid, each cell playing one of three coloured
 * seven-frame sequences. playCreakers clears the grid and seeds it with cells at random free
 * positions, up to 70% of the grid's capacity. Each paint draws every cell and advances its frame;
 * a cell whose frame index reaches the last one is removed. In infinite mode each removed cell is
 * replaced by a new random cell, otherwise only while its loop count is below the limit passed to
 * playCreakers. Images are loaded in the constructor, and the cell size comes from the first red
 * frame.
 */
package com.torsato.cricket.ui;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.torsato.cricket.Constants;
import com.torsato.cricket.util.Resources;
import com.torsato.cricket.util.Util;

import java.util.Iterator;
import java.util.Vector;

public class Creakers {
    private static final int TOTAL_PALLETS = 3;
    private static final int TOTAL_FRAMES = 7;
    /**
     * Static, so the loop limit, cell size and seed count are shared by every instance.
     */
    private static int parentLoop;
    private static int columnWidth, rowHeight;
    /**
     * Example: 40x40 cells on a 320x480 screen give 8 * 12 = 96 cells, and 70% of that is 67.
     */
    private static int MAX_CREAKERS_AT_TIME;
    private Bitmap images[][] = new Bitmap[TOTAL_PALLETS][TOTAL_FRAMES];
    private boolean isInfynite = false;
    private Vector<Cell> cells = new Vector();

    public Creakers() {
        loadAllImages();
    }

    private void loadAllImages() {
        loadImages("creaker_red_0", 0);
        loadImages("creaker_yellow_0", 1);
        loadImages("creaker_blue_0", 2);
        columnWidth = images[0][0].getWidth();
        rowHeight = images[0][0].getHeight();
        MAX_CREAKERS_AT_TIME = (Constants.WIDTH / columnWidth) * (Constants.HEIGHT / rowHeight) * 70 / 100;
    }

    /**
     * Frame names are the given prefix plus 1..7; a failed load leaves that slot null and is only
     * logged.
     */
    private void loadImages(String name, int index) {
        for (int i = 0; i < TOTAL_FRAMES; i++) {
            try {
                images[index][i] = Resources.createImage(name + (i + 1));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Outside infinite mode, each seeded cell can be replaced loop times in a chain: with loop 2
     * the cells carry currentLoop 0, 1 and 2, and the last one is not replaced.
     */
    public void playCreakers(boolean infynite, int loop) {
        reset();
        parentLoop = loop;
        for (int i = 0; i < MAX_CREAKERS_AT_TIME; i++) {
            addCell();
        }
        isInfynite = infynite;
    }

    /**
     * Retries recursively until it draws a free position, so retries grow as the grid fills. The
     * upper bound passed for columns is two more than the number of columns that fit the screen
     * width.
     */
    private Cell addCell() {
        Cell cell = new Cell(Util.getRandomNumber(0, ((Constants.WIDTH / columnWidth) + 2)),
                Util.getRandomNumber(0, (Constants.HEIGHT / rowHeight)), parentLoop);
        if (!isCellPresent(cell)) {
            cells.add(cell);
        } else {
            cell = addCell();
        }
        return cell;
    }

    public void reset() {
        cells.removeAllElements();
        parentLoop = 0;
    }

    public void paint(Canvas c, Paint p) {
        p.setColor(Color.WHITE);
        Iterator<Cell> iterator = cells.iterator();
        while (iterator.hasNext()) {
            Cell cell = iterator.next();
            int _x = cell.getColumn() * columnWidth;
            int _y = cell.getRow() * rowHeight;
            c.drawBitmap(images[cell.getPal()][cell.getFrameIndex()], _x, _y, p);
            cell.updateIndex();
        }
        // Removal is a separate pass because checkForRemoval changes the vector; after a removal i
        // restarts at -1, since elements shifted and new cells were appended.
        for (int i = 0; i < cells.size(); i++) {
            if (cells.elementAt(i).checkForRemoval()) {
                i = -1;
            }
        }
    }

    private boolean isCellPresent(Cell cell) {
        Iterator<Cell> iterator = cells.iterator();
        while (iterator.hasNext()) {
            Cell existing = iterator.next();
            if (cell.equals(existing)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Equality is by grid position only, which is how isCellPresent keeps one cell per square.
     */
    class Cell {
        int row;
        int column;
        int loop;
        int currentLoop;
        private int frameIndex;
        private int counter = 0;
        private int pal;

        public Cell(int column, int row, int loop) {
            this.row = row;
            this.column = column;
            this.loop = loop;
            pal = Util.getRandomNumber(0, TOTAL_PALLETS);
        }

        public boolean equals(Object o) {
            Cell otherObj = (Cell) o;
            return (otherObj.getColumn() == this.column && otherObj.getRow() == this.row);
        }

        public int getRow() {
            return row;
        }

        public int getColumn() {
            return column;
        }

        /**
         * The frame advances on calls where counter is 0, 4, 8 and so on, so frameIndex reaches 6
         * on the 21st call.
         */
        public void updateIndex() {
            if (frameIndex < (TOTAL_FRAMES - 1) && counter++ % 4 == 0) {
                frameIndex++;
            }
        }

        /**
         * Returns true when this cell was removed from cells.
         */
        private boolean checkForRemoval() {
            boolean result = false;
            if (frameIndex >= (TOTAL_FRAMES - 1)) {
                result = true;
                if (isInfynite) {
                    cells.remove(this);
                    addCell();
                } else {
                    if (currentLoop < loop) {
                        Cell c = Creakers.this.addCell();
                        c.setCurrentLoop(currentLoop + 1);
                    }
                    cells.remove(this);
                }
            }
            return result;
        }

        public int getFrameIndex() {
            return frameIndex;
        }

        public int getPal() {
            return pal;
        }

        public void setLoop(int loop) {
            this.loop = loop;
        }

        public void setCurrentLoop(int currentLoop) {
            this.currentLoop = currentLoop;
        }
    }
}
