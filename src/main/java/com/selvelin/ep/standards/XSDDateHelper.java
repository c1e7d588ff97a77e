package com.selvelin.ep.standards;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.time.DateTimeException;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Date;

/*
 * This class implements date formatting method
 * 
 * for the incoming date always ZonedDateTime (ISO8601 format) is being assumed.
 * However, if there's no time zone present the local system time is used.
 * 
 * The formatting of time is taking the input as local zone
 * so if a date/time specifies a zone the result will reflect the local time but not the value from the string
 * 
 * NOTICE: no validation is present for the incoming or outgoing format -- a valid format should be supplied!
 * 
 */


public class XSDDateHelper {

	
	public static String DateTime2LocalTime(String dateStr, String returnFormat) {
		
		// prepare to receive the result
		ZonedDateTime dTimZoneLocal;
		
		
		try {
			// this try block is used to convert any time with time zone, cannot convert or time without time zone
			ZonedDateTime dTimZone = ZonedDateTime.parse(dateStr, DateTimeFormatter.ISO_DATE_TIME);
			// Input with an offset or zone keeps its instant, so the clock time changes:
			// "…T10:00+02:00" becomes 08:00 on a UTC system.
			dTimZoneLocal = dTimZone.withZoneSameInstant(ZoneId.systemDefault());
			
		} catch (DateTimeException e) {
			// this path is taken if the time has no zone
			LocalDateTime dt = LocalDateTime.parse(dateStr, DateTimeFormatter.ISO_LOCAL_DATE_TIME);
			// Input without a zone keeps its clock time and is taken as system-zone time. If this
			// parse also fails, the exception reaches the caller.
			dTimZoneLocal = dt.atZone(ZoneId.systemDefault());
		}
		
		return FormatDate2String(dTimZoneLocal, returnFormat);
	}

	
	
	/*
	 * Parse Date to Zoned date: first checks whether there's a time zone present in the provided string
	 * if so it's being parsed to a ZonedDateTime
	 * if no time zone is present a LocalDateTime is being used and taken as in the local zone
	 * 
	 * In either case a ZonedDateTime is returned
	 */
	public static ZonedDateTime parseToZonedDateTime(String date, String dateFormat) {
		
		// An invalid pattern throws IllegalArgumentException. A pattern without zone fields always
		// takes the fallback path.
		DateTimeFormatter formatter = DateTimeFormatter.ofPattern(dateFormat);
		ZonedDateTime zonedDateTime = null;   
		
		try {
			zonedDateTime = ZonedDateTime.parse(date, formatter);
		} catch (DateTimeException e) {
			
			// this path is taken if the time has no zone
			LocalDateTime dt = LocalDateTime.parse(date, formatter);
			zonedDateTime = dt.atZone(ZoneId.systemDefault());
		}
		
		 return zonedDateTime;
	}
	
	
	
	/*
	 * Output functions
	 */

	public static String FormatDate2String(ZonedDateTime dObj, String format) {
		
		// An invalid pattern throws IllegalArgumentException rather than returning null.
		return DateTimeFormatter.ofPattern(format).format(dObj);
		
		 
	}
	
	
	// uses the java.text formatting classes
	public static String FormatDateStr2Str(String dateStr, String inFormat, String outFormat) {
		
		String resultStr ="";
		
		// New formatters are made per call because SimpleDateFormat is not thread-safe. Parsing is
		// lenient and uses the default time zone.
		DateFormat in = new SimpleDateFormat(inFormat); 
	    
	    DateFormat out = new SimpleDateFormat(outFormat);
	    
	    try {
			Date dObjIn = in.parse(dateStr);
		    resultStr = out.format(dObjIn);
		    
		} catch (ParseException e) {
			// Parse failures return this message instead of throwing, so callers must check the
			// content.
			resultStr="INVALID INCOMING DATE, cannot parse " +dateStr +" using format:"+inFormat;
		}
		   
	    
	    return resultStr;
	}
	
	
}
