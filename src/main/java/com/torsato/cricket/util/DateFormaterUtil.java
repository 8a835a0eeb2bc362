/*
 * Parses date text by a token pattern such as "dd/mm/yyyy" into a java.util.Date, and renders a
 * Date by another pattern. parseFormat splits the lowercased pattern into Field records and
 * literal text. Parsing then walks the input along that list (parseDateFormat, setData), and
 * makeDateObject builds a Date from the current time and the values read. Rendering turns each
 * Field into text with getDateField. All work goes through one shared instance, whose fields carry
 * the pattern, the parsed list and the read values between these steps.
 */
package com.torsato.cricket.util;

import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;
import java.util.Vector;

public class DateFormaterUtil {
	/**
	 * One recognised token in the format: fieldType is its row in formatRecoznizer (one of the
	 * *_INDEX values), leftIndex its position in the format string, and locationIndex which
	 * spelling in that row matched.
	 */
	private class Field {
		int fieldType;
		int leftIndex;
		int locationIndex;

		public Field(int type, int left, int location) {
			this.fieldType = type;
			this.leftIndex = left;
			this.locationIndex = location;
		}

		int getFieldType() {
			return fieldType;
		}

		int getLeftIndex() {
			return leftIndex;
		}

		int getLocationIndex() {
			return locationIndex;
		}
	}

	/**
	 * STRING_TYPE and INTEGER_TYPE decide whether getVariableData reads a run of letters or a run
	 * of digits.
	 */
	private static final int STRING_TYPE = 0;

	private static final int INTEGER_TYPE = 1;

	/**
	 * A FIXED_TYPE field is read as exactly as many characters as its token has; a VARIABLE_TYPE
	 * field is read as a run of matching characters.
	 */
	private static final int FIXED_TYPE = 0;
	private static final int VARIABLE_TYPE = 1;

	/**
	 * Row numbers into formatRecoznizer; getFieldLengthType relies on every index up to
	 * MINUT_INDEX being variable-length.
	 */
	private static final int DATE_INDEX = 0;
	private static final int HOUR_INDEX = 1;
	private static final int SECOND_INDEX = 2;
	private static final int MONTH_INDEX = 3;
	private static final int ZONE_INDEX = 4;
	private static final int DAY_INDEX = 5;
	private static final int MINUT_INDEX = 6;
	private static final int YEAR_INDEX = 7;
	private static final int PHASE_INDEX = 8;

	/**
	 * getField keeps the earliest match in the format and, on a tie, the first spelling it tried.
	 * Longer spellings that share a start therefore come first: "mmm" before "mm", "days" before
	 * "day", "yyyy" before "yy". A spelling's position in its row is the internalIndex that
	 * getDateField, getMonthIndex and getDayIndex switch on.
	 */
	private static final String[][] formatRecoznizer = {
			new String[] { "dd" }, new String[] { "hh" },
			new String[] { "second", "ss" }, new String[] { "mmm", "month", "mm" },
			new String[] { "zone", "tzd" }, new String[] { "sday", "days",
					"day" }, new String[] { "minute" },
			new String[] { "yyyy", "yy" }, new String[] { "am", "pm" } };

	private static final String[] MONTH_SHORT_FORMAT = { "jan", "feb", "mar",
			"apr", "may", "jun", "jul", "aug", "sep", "oct", "nov", "dec" };
	private static final String[] MONTH_FULL_FORMAT = { "january", "february",
			"march", "april", "may", "june", "july", "august", "september",
			"october", "november", "december" };

	/**
	 * Index 0 is Sunday in all three day tables, matching Calendar.DAY_OF_WEEK - 1.
	 */
	private static final String[] DAYS_SHORT_FORM = { "sun", "mon", "tues",
			"wed", "thu", "fri", "sat" };
	private static final String[] DAYS_FULL_FORM = { "sunday", "monday",
			"tuesday", "wednesday", "thursday", "friday", "saturday" };
	private static final String[] DAYS_VERY_SHORT_FORM = { "sn", "m", "t", "w",
			"th", "f", "s" };

	/**
	 * Per-call state shared by every caller of the single instance; reset clears the token list
	 * and read values at the start of each conversion.
	 */
	private String dateData;
	private String format;
	private String formatWithCase;
	private Vector parsedData = new Vector();

