/*
 * Collects connection settings for one cache client and turns them into a Cache through build().
 * build() first looks for a client registered under the name, then asks the manager's factory for
 * the cache type, and registers the new client when isReused is true. The factory receives this
 * builder itself and reads the settings through the getters.
 */
package net.zenbebex.cache;

/**
 * Builder of cache clients
 */
public final class CacheClientBuilder {
	
	private final CacheType cacheType;
	
	private String name;
	
	private String servers;
	
	private String user;
	
	private char[] pwd;
	
	/**
	 * Defaults are cluster mode, a 5000 connection timeout, pooling on and reuse on, so a name
	 * must be set unless isReused(false) is called.
	 */
	private CacheMode mode = CacheMode.CLUSTER;	
	
	private int connectionTimeout = 5000;
	
	private boolean enableConnectionsPool = true;
	
	private boolean isReused = true;
	
	
	/**
	 * Instances come from CacheClientManager.newBuilder, since this constructor is
	 * package-private.
	 */
	CacheClientBuilder(CacheType cacheType) {
		this.cacheType = cacheType;
	}
	
	public String servers() {
		return servers;
	}

	public CacheClientBuilder servers(String servers) {
		this.servers = servers;
		return this;
	}

	public CacheMode mode() {
		return mode;
	}

	public CacheClientBuilder mode(CacheMode cacheMode) {
		this.mode = cacheMode;
		return this;
	}

	public String user() {
		return user;
	}

	public CacheClientBuilder user(String user) {
		this.user = user;
		return this;
	}

	public char[] pwd() {
		return pwd;
	}

	public CacheClientBuilder pwd( char[] pwd ) {
		this.pwd = pwd;
		return this;
	}

	public int connectionTimeout() {
		return connectionTimeout;
	}

	public CacheClientBuilder connectionTimeout(int connectionTimeout) {
		this.connectionTimeout = connectionTimeout;
		return this;
	}
	
	public String name() {
		return name;
	}

	public CacheClientBuilder name(String name) {
		this.name = name;
		return this;
	}
	
	public boolean enableConnectionsPool() {
		return enableConnectionsPool;
	}

	public CacheClientBuilder enableConnectionsPool(boolean enable) {
		this.enableConnectionsPool = enable;
		return this;
	}

	public boolean isReused() {
		return isReused;
	}

	public CacheClientBuilder isReused(boolean isReused) {
		this.isReused = isReused;
		return this;
	}

	public Cache build() throws InitializationException{
		// Reuse needs a name because registered clients are stored and looked up by name.
		if( isReused && null == this.name ) {
			throw new IllegalArgumentException("Cache name is required "
					+ "in case of isReused is equals true");
		}
		// Whenever a name is set, even with isReused false, an already registered client is
		// returned and the other settings here go unused.
		if( null != this.name ) {
			Cache cache = CacheClientManager.INSTANCE.get(this.name);
			if( null != cache ) {
				return cache;
			}
		}
		// Getting the factory returns null when no factory is registered for this type.
		CacheClientFactory factory = CacheClientManager.INSTANCE.getFactory(cacheType);
		if( null == factory ) {
			throw new InitializationException("No cache client factory for " + cacheType);
		}
		Cache cache = factory.get(this);
		// With isReused false the client is returned unregistered, so another build with this name
		// creates a second one.
		if( isReused ) {
			try {
				CacheClientManager.INSTANCE.register(name, cache);
			} catch( IllegalArgumentException e ) {
				// Another thread registered this name meanwhile: its client is kept, this one closed.
				cache.close();
				return CacheClientManager.INSTANCE.get(name);
			}
		}
		return cache;
	}
}
