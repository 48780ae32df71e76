/*
 * The kinds of request failure that BaseRequest records.
 */
package com.caldenex.asklite.api;

public enum ErrorType {
	NETWORK_ERROR,
	SERVER_ERROR,
	SERVER_REPLY_FORMAT_ERROR
}
