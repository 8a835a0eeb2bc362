/*
 * Checks DateFormaterUtil.formateDate across its format tokens, and Logger's file output filtered
 * by level.
 */
package com.torsato.cricket.util;

import static org.junit.Assert.assertEquals;

import android.os.Environment;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LibraryTest {

	@Test
	public void reformatsDatesWithNamesNumbersAndTwoDigitYears() {
		DateFormaterUtil dates = DateFormaterUtil.getInstance();
		assertEquals("Mar 05, 2024", dates.formateDate("05/03/2024", "dd/mm/yyyy", "Mmm dd, yyyy"));
		assertEquals("05/03/2024", dates.formateDate("March 5, 24", "Month dd, yy", "dd/mm/yyyy"));
		assertEquals("Friday, 31 December 99", dates.formateDate("31/12/1999", "dd/mm/yyyy", "Days, dd Month yy"));
		// hh with am reads 02:30 pm as 14:30 when written without am.
		assertEquals("14:30", dates.formateDate("05/03/2024 02:30 pm", "dd/mm/yyyy hh:minute am", "hh:minute"));
		// Blank input gives an empty string.
		assertEquals("", dates.formateDate("  ", "dd/mm/yyyy", "yyyy"));
		// a one-digit last field, input beyond the format, and the format's own trailing text
		assertEquals("05/03/2024 OK", dates.formateDate("2024/03/5", "yyyy/mm/dd", "dd/mm/yyyy OK"));
		assertEquals("Mar 05.", dates.formateDate("05/03/2024 10:00", "dd/mm/yyyy", "Mmm dd."));
	}

	@Test
	public void logsToAFileByLevel() throws Exception {
		// Logger writes to log.png in external storage, so its parent folder must exist first.
		File file = new File(Environment.getExternalStorageDirectory(), "log.png");
		file.getParentFile().mkdirs();
		Logger.setOutputMode(Logger.OUTPUTMODE_FILE);
		// The level mask lets log and alert through and drops error; disabled mode then writes
		// nothing.
		Logger.setLoggingLevel(Logger.LOGGINGLEVEL_INFO | Logger.LOGGINGLEVEL_ALERT);
		Logger.log("first");
		Logger.error("dropped");
		Logger.alert("second");
		Logger.setOutputMode(Logger.OUTPUTMODE_DISABLED);
		Logger.log("disabled");
		// Each kept line carries its level's prefix.
		assertEquals(Arrays.asList("Log:: first", "Alert:: second"), Files.readAllLines(file.toPath()));
	}
}