	/**
	 * -1 here, or null for the String fields, means the input gave no value, so makeDateObject
	 * keeps the current time's value for that field.
	 */
	private int date = -1;
	private int hours = -1;
	private int second = -1;
	private int month = -1;
	private int minutes = -1;
	private String zone;
	private int day = -1;
	private String year;
	private String phase;
	private Date dateObj;

	private static DateFormaterUtil instance;

	private DateFormaterUtil() {

	}

	/**
	 * Lazily creates the one shared instance; synchronized so two first calls can't each create
	 * one.
	 */
	public static synchronized DateFormaterUtil getInstance() {
		if (instance == null) {
			instance = new DateFormaterUtil();
		}
		return instance;
	}

	/**
	 * Reads with originalFormat, then writes with newFormat; a blank input returns "" before any
	 * parsing. E.g. "05/03/2024", "dd/mm/yyyy", "dd Mmm yy" gives "05 Mar 24".
	 */
	public String formateDate(String dataToBeFormated, String originalFormat,
			String newFormat) {
		
		if(dataToBeFormated.trim().length()==0){
			return "";
		}
		// The Date-returning overload takes the format first and the data second.
		Date tmpDate=formateDate(originalFormat, dataToBeFormated);
		return formateDate(newFormat, tmpDate);
	}

	/**
	 * Matching runs on lowercased copies. formatWithCase keeps the format's own case for literal
	 * text.
	 */
	public Date formateDate(String originalFormat, String dataToBeFormated) {
		this.dateData = dataToBeFormated.toLowerCase();
		this.format = originalFormat.toLowerCase();
		this.formatWithCase = originalFormat;
		// reset clears what the previous call left behind. parseFormat must run before
		// parseDateFormat, which walks the list parseFormat builds.
		reset();
		parseFormat();
		parseDateFormat();
		return makeDateObject();
	}

	/**
	 * Literals are copied with their original case. Each field is rendered from the date, with its
	 * first letter capitalised when the format's own token starts with an upper-case letter.
	 */
	public String formateDate(String to, Date dateObg) {
		this.dateObj = dateObg;
		this.format = to.toLowerCase();
		this.formatWithCase = to;
		reset();
		parseFormat();
		String finalData = "";
		for (int i = 0; i < parsedData.size(); i++) {
			Object object = parsedData.elementAt(i);
			String tmpStr;
			if (object instanceof Field) {
				tmpStr = getDateField(((Field) object).fieldType,
						((Field) object).locationIndex, dateObj);
				// E.g. token "Mmm" for March renders "mar" and then "Mar"; "MMM" also gives "Mar",
				// and "mmm" leaves "mar".
				if (isCapitalLatter(((Field) object).leftIndex, formatWithCase))
					tmpStr = makeCapitalLatter(tmpStr);
			} else {
				tmpStr = object.toString();
			}
			finalData += tmpStr;
		}
		return finalData;
	}

