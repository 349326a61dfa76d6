package ge.gov.mia.notificationClient.common;

import redis.clients.jedis.Jedis;
import redis.clients.jedis.JedisPool;
import redis.clients.jedis.JedisPoolConfig;

public class RedisManager {
	private static RedisManager instance = null;
	private static JedisPool pool;

	private static final String REDIS_HOSTNAME = System.getProperty("redis.hostname", "10.30.0.53");
	private static final Integer REDIS_PORT = 6379;

	private RedisManager() {
	}

	public static RedisManager getInstance() {
		if (instance == null) {
			synchronized (RedisManager.class) {
				if (instance == null) {
					instance = new RedisManager();
				}
			}
		}
		return instance;
	}

	public void connect() {
		JedisPoolConfig poolConfig = new JedisPoolConfig();
		poolConfig.setMaxActive(20);
		poolConfig.setTestOnBorrow(true);
		poolConfig.setTestOnReturn(true);
		poolConfig.setMaxIdle(200);
		poolConfig.setMinIdle(100);
		poolConfig.setTestWhileIdle(true);
		poolConfig.setNumTestsPerEvictionRun(10);
		poolConfig.setTimeBetweenEvictionRunsMillis(60000);
		pool = new JedisPool(poolConfig, RedisManager.REDIS_HOSTNAME,
				RedisManager.REDIS_PORT);
	}

	public void release() {
		pool.destroy();
	}

	public Jedis getJedis() {
		return pool.getResource();
	}

	public void returnJedis(Jedis jedis) {
		pool.returnResource(jedis);

	}
}
