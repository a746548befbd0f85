/*
 * Turns a builder's settings into a Redis cache client. After checking the server list, it builds
 * one Jedis config with the user, password and connection timeout, and parses the comma-separated
 * host:port entries into nodes. It then wraps either a standalone client on one node or a cluster
 * client over all nodes. Any runtime failure on the way becomes an InitializationException that
 * carries the server list and the cause's message.
 */
package net.zenbebex.cache.redis;

import java.util.LinkedHashSet;
import java.util.Set;

import net.zenbebex.cache.CacheClient;
import net.zenbebex.cache.CacheClientBuilder;
import net.zenbebex.cache.CacheMode;
import net.zenbebex.cache.InitializationException;
import redis.clients.jedis.Connection;
import redis.clients.jedis.ConnectionPoolConfig;
import redis.clients.jedis.DefaultJedisClientConfig;
import redis.clients.jedis.HostAndPort;
import redis.clients.jedis.JedisClientConfig;
import redis.clients.jedis.JedisCluster;
import redis.clients.jedis.JedisPooled;
import redis.clients.jedis.UnifiedJedis;

/**
 * Redis factory that {@code CacheClientManager} loads by name: it makes Jedis clients from the
 * builder's settings.
 */
public class CacheClientFactory implements net.zenbebex.cache.CacheClientFactory {

	@Override
	public CacheClient get( CacheClientBuilder options ) {
		String servers = options.servers();
		if( null == servers || servers.isBlank() ) {
			throw new InitializationException("No Redis servers given");
		}
		try {
			JedisClientConfig config = DefaultJedisClientConfig.builder()
					.user(options.user())
					.password(null == options.pwd() ? null : new String(options.pwd()))
					.connectionTimeoutMillis(options.connectionTimeout())
					.build();
			Set<HostAndPort> nodes = new LinkedHashSet<>();
			for( String server : servers.split(",") ) {
				String[] parts = server.trim().split(":");
				if( parts.length != 2 ) {
					throw new IllegalArgumentException("'" + server + "' is not host:port");
				}
				nodes.add(new HostAndPort(parts[0], Integer.parseInt(parts[1])));
			}
			UnifiedJedis jedis;
			if( CacheMode.STANDALONE == options.mode() ) {
				// Standalone mode uses only the first node; the LinkedHashSet keeps list order, so
				// "a:1,b:2" connects to a:1.
				HostAndPort first = nodes.iterator().next();
				jedis = options.enableConnectionsPool() ? new JedisPooled(first, config)
						: new UnifiedJedis(new Connection(first, config));
			} else {
				// Without pooling, each node's pool holds a single connection.
				ConnectionPoolConfig pool = new ConnectionPoolConfig();
				if( !options.enableConnectionsPool() ) {
					pool.setMaxTotal(1);
				}
				jedis = new JedisCluster(nodes, config, pool);
			}
			return new RedisCacheClient(options, jedis);
		} catch( RuntimeException e ) {
			throw new InitializationException("Redis client for '" + servers + "' failed: " + e.getMessage());
		}
	}
}