	/**
	 * Checks the first character of the token as written in the un-lowercased format.
	 */
	private boolean isCapitalLatter(int leftIndex, String str) {
		int ch = str.charAt(leftIndex);
		if (ch >= 'A' && ch <= 'Z') {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Upper-cases only the first character and expects at least one.
	 */
	private String makeCapitalLatter(String str) {
		String secondPart = str.substring(1, str.length());
		String firstPart = str.substring(0, 1).toUpperCase();
		return firstPart + secondPart;
	}

	/**
	 * True when the current format has a field of that type; getDateField uses it to switch to the
	 * 12-hour clock when an am/pm token is present.
	 */
	private boolean isFieldPresent(int type) {
		for (int i = 0; i < parsedData.size(); i++) {
			Object object = parsedData.elementAt(i);
			if (object instanceof Field
					&& ((Field) object).fieldType == (type)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Renders one field from a fresh Calendar set to the dateObj field, which formateDate(String,
	 * Date) stored.
	 */
	private String getDateField(int type, int internalIndex, Date dateObject) {
		String tmpData = null;
		Calendar calender = Calendar.getInstance();
		Date dateBackup = calender.getTime();
		calender.setTime(dateObj);
		switch (type) {
		case DATE_INDEX:
			// The day of month is zero-padded to two digits: 5 gives "05".
			tmpData = "" + calender.get(Calendar.DATE);
			if (tmpData.trim().length() < 2)
				tmpData = "0" + tmpData;
			break;
		case HOUR_INDEX:
			if (isFieldPresent(PHASE_INDEX)) {
				// Calendar.HOUR runs 0 to 11, so 12:30 in the afternoon renders as 0, with "PM"
				// from the phase field.
				tmpData = "" + calender.get(Calendar.HOUR); // 12 hours format
			} else {

				tmpData = "" + calender.get(Calendar.HOUR_OF_DAY); // 24 hours
																	// format
			}
			break;
		case SECOND_INDEX:
			// Seconds, like minutes below, are not padded: 7 renders as "7".
			tmpData = "" + calender.get(Calendar.SECOND);
			break;
		case MONTH_INDEX:
			int val = calender.get(Calendar.MONTH); // Month begin with zero
			// internalIndex 0 is "mmm" (short name), 1 is "month" (full name) and 2 is "mm"
			// (number). The padding below only affects the number, e.g. March gives "03".
			if (internalIndex == 0) {
				tmpData = MONTH_SHORT_FORMAT[val];
			} else if (internalIndex == 1) {
				tmpData = MONTH_FULL_FORMAT[val];
			} else {
				tmpData = "" + (val + 1); // =val+1 because val start with zero
			}
			if (tmpData.length() < 2) {
				tmpData = "0" + tmpData;
			}
			break;
		case ZONE_INDEX:
			// Writes the ID of the zone Calendar.getInstance() picked up, which is the default
			// zone.
			tmpData = calender.getTimeZone().getID();
			break;
		case DAY_INDEX:
			// DAY_OF_WEEK runs from 1 (Sunday) to 7, so subtracting 1 indexes the tables.
			// internalIndex 0 is "sday", 1 is "days" and 2 is "day".
			val = calender.get(Calendar.DAY_OF_WEEK) - 1;
			if (internalIndex == 0) {
				tmpData = DAYS_VERY_SHORT_FORM[val];
			} else if (internalIndex == 1) {
				tmpData = DAYS_FULL_FORM[val];
			} else {
				tmpData = DAYS_SHORT_FORM[val];
			}
			break;
		case MINUT_INDEX:
			tmpData = "" + calender.get(Calendar.MINUTE);
			break;
		case YEAR_INDEX:
			tmpData = "" + calender.get(Calendar.YEAR);
			if (internalIndex == 1) {
				// two-digit year: keep only the last two digits
				tmpData = tmpData.substring(2, tmpData.length());
			}
			break;
		case PHASE_INDEX:
			// Always upper-case, unlike the lowercase month and day names.
			if (calender.get(Calendar.AM_PM) == Calendar.AM) {
				tmpData = "AM";
			} else {
				tmpData = "PM";
			}
			break;
		}

		calender.setTime(dateBackup);

		return tmpData;
	}

	/**
	 * Date, hour, second, month, zone, day and minute (indexes 0 to 6) are read as runs. Year and
	 * am/pm are read by token length, e.g. "yyyy" takes exactly 4 characters.
	 */
	private int getFieldLengthType(int type) {
		if (type <= MINUT_INDEX)
			return VARIABLE_TYPE;
		else
			return FIXED_TYPE;
	}

	/**
	 * Only the numeric month spelling "mm" (index 2) is read as digits; month names, zone, day and
	 * am/pm are read as letters.
	 */
	private int getFieldDataType(int type, int internalIndex) {

		switch (type) {
		case DATE_INDEX:
			return INTEGER_TYPE;
		case HOUR_INDEX:
			return INTEGER_TYPE;
		case SECOND_INDEX:
			return INTEGER_TYPE;
		case MONTH_INDEX:
			if (internalIndex == 2) {
				return INTEGER_TYPE;
			} else {
				return STRING_TYPE;
			}
		case ZONE_INDEX:
			return STRING_TYPE;
		case DAY_INDEX:
			return STRING_TYPE;
		case MINUT_INDEX:
			return INTEGER_TYPE;
		case YEAR_INDEX:
			return INTEGER_TYPE;
		case PHASE_INDEX:
			return STRING_TYPE;

		}

		return STRING_TYPE;
	}

	/**
	 * Integer fields are parsed first; an empty or non-numeric run makes Integer.parseInt throw
	 * NumberFormatException.
	 */
	private void setData(int type, int internalIndex, String data) {
		int dataType = getFieldDataType(type, internalIndex);
		int convertedData = 0;
		if (dataType == INTEGER_TYPE) {
			convertedData = Integer.parseInt(data);
		}

		switch (type) {
		case DATE_INDEX:
			this.date = convertedData;
			break;
		case HOUR_INDEX:
			this.hours = convertedData;
			break;
		case SECOND_INDEX:
			this.second = convertedData;
			break;
		case MONTH_INDEX:
			if (internalIndex == 2) {
				// Stored zero-based to match Calendar.MONTH: "03" becomes 2.
				this.month = convertedData - 1;
			} else {
				// Month names are looked up in the tables; an unknown name gives -1, which
				// makeDateObject treats as not given.
				month = getMonthIndex(data, internalIndex);
			}
			break;
		case ZONE_INDEX:
			this.zone = new String(data);
			break;
		case DAY_INDEX:
			this.day = getDayIndex(data, internalIndex);
			break;
		case MINUT_INDEX:
			this.minutes = convertedData;
			break;
		case YEAR_INDEX:
			// The year stays a string so makeDateObject can spot a two-digit year by its length.
			this.year = new String(data);
			break;
		case PHASE_INDEX:
			this.phase = data;
			break;
		}
	}

	/**
	 * Starts from the current date and time and overrides only the fields the input supplied, so a
	 * format without seconds, for example, keeps the current second.
	 */
	private Date makeDateObject() {
		Calendar calender = Calendar.getInstance();

		Date currentDate = calender.getTime();
		if (date != -1) {
			calender.set(Calendar.DATE, date);
		}

		if (second != -1) {
			calender.set(Calendar.SECOND, second);
		}

		if (month != -1) {
			calender.set(Calendar.MONTH, month);
		}

		if (minutes != -1) {
			calender.set(Calendar.MINUTE, minutes);
		}

		if (year != null) {
			// a two-digit year is placed in the current century
			if (year.length() == 2) {
				int currYear = calender.get(Calendar.YEAR);
				// Takes the first two digits of the current year: in a 20xx year, "24" becomes
				// "2024".
				year = (("" + currYear).substring(0, 2) + year);
			}
			calender.set(Calendar.YEAR, Integer.parseInt(year));
		}

		if (hours != -1) {
			// E.g. "15" always sets HOUR_OF_DAY to 15, while "3" with "pm" sets HOUR to 3 and then
			// AM_PM below, giving 15:00.
			boolean isTwintyFourHourClock = true;
			if (zone != null || phase != null)
				isTwintyFourHourClock = false;// with a zone or am/pm the
												// hour is taken on the 12
												// hour clock
			if (hours > 12)
				isTwintyFourHourClock = true;

			if (isTwintyFourHourClock) {
				calender.set(Calendar.HOUR_OF_DAY, hours);
			} else {
				calender.set(Calendar.HOUR, hours);
			}

		}

		if (phase != null) { // AM PM in format means 12 hour format
			// The phase was read from lowercased input, so "pm" is compared in lower case; any
			// other text counts as AM.
			if (phase.equals("pm")) {
				calender.set(Calendar.AM_PM, Calendar.PM);
			} else {
				calender.set(Calendar.AM_PM, Calendar.AM);
			}
		}

		if (zone != null)
			calender.setTimeZone(TimeZone.getTimeZone(zone.toUpperCase()));

		if (day != -1) {
			// Set last, after day, month and year; day + 1 turns the table index back into
			// Calendar's 1-based DAY_OF_WEEK.
			calender.set(Calendar.DAY_OF_WEEK, day + 1);
		}

		Date finalObj = calender.getTime();

		calender.setTime(currentDate); // reset the calender so that it can now
										// use for next parsing

		return finalObj;
	}

	/**
	 * Walks the parsed format alongside the input. Literals are skipped by length and not
	 * compared. E.g. "dd/mm/yyyy" on "05/03/2024" reads "05", "03" and "2024". It stops at the end
	 * of the input or of the format, whichever comes first.
	 */
	private void parseDateFormat() {
		int leftIndex = 0;
		String temp;
		for (int i = 0; i < parsedData.size() && leftIndex < dateData.length(); i++) {
			Object obj = parsedData.elementAt(i);
			if (obj instanceof Field) {
				int type = ((Field) obj).getFieldType();
				int internalIndex = ((Field) obj).getLocationIndex();
				int lengthType = getFieldLengthType(type);
				int dataType = getFieldDataType(type, internalIndex);
				if (lengthType == FIXED_TYPE) {
					// A fixed field takes as many characters as its token has; if the input ends
					// sooner, substring throws StringIndexOutOfBoundsException.
					temp = dateData.substring(leftIndex, leftIndex
							+ formatRecoznizer[type][internalIndex].length());
				} else {
					temp = getVariableData(dateData, leftIndex, dataType);
				}
				setData(type, internalIndex, temp);
				// Advances by the characters actually read, so "5/3/2024" with "dd/mm/yyyy" also
				// works: "5", skip "/", "3", skip "/", "2024".
				leftIndex += temp.length();
			} else {
				leftIndex += obj.toString().length();
			}
		}
	}

	/**
	 * Splits the lowercased format into Field entries and the literal text between them, copying
	 * the literals from formatWithCase so their case survives. E.g. "dd Mmm yy" gives Field(dd), "
	 * ", Field(mmm), " ", Field(yy).
	 */
	private void parseFormat() {

		parsedData.removeAllElements();

		int leftIndex = 0;
		while (leftIndex < format.length()) {
			Field field = getField(leftIndex);
			// No token remains, so the rest of the format becomes one trailing literal.
			if (field == null) {
				parsedData.addElement(formatWithCase.substring(leftIndex,
						format.length()));
				leftIndex = format.length();
				break;
			} else {
				if (field.getLeftIndex() != leftIndex) {
					String delim = formatWithCase.substring(leftIndex, field
							.getLeftIndex());
					parsedData.addElement(delim);
				}
				parsedData.addElement(field);
				// Resumes after the matched token so its characters aren't matched again.
				leftIndex = field.getLeftIndex()
						+ formatRecoznizer[field.getFieldType()][field
								.getLocationIndex()].length();
			}
		}

	}

	/**
	 * Index 0 ("mmm") uses the short names; any other index uses the full names.
	 */
	private int getMonthIndex(String data, int internalIndex) {
		if (formatRecoznizer[MONTH_INDEX][internalIndex].equals("mmm")) {
			// short format of month like dec jan like this
			return getIndex(MONTH_SHORT_FORMAT, data);
		} else {
			return getIndex(MONTH_FULL_FORMAT, data);
		}
	}

	private int getDayIndex(String data, int internalIndex) {
		if (formatRecoznizer[DAY_INDEX][internalIndex].equals("sday")) {
			// very short format of days like m t th s s like this
			return getIndex(DAYS_VERY_SHORT_FORM, data);
		} else {
			if (formatRecoznizer[DAY_INDEX][internalIndex].equals("days")) {
				return getIndex(DAYS_FULL_FORM, data);
			} else {
				return getIndex(DAYS_SHORT_FORM, data);
			}
		}
	}

	/**
	 * Returns the index of the first case-insensitive match, or -1.
	 */
	private int getIndex(String[] array, String item) {
		for (int i = 0; i < array.length; i++) {
			if (array[i].toLowerCase().equals(item.toLowerCase())) {
				return i;
			}
		}
		return -1;
	}

	/**
	 * Collects characters from leftIndex while they are digits (INTEGER_TYPE) or lower-case
	 * letters (STRING_TYPE), and returns "" if the first one doesn't qualify. Lower case is enough
	 * because the input was lowercased.
	 */
	private String getVariableData(String str, int leftIndex, int dataType) {

		StringBuffer buffer = new StringBuffer();
		for (int i = leftIndex; i < str.length(); i++) {
			char ch = str.charAt(i);
			if (dataType == INTEGER_TYPE && isNumber(ch)) {
				buffer.append(ch);
			} else if (dataType == STRING_TYPE && isAlphabate(ch)) {
				buffer.append(ch);
			} else {
				break;
			}
		}
		return buffer.toString();
	}

	private boolean isNumber(char ch) {
		if (ch >= '0' && ch <= '9')
			return true;
		else
			return false;
	}

	private boolean isAlphabate(char ch) {
		if (ch >= 'a' && ch <= 'z')
			return true;
		else
			return false;
	}

	private void reset() {
		parsedData.removeAllElements();
		date = -1;
		hours = -1;
		second = -1;
		month = -1;
		minutes = -1;
		zone = null;
		year = null;
		phase = null;
		day = -1;
	}

	/**
	 * Searches for every spelling from offset and keeps the earliest position; the strict < keeps
	 * the first spelling checked on a tie. Returns null when no token remains.
	 */
	private Field getField(int offset) {
		int index = Integer.MAX_VALUE;
		Field field = null;
		for (int i = 0; i < formatRecoznizer.length; i++) {
			for (int j = 0; j < formatRecoznizer[i].length; j++) {
				int temp = format.indexOf(formatRecoznizer[i][j], offset);
				if (temp != -1 && temp < index) {
					field = new Field(i, temp, j);
					index = temp;
				}
			}
		}

		return field;
	}

}
