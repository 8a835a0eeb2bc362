package com.torsato.cricket.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Rect;

import com.torsato.cricket.physics.util.LineEnumeration;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.Vector;

/**
 * Bitmap font read from a strip image with one equal-width cell per charset character. Characters
 * outside the charset, such as a space, are drawn as blank space of the space width.
 */
public class GTantra {

	/**
	 * Anchors: 1 puts (x, y) at the top-left, 4 centres the text on x with y at the top, 7 centres
	 * it on both.
	 */
	private static final int ANCHOR_HCENTER_TOP = 4;
	private static final int ANCHOR_CENTER = 7;

	/**
	 * Pallete 0 keeps the image's own colours; pallete 1 draws the glyphs in this colour.
	 */
	private static final int HIGHLIGHT_COLOR = 0xFFC62828;


	private Bitmap fontImage;
	private String charset;
	private int[] glyphX;
	private int[] glyphWidth;
	private int cellHeight;
	/**
	 * Blank pixels after each glyph: 1 for a proportional font, whose glyphs have no margin of their
	 * own, else 0.
	 */
	private int charGap;
	private int extraFontHeight;
	private int spaceWidth;
	private int currentPallete;
	private int tempPallete = -1;
	private Paint paint = new Paint();
	private Paint highlightPaint = new Paint();
	private Rect src = new Rect();
	private Rect dst = new Rect();

	public GTantra() {
		highlightPaint.setColorFilter(new PorterDuffColorFilter(HIGHLIGHT_COLOR, PorterDuff.Mode.SRC_IN));
	}

	/**
	 * Reads the raw bytes of the drawable with the given name.
	 */
	public static byte[] getFileByteData(String name, Context context) {
		try {
			int id = context.getResources().getIdentifier(name, "drawable", context.getPackageName());
			InputStream in = context.getResources().openRawResource(id);
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[1024];
			int read;
			while ((read = in.read(buffer)) != -1) {
				out.write(buffer, 0, read);
			}
			in.close();
			return out.toByteArray();
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * With proportional set, each glyph is as wide as its ink; otherwise as wide as its cell. The
	 * space width starts at a third of a cell.
	 */
	public void LoadFont(byte[] data, String charset, boolean proportional) {
		this.charset = charset;
		charGap = proportional ? 1 : 0;
		fontImage = BitmapFactory.decodeByteArray(data, 0, data.length);
		int cellWidth = fontImage.getWidth() / charset.length();
		cellHeight = fontImage.getHeight();
		spaceWidth = cellWidth / 3;
		glyphX = new int[charset.length()];
		glyphWidth = new int[charset.length()];
		int[] pixels = new int[fontImage.getWidth() * cellHeight];
		fontImage.getPixels(pixels, 0, fontImage.getWidth(), 0, 0, fontImage.getWidth(), cellHeight);
		for (int i = 0; i < charset.length(); i++) {
			int left = -1, right = -1;
			if (proportional) {
				for (int x = i * cellWidth; x < (i + 1) * cellWidth; x++) {
					for (int y = 0; y < cellHeight; y++) {
						if ((pixels[y * fontImage.getWidth() + x] >>> 24) != 0) {
							if (left == -1) {
								left = x;
							}
							right = x;
							break;
						}
					}
				}
			}
			if (left == -1) {
				left = i * cellWidth;
				right = left + cellWidth - 1;
			}
			glyphX[i] = left;
			glyphWidth[i] = right - left + 1;
		}
	}

	public void setExtraFontHeight(int extraFontHeight) {
		this.extraFontHeight = extraFontHeight;
	}

	public void setSpaceCharactorWidth(int spaceWidth) {
		this.spaceWidth = spaceWidth;
	}

	public void setCurrentPallete(int pallete) {
		currentPallete = pallete;
	}

	/**
	 * Sets the pallete for the next drawString only.
	 */
	public void setCurrentPalleteTemp(int pallete) {
		tempPallete = pallete;
	}

	/**
	 * Height of a line: the cell height plus the extra font height.
	 */
	public int getFontHeight() {
		return cellHeight + extraFontHeight;
	}

	public int getCharHeight(char ch) {
		return cellHeight;
	}

	public int getCharCommanHeight() {
		return cellHeight;
	}

	public int getStringWidth(String text) {
		int width = 0;
		for (int i = 0; i < text.length(); i++) {
			width += getCharWidth(text.charAt(i));
		}
		return width;
	}

	private int getCharWidth(char ch) {
		int index = charset.indexOf(ch);
		return index == -1 ? spaceWidth : glyphWidth[index] + charGap;
	}

	public void drawString(Canvas g, String text, int x, int y, int anchor) {
		int pallete = tempPallete != -1 ? tempPallete : currentPallete;
		tempPallete = -1;
		if (anchor == ANCHOR_HCENTER_TOP || anchor == ANCHOR_CENTER) {
			x -= getStringWidth(text) >> 1;
		}
		if (anchor == ANCHOR_CENTER) {
			y -= cellHeight >> 1;
		}
		Paint p = pallete == 1 ? highlightPaint : paint;
		for (int i = 0; i < text.length(); i++) {
			int index = charset.indexOf(text.charAt(i));
			if (index != -1) {
				src.set(glyphX[index], 0, glyphX[index] + glyphWidth[index], cellHeight);
				dst.set(x, y, x + glyphWidth[index], y + cellHeight);
				g.drawBitmap(fontImage, src, dst, p);
			}
			x += getCharWidth(text.charAt(i));
		}
	}

	/**
	 * Lines of text wrapped to width. A height other than -1 keeps only the lines that fit in it.
	 */
	public String[] getBoxString(String text, int width, int height) {
		Vector lines = new Vector();
		LineEnumeration enumeration = new LineEnumeration(this, text, width);
		while (enumeration.hasMoreElements()) {
			Object line = enumeration.nextElement();
			if (line == null || (height != -1 && (lines.size() + 1) * getFontHeight() > height)) {
				break;
			}
			lines.addElement(line);
		}
		String[] result = new String[lines.size()];
		lines.copyInto(result);
		return result;
	}

	public int getNumberOfLines(String text, int width, int height) {
		return getBoxString(text, width, height).length;
	}

	/**
	 * Draws the text wrapped to width. Anchor 7 centres the lines in the box, or on y when height is
	 * -1; any other anchor starts at the top-left.
	 */
	public void drawPage(Canvas g, String text, int x, int y, int width, int height, int anchor) {
		String[] lines = getBoxString(text, width, height);
		int lineX = x;
		int lineAnchor = 1;
		if (anchor == ANCHOR_CENTER) {
			int textHeight = lines.length * getFontHeight();
			y = height == -1 ? y - (textHeight >> 1) : y + ((height - textHeight) >> 1);
			lineX = x + (width >> 1);
			lineAnchor = ANCHOR_HCENTER_TOP;
		}
		for (int i = 0; i < lines.length; i++) {
			drawString(g, lines[i], lineX, y, lineAnchor);
			y += getFontHeight();
		}
	}
}
