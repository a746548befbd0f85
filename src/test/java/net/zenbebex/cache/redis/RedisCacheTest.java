/*
 * Starts a password-protected standalone Redis server and a one-node cluster once for all tests,
 * then drives the cache library through CacheClientManager against them. The tests cover set, get
 * and remove with and without pooling, multi-key remove on the cluster, conditional sets with
 * their result codes and expiry, reuse of named clients including a concurrent build, and failures
 * that must surface as InitializationException. The standalone() helper gives each test a new
 * builder with the password set and isReused false, which a test may override.
 */
package net.zenbebex.cache.redis;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import net.zenbebex.cache.Cache;
import net.zenbebex.cache.CacheClientBuilder;
import net.zenbebex.cache.CacheClientManager;
import net.zenbebex.cache.CacheMode;
import net.zenbebex.cache.CacheType;
import net.zenbebex.cache.InitializationException;
import net.zenbebex.cache.ResultCode;
import net.zenbebex.cache.SetOptions;
import redis.clients.jedis.HostAndPort;
import redis.clients.jedis.Jedis;

/**
 * The library's jobs through {@code CacheClientManager}, against real Redis servers.
 */
class RedisCacheTest {

	private static final String PASSWORD = "secret";

	private static final RedisServers SERVERS = new RedisServers();

	private static String standalone;

	private static String cluster;

	@BeforeAll
	static void startServers() throws Exception {
		// start returns the port it picked, so these fields hold host:port strings that the
		// builder parses.
		standalone = "127.0.0.1:" + SERVERS.start("--requirepass", PASSWORD);
		cluster = "127.0.0.1:" + SERVERS.startCluster();
	}

	@AfterAll
	static void stopServers() throws InterruptedException {
		SERVERS.stop();
	}

	private static CacheClientBuilder standalone() {
		return CacheClientManager.newBuilder(CacheType.REDIS).mode(CacheMode.STANDALONE)
				.servers(standalone).pwd(PASSWORD.toCharArray()).isReused(false);
	}

	@Test
	void standaloneSetsReadsAndRemoves() {
		// Each pass runs pooled and unpooled, which makes the factory choose between JedisPooled
		// and a UnifiedJedis on a single connection.
		for( boolean pooled : new boolean[] { true, false } ) {
			Cache cache = standalone().enableConnectionsPool(pooled).build();
			cache.set("a", "1");
			cache.set("b", "2");
			cache.set("c", "3");
			assertEquals("1", cache.getString("a"));
			cache.remove("a");
			cache.remove("b", "c");
			assertNull(cache.getString("a"));
			assertNull(cache.getString("c"));
			cache.close();
			// After close the client must refuse further commands, though any RuntimeException
			// will do.
			assertThrows(RuntimeException.class, () -> cache.getString("b"));
		}
	}

	@Test
	void clusterRemovesKeysOfDifferentSlots() {
		for( boolean pooled : new boolean[] { true, false } ) {
			Cache cache = CacheClientManager.newBuilder(CacheType.REDIS).servers(cluster)
					.enableConnectionsPool(pooled).isReused(false).build();
			for( String key : new String[] { "a", "b", "c" } ) {
				cache.set(key, key + "!");
				assertEquals(key + "!", cache.getString(key));
			}
			// a, b and c hash to different slots, so this goes through the cluster client's
			// one-DEL-per-key path.
			cache.remove("a", "b", "c");
			assertNull(cache.getString("a"));
			assertNull(cache.getString("b"));
			assertNull(cache.getString("c"));
			cache.close();
		}
	}

	@Test
	void setOptionsGiveResultCodes() {
		Cache cache = standalone().build();
		// Clears both keys so the first only-if-absent set sees k missing.
		cache.remove("k", "gone");
		assertEquals(ResultCode.OK, cache.set("k", "old", SetOptions.newBuilder().onKeyNotExistOnly(true).build()));
		// k now exists, so Redis answers nil and the client maps that to EXISTED for an
		// only-if-absent set; k keeps old.
		assertEquals(ResultCode.EXISTED, cache.set("k", "new", SetOptions.newBuilder().onKeyNotExistOnly(true).build()));
		assertEquals("old", cache.getString("k"));
		// An only-if-existing set on a missing key yields NOT_EXIST and writes nothing.
		assertEquals(ResultCode.NOT_EXIST, cache.set("gone", "v", SetOptions.newBuilder().onKeyExistedOnly(true).build()));
		assertNull(cache.getString("gone"));
		assertEquals(ResultCode.OK, cache.set("k", "new", SetOptions.newBuilder().onKeyExistedOnly(true).exp(100).build()));
		assertEquals("new", cache.getString("k"));
		// A raw Jedis connection, authenticated because the server requires a password, reads the
		// TTL outside the library.
		try( Jedis jedis = new Jedis(HostAndPort.from(standalone)) ) {
			jedis.auth(PASSWORD);
			long ttl = jedis.ttl("k");
			// exp(100) became EX 100, so the TTL right after lies between 1 and 100.
			assertTrue(ttl > 0 && ttl <= 100, "ttl " + ttl);
			cache.set("k", "again");
			// A plain SET clears the expiry, so TTL now reports -1.
			assertEquals(-1, jedis.ttl("k"));
		}
		cache.close();
	}

	@Test
	void namedClientsAreReused() throws Exception {
		Cache cache = standalone().name("named").isReused(true).build();
		// With a name and isReused(true), the client is registered, and a second build under that
		// name returns it.
		assertSame(cache, CacheClientManager.getByName("named"));
		assertSame(cache, standalone().name("named").isReused(true).build());
		Cache other = standalone().name("unregistered").build();
		assertNotSame(cache, other);
		// A named client built without isReused is never registered, and isReused without a name
		// is refused.
		assertNull(CacheClientManager.getByName("unregistered"));
		assertThrows(IllegalArgumentException.class, () -> standalone().isReused(true).build());
		other.close();
		// Two threads build one name while the server holds their connections back.
		try( Jedis jedis = new Jedis(HostAndPort.from(standalone)) ) {
			jedis.auth(PASSWORD);
			jedis.clientPause(500);
		}
		// Pooling is off, so each build makes a direct connection that the pause holds back; both
		// threads must still end up with one shared client.
		Callable<Cache> build = () -> standalone().name("raced").isReused(true).enableConnectionsPool(false).build();
		ExecutorService threads = Executors.newFixedThreadPool(2);
		Future<Cache> first = threads.submit(build);
		Future<Cache> second = threads.submit(build);
		assertSame(first.get(), second.get());
		threads.shutdown();
	}

	@Test
	void failedClientsThrowInitializationException() {
		// A null server list and an entry without a port fail in the factory's checks. Pooling is
		// off for the wrong password so that the client authenticates while it is being built.
		assertThrows(InitializationException.class, () -> standalone().servers(null).build());
		assertThrows(InitializationException.class, () -> standalone().servers("127.0.0.1").build());
		assertThrows(InitializationException.class,
				() -> standalone().pwd("wrong".toCharArray()).enableConnectionsPool(false).build());
	}
}
