/*
 * Breaks a string into lines no wider than a pixel width measured with a GTantra font, and hands
 * them out through Enumeration. nextElement asks next for the end of the current line and returns
 * the text from m_start up to that end. It then skips one space or newline at the break. next
 * grows the line word by word from m_position, splits any single word that is too wide, and stores
 * the new position. With reverse set, every index counts from the end of the text.
 */
package com.torsato.cricket.physics.util;

import com.torsato.cricket.util.GTantra;

import java.util.Enumeration;

public class LineEnumeration implements Enumeration {

    String s;

    int m_length;

    int m_position;

    int m_start;

    String m_txt;

    GTantra m_font;

    int m_width;

    boolean reverse = false;

    public LineEnumeration(GTantra font, String text, int width) {
        m_font = font;
        m_txt = text;
        m_length = text.length();
        m_width = width;
        m_position = 0;
        m_start = 0;
        reverse = false;
    }

    public boolean hasMoreElements() {
        return m_position < m_length - 1;
    }

    public Object nextElement() {
        String s = null;
        int maxLength = m_txt.length();
        int next = next();
        // Returns null when the start or the end falls outside the text.
        if (m_start < maxLength && next <= maxLength) {
            s = substring(m_start, next, m_txt);
            m_start = next;

            int charIndex = m_start;
            if (reverse) {
                charIndex = m_txt.length() - 1 - m_start;
            }
            // Consuming one space or newline here stops it from opening the next line; m_position
            // advances together with m_start.
            if (m_txt.length() - 1 > m_start && (m_txt.charAt(charIndex) == '\n' || m_txt.charAt(charIndex) == ' ')) {
                m_position += 1;
                m_start += 1;
            }
        }

        return s;
    }

    /**
	 * Get next line.
	 * 
	 * @return end index of the next line
	 */
    private int next() {
        int i = getNextWord(m_position);
        int lastBreak = -1;

        String line = substring(m_position, i, m_txt);

        int lineWidth = m_font.getStringWidth(line);

        // The text from m_position to i fits the width. A space records a possible break, and a
        // newline ends the line at once.
        while (i < m_length && lineWidth <= m_width) {
            int charIndex = i;
            if (reverse) {
                charIndex = (m_txt.length() - i - 1);
            }
            if (m_txt.charAt(charIndex) == ' ') {
                lastBreak = i;
            } else if (m_txt.charAt(charIndex) == '\n') {
                lastBreak = i;
                break;
            }

            i++;
            if (i >= m_length) {
                continue;
            }
            // Check for the next word
            int val = getNextWord(i);

            // take the next word only if the line still fits in the width
            if (m_font.getStringWidth(substring(m_position, val, m_txt)) < m_width) {

                i = val;
            }
            line = substring(m_position, i, m_txt);
            lineWidth = m_font.getStringWidth(line);

            // val differs from i only when the next word was refused, so the line ends here with i
            // as its break.
            if (val != i) {
                lastBreak = i;
                break;
            }
        }

        // Sets the new position. It is the end of the text if the rest fits, and one step on if
        // the break sits at the old position. It is i if no break was recorded past the old
        // position; otherwise it is the recorded break.
        if ((i == m_length) && (lineWidth <= m_width)) {
            m_position = i;
        } else if (lastBreak == m_position) {
            m_position++;
        } else if (lastBreak < m_position) {
            m_position = i;
        } else {
            m_position = lastBreak;
        }

        return m_position;
    }

    /**
	 * Get next word to be added to the current line
	 * 
	 * @param startIndex
	 *          start index of the word.
	 * @return end index of the next word
	 */
    private int getNextWord(int startIndex) {
        int space = indexOf(' ', startIndex, m_txt);
        int newLine = indexOf('\n', startIndex, m_txt);

        if (space == -1) {
            space = m_length;
        }
        if (newLine == -1) {
            newLine = m_length;
        }

        if (space < newLine) {

            return checkForBigLine(startIndex, space);
        } else {

            return checkForBigLine(startIndex, newLine);
        }
    }

    private int checkForBigLine(int startToken, int endToken) {
        int size = m_font.getStringWidth(substring(startToken, endToken, m_txt));

        // Drops one character at a time until the piece is strictly narrower than the width, so an
        // over-wide word is split mid-word. Example: with width 50 and ten-pixel characters,
        // 'abcdefgh' at 80 shrinks to 'abcd' at 40. It stops at startToken if even one character
        // is too wide.
        while (size >= m_width && startToken < endToken) {
            size = m_font.getStringWidth(substring(startToken, --endToken, m_txt));
        }
        return endToken;
    }

    int indexOf(char ch, int offset, String str) {
        if (reverse) {
            for (int i = str.length() - offset - 1; i >= 0; --i) {
                if (str.charAt(i) == ch) {
                    return str.length() - i - 1;
                }
            }

            return -1;
        } else {

            return str.indexOf(ch, offset);
        }
    }

    StringBuffer buffer = new StringBuffer();

    String substring(int startIndex, int endIndex, String str) {

        if (reverse) {
            if (buffer.length() > 0) {
                buffer.delete(0, buffer.length());
            }
            // Inserting each mirrored character at the front leaves the segment in its original
            // reading order.
            for (int i = startIndex; i < endIndex; i++) {
                buffer.insert(0, str.charAt(str.length() - i - 1));
            }
            return buffer.toString();
        } else {

            return str.substring(startIndex, endIndex);
        }

    }
}
