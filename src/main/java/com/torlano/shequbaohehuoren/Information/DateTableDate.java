/*
 * Holds one mutable static string, initialised to "1", shared process-wide.
 */
package com.torlano.shequbaohehuoren.Information;

public class DateTableDate {
	public static String date_type="1";
}
