package net.zenbebex.cache.redis;

import java.io.IOException;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import redis.clients.jedis.Jedis;

/**
 * Starts redis-server processes on 127.0.0.1 for the tests, each in its own folder under target/,
 * and stops them.
 */
final class RedisServers {

	private final List<Process> processes = new ArrayList<>();

	int start( String... settings ) throws Exception {
		int port;
		// Port 0 lets the system pick a free port, which is released at once for redis-server to
		// bind.
		try( ServerSocket socket = new ServerSocket(0) ) {
			port = socket.getLocalPort();
		}
		Path dir = Files.createTempDirectory(Files.createDirectories(Path.of("target")), "redis");
		List<String> command = new ArrayList<>(List.of("redis-server", "--bind", "127.0.0.1",
				"--port", String.valueOf(port), "--save", "", "--appendonly", "no", "--dir", dir.toString()));
		command.addAll(List.of(settings));
		this.processes.add(new ProcessBuilder(command).redirectErrorStream(true)
				.redirectOutput(dir.resolve("log").toFile()).start());
		// Tries up to 101 times, 50 ms apart (about five seconds), then rethrows the last
		// connection error.
		for( int tries = 0; ; tries++ ) {
			try( Socket socket = new Socket("127.0.0.1", port) ) {
				return port;
			} catch( IOException e ) {
				if( tries == 100 ) {
					throw e;
				}
				Thread.sleep(50);
			}
		}
	}

	/**
	 * A one-node cluster that holds every slot.
	 */
	int startCluster() throws Exception {
		int port = start("--cluster-enabled", "yes");
		try( Jedis jedis = new Jedis("127.0.0.1", port) ) {
			jedis.clusterAddSlotsRange(0, 16383);
			while( !jedis.clusterInfo().contains("cluster_state:ok") ) {
				Thread.sleep(50);
			}
		}
		return port;
	}

	void stop() throws InterruptedException {
		for( Process process : this.processes ) {
			process.destroy();
			process.waitFor();
		}
	}
}
