package net.zenbebex.cache;

/**
 * Both conditional flags can be set together; nothing here rejects that combination.
 */
public final class SetOptionsBuilder {
	
	/**
	 * Duration (seconds) expected to keep this item alive, after this duration 
	 * the item will automatically remove out of cache system
	 * <p> -1 means "never expire" 
	 */
	private int exp = -1;
	
	/**
	 * Option to update the value of an item if and only if
	 * the given key not exist, the way of to get this option
	 * value is call {@code SetOptionsBuilder.onKeyNotExistOnly()}
	 * @see SetOptionsBuilder#onKeyNotExistOnly()
	 * @see SetOptions#insertMode()
	 */
	private boolean onKeyNotExistOnly = false;
	
	/**
	 * Option to update the value of an item if and only if
	 * the given key exist, the way of to get this option
	 * value is call {@code SetOptionsBuilder.onKeyExistedOnly()}
	 * @see SetOptionsBuilder#onKeyExistedOnly()
	 * @see SetOptions#onKeyExistedOnly()
	 */
	private boolean onKeyExistedOnly = false;	
	
	SetOptionsBuilder () {
		
	}
	
	public int exp() {
		return exp;
	}

	/**
	 * Seconds; -1 keeps the default of never expiring.
	 */
	public SetOptionsBuilder exp(int noOfSeconds) {
		this.exp = noOfSeconds;
		return this;
	}

	public boolean onKeyNotExistOnly() {
		return onKeyNotExistOnly;
	}

	public SetOptionsBuilder onKeyNotExistOnly(boolean value) {
		this.onKeyNotExistOnly = value;
		return this;
	}

	public boolean onKeyExistedOnly() {
		return onKeyExistedOnly;
	}

	public SetOptionsBuilder onKeyExistedOnly(boolean value) {
		this.onKeyExistedOnly = value;
		return this;
	}

	/**
	 * The options keep a reference to this builder instead of a copy, so reusing the builder
	 * changes them.
	 */
	public SetOptions build() {
		return new SetOptions(this);
	}
}
