/*
 * Outcomes that a background task can report, from success to cancellation.
 */
package com.torvevo.huairou.utils;

public  enum TaskResult {
	OK, NO_DATA, FAILED, NETWORK_FAILED, NOT_SET_DEFAULT_CITY, CANCEL
}
