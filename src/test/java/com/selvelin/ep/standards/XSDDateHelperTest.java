/*
 * Checks XSDDateHelper's parse and format helpers, with patterns given as formatter pattern
 * strings. Inputs that carry an offset are compared by instant or by fixed offset, and inputs
 * without one are compared against the system default zone, so the outcomes do not depend on where
 * the tests run. Unparsable input is covered as well: one helper is expected to throw
 * DateTimeException, and another returns a marker string.
 */
package com.selvelin.ep.standards;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.time.DateTimeException;
import java.time.Instant;
import java.time.ZoneId;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;

import org.junit.jupiter.api.Test;

// Expectations hold in any system time zone.
class XSDDateHelperTest {

	@Test
	void dateTime2LocalTime() {
		// The result is compared as an instant, so 10:00+02:00 must equal 08:00Z whichever zone
		// the returned string uses.
		String withOffset = XSDDateHelper.DateTime2LocalTime("2026-01-15T10:00:00+02:00", "yyyy-MM-dd'T'HH:mm:ssXXX");
		assertEquals(Instant.parse("2026-01-15T08:00:00Z"), ZonedDateTime.parse(withOffset).toInstant());

		// With no offset in the input, the wall-clock time is kept unchanged and only reformatted.
		assertEquals("2026-01-15 10:00", XSDDateHelper.DateTime2LocalTime("2026-01-15T10:00:00", "yyyy-MM-dd HH:mm"));

		assertThrows(DateTimeException.class, () -> XSDDateHelper.DateTime2LocalTime("15.01.2026 10:00", "yyyy-MM-dd"));
	}

	@Test
	void parseToZonedDateTime() {
		ZonedDateTime zoned = XSDDateHelper.parseToZonedDateTime("2026-01-15 10:00 +02:00", "yyyy-MM-dd HH:mm XXX");
		assertEquals(ZonedDateTime.of(2026, 1, 15, 10, 0, 0, 0, ZoneOffset.ofHours(2)), zoned);

		ZonedDateTime local = XSDDateHelper.parseToZonedDateTime("2026-01-15 10:00", "yyyy-MM-dd HH:mm");
		// With no offset in the pattern, the parsed time is attached to the system default zone.
		assertEquals(ZonedDateTime.of(2026, 1, 15, 10, 0, 0, 0, ZoneId.systemDefault()), local);
	}

	@Test
	void formatDate2String() {
		ZonedDateTime date = ZonedDateTime.of(2026, 1, 15, 10, 5, 0, 0, ZoneOffset.UTC);
		// XXX prints a zero offset as Z.
		assertEquals("15.01.2026 10:05 Z", XSDDateHelper.FormatDate2String(date, "dd.MM.yyyy HH:mm XXX"));
	}

	@Test
	void formatDateStr2Str() {
		assertEquals("15.01.2026 10:05", XSDDateHelper.FormatDateStr2Str("2026-01-15 10:05", "yyyy-MM-dd HH:mm", "dd.MM.yyyy HH:mm"));

		// A parse failure here comes back as a string that starts with a marker and the bad input,
		// rather than as an exception.
		assertTrue(XSDDateHelper.FormatDateStr2Str("not a date", "yyyy-MM-dd", "dd.MM.yyyy")
				.startsWith("INVALID INCOMING DATE, cannot parse not a date"));
	}
}
