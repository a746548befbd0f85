package net.zenbebex.cache;

/**
 * This interface has all simple operations that are needed
 * to apply can be done against cache system
 * 
 * <p>Note: Not include Pub/Sub methods since it's not functionality
 * of cache system and there coding style is different
 */
public interface Cache {
	/**
	 * Get a value of cache data item based on the given key parameter
	 * @param key Cache data item key
	 * @return Value of data item has the given key, if not existed the {@code null}
	 * will be returned
	 */
	String getString(String key);

	/**
	 * Update value of data item based on the give key. If cache system
	 * hasn't this data item with specified key, a new one will be created.
	 * @param key Cache data item key
	 * @param value Value need to be updated
	 */
	void set(String key, String value);
	
	/**
	 * Update value of data item based on the give key. One's can apply a set of 
	 * option specific behavior of this function
	 * <p><h3>Options:</h3>
	 * <p>EXP	Expired period, set EXP equals -1 mean data will never 
	 * expire (default)
	 * <p>NX 	Insert a data item if and only if key doesn't exist on cache system
	 * <p>XX 	Update a data item if and only if key exists on cache system
	 * <p>
	 * @param key Cache data item key
	 * @param value Value need to be updated
	 * @param options Group of options defined above
	 * @return The result code of this function ({@code ResultCode} will be returned in
	 * case of setting value is unsuccessful)
	 * @see SetOptions 
	 */
	ResultCode set(String key, String value, SetOptions options);

	/**
	 * Remove a data item out of cache system based on specified key
	 * @param key an item need to remove based on this key
	 */
	void remove(String key);

	/**
	 * Remove many data item out of cache system by give list of keys
	 * @param keys A set of keys
	 */
	void remove(String... keys);

	/**
	 * Close connection of this {@code Cache} system
	 */
	void close();
}
