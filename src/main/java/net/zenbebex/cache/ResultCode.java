package net.zenbebex.cache;

/**
 * Result code will be returned by setting methods
 */
public enum ResultCode {
	/**
	 * Manipulate data item on cache system have been
	 * executed successfully
	 */
	OK,
	
	/**
	 * Returned when the key already exists and the set did not run.
	 */
	EXISTED,
	
	/**
	 * Returned when the key is absent and the set did not run.
	 */
	NOT_EXIST,
}
