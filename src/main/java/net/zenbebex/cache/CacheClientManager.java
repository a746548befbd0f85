/*
 * Holds, in one JVM-wide instance, the named cache clients and the factory per cache type that
 * CacheClientBuilder.build uses. A shutdown hook closes each registered client when the JVM exits.
 */
package net.zenbebex.cache;

import java.util.HashMap;
import java.util.Map;

/**
 * Singleton class
 */
public enum CacheClientManager {
	INSTANCE;
	
	private final Map<String, Cache> cacheClients;
	
	private final Map<CacheType, CacheClientFactory> factoryInstances;
	
	
	CacheClientManager() {
		this.cacheClients = new HashMap<>();
		this.factoryInstances = new HashMap<>();
		
		try {			
			// Without this class on the classpath, REDIS has no factory until register(CacheType,
			// Class) adds one, and build throws InitializationException.
			factoryInstances.put(CacheType.REDIS, (CacheClientFactory) 
					Class.forName("net.zenbebex.cache.redis.CacheClientFactory").newInstance() );
		} catch (ReflectiveOperationException  e) {
			// Simply ignore in case the Redis factory implementation isn't available
		}
		
		Runtime.getRuntime().addShutdownHook(new Thread( 
			() -> cacheClients.forEach(
				(k, c) -> c.close()
			)
		));
	}
	
	public static Cache getByName(String name) {
		return INSTANCE.get(name);
	}
	
	public static CacheClientBuilder newBuilder(CacheType cacheType) {
		return new CacheClientBuilder(cacheType);
	}
	
	
	/**
	 * This lookup is synchronized like register, so reads never race with registration.
	 */
	synchronized Cache get(String cacheName) {
		return cacheClients.get(cacheName);
	}

	
	CacheClientFactory getFactory(CacheType cacheType) {
		return this.factoryInstances.get(cacheType);
	}
	
	synchronized void register( String name, Cache source ) {
		// A second registration of a name fails, which build catches to keep the first client.
		if( cacheClients.containsKey(name) ) {
			throw new IllegalArgumentException(
					"Cache system name '" + name + "' already registered");
		}
		cacheClients.put(name, source);
	}
	
	synchronized void register (CacheType cacheType, 
			Class<? extends CacheClientFactory> clazz) throws ReflectiveOperationException {
		this.factoryInstances.put(cacheType, clazz.newInstance());
	}

}
