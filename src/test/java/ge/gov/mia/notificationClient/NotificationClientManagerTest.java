/*
 * JUnit tests that drive the notification client manager against a local Redis server and the JPA
 * persistence unit named "test". Before each test, Redis is flushed and a fresh entity manager
 * opens a transaction that deletes every notification row. That transaction stays open through the
 * test and is committed after it. Helpers build notifications, subscribe through the manager, and
 * read Redis lists and stored rows back for the assertions.
 */
package ge.gov.mia.notificationClient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import ge.gov.mia.notificationClient.common.NotificationType;
import ge.gov.mia.notificationClient.common.RedisManager;
import ge.gov.mia.notificationClient.creation.NotificationClientManager;
import ge.gov.mia.notificationClient.entities.ResponceNotification;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.EntityManagerFactory;
import javax.persistence.Persistence;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import redis.clients.jedis.Jedis;
import redis.clients.jedis.exceptions.JedisConnectionException;

public class NotificationClientManagerTest {
	private static EntityManagerFactory emf;
	/**
	 * The manager is a singleton shared by all tests, while the separate Jedis connection inspects
	 * and seeds Redis directly.
	 */
	private final NotificationClientManager manager = NotificationClientManager
			.getInstance();
	private final Jedis redis = new Jedis("127.0.0.1");
	private EntityManager em;

	@BeforeClass
	public static void createDatabase() {
		emf = Persistence.createEntityManagerFactory("test");
	}

	@Before
	public void emptyDatabases() {
		// Clearing the database keeps counters and lists from one test out of the next.
		redis.flushDB();
		em = emf.createEntityManager();
		em.getTransaction().begin();
		// The delete runs in the transaction that stays open, so rows the manager writes through
		// the same em are visible to rows() before the commit.
		em.createQuery("delete from ResponceNotification").executeUpdate();
	}

	@After
	public void close() {
		em.getTransaction().commit();
		em.close();
		redis.disconnect();
	}

	private ResponceNotification notification(NotificationType type,
			String key, Integer userId) {
		ResponceNotification notification = new ResponceNotification();
		notification.setNotificationType(type);
		notification.setKey(key);
		notification.setDesUserId(userId);
		notification.setNotificationDescription("sent");
		return notification;
	}

	private void subscribe(NotificationType type, String key, Integer userId) {
		manager.requestForNotification(notification(type, key, userId));
	}

	private List<String> list(String key) {
		return redis.lrange(key, 0, -1);
	}

	private List<ResponceNotification> rows() {
		// Ordering by desUserId makes the row order predictable for the list comparisons.
		return em.createQuery(
				"select n from ResponceNotification n order by n.desUserId",
				ResponceNotification.class).getResultList();
	}

	@Test
	public void subscribeKeepsEachKeyAndUserOnce() {
		subscribe(NotificationType.WANTED, "doc-1", 1);
		subscribe(NotificationType.WANTED, "doc-1", 2);
		subscribe(NotificationType.WANTED, "doc-1", 1);
		subscribe(NotificationType.WANTED, "doc-2", 1);
		// The newest distinct entry comes first in each list, and the repeated doc-1/user 1
		// subscription changes nothing.
		assertEquals(Arrays.asList("doc-2", "doc-1"), list("WANTED"));
		assertEquals(Arrays.asList("2", "1"), list("doc-1"));
		assertEquals(Arrays.asList("1"), list("doc-2"));
	}

	@Test
	public void unsubscribeRemovesUserThenKey() {
		subscribe(NotificationType.WANTED, "doc-1", 1);
		subscribe(NotificationType.WANTED, "doc-1", 2);
		subscribe(NotificationType.WANTED, "doc-2", 3);
		// User 9 never subscribed to doc-1, so the list keeps both users.
		manager.unsubscribe("WANTED", "doc-1", "9");
		assertEquals(Arrays.asList("2", "1"), list("doc-1"));
		manager.unsubscribe("WANTED", "doc-1", "1");
		assertEquals(Arrays.asList("2"), list("doc-1"));
		manager.unsubscribe("WANTED", "doc-1", "2");
		// Removing the last user deletes the key's list and also drops the key from the WANTED
		// list.
		assertFalse(redis.exists("doc-1"));
		assertEquals(Arrays.asList("doc-2"), list("WANTED"));
	}

	@Test
	public void markAsReadResetsCount() {
		redis.set("7", "5");
		manager.markAsRead("7");
		assertEquals("0", redis.get("7"));
	}

	@Test
	public void countIsStoredValueElseZero() {
		redis.set("7", "4");
		// A non-numeric value ("many") and a missing key (9) must both yield a count of 0.
		redis.set("8", "many");
		assertEquals(Integer.valueOf(4), manager.getUserNotificationCount(7));
		assertEquals(Integer.valueOf(0), manager.getUserNotificationCount(8));
		assertEquals(Integer.valueOf(0), manager.getUserNotificationCount(9));
	}

	@Test
	public void createNotificationStoresRowAndCountPerUser() {
		manager.createNotification(
				notification(NotificationType.DOCUMENT_SEND, "doc-1", null),
				Arrays.asList(201, 202, 203), em);
		List<Integer> users = new ArrayList<Integer>();
		for (ResponceNotification row : rows()) {
			users.add(row.getDesUserId());
			// A newly created row carries -1 for both read and delete status.
			assertEquals(Integer.valueOf(-1), row.getReadStatus());
			assertEquals(Integer.valueOf(-1), row.getDeleteStatus());
			assertNotNull(row.getCreationDate());
			assertEquals("sent", row.getNotificationDescription());
			// Each of the three users gets a counter of 1 after a single notification.
			assertEquals(Integer.valueOf(1),
					manager.getUserNotificationCount(row.getDesUserId()));
		}
		assertEquals(Arrays.asList(201, 202, 203), users);
	}

	@Test
	public void notifyReachesOnlyKeySubscribers() {
		subscribe(NotificationType.DOCUMENT_SEND, "doc-15", 101);
		subscribe(NotificationType.DOCUMENT_SEND, "doc-15", 102);
		subscribe(NotificationType.WANTED, "w-1", 103);
		// Of the four calls, only the last matches both type and key: doc-16 has no subscribers,
		// w-1 is under WANTED, and doc-15 is under DOCUMENT_SEND rather than WANTED_PHONE. This
		// gives two rows, a counter of 1 for users 101 and 102, and no counter for 103.
		manager.notify(notification(NotificationType.DOCUMENT_SEND, "doc-16",
				null), em);
		manager.notify(notification(NotificationType.DOCUMENT_SEND, "w-1",
				null), em);
		manager.notify(notification(NotificationType.WANTED_PHONE, "doc-15",
				null), em);
		manager.notify(notification(NotificationType.DOCUMENT_SEND, "doc-15",
				null), em);
		List<ResponceNotification> rows = rows();
		assertEquals(2, rows.size());
		assertEquals(Integer.valueOf(101), rows.get(0).getDesUserId());
		assertEquals(Integer.valueOf(102), rows.get(1).getDesUserId());
		assertEquals("1", redis.get("101"));
		assertEquals("1", redis.get("102"));
		assertFalse(redis.exists("103"));
	}

	@Test
	public void releaseClosesPool() {
		// After release, any manager call that needs Redis must throw a connection exception.
		RedisManager.getInstance().release();
		try {
			manager.getUserNotificationCount(7);
			fail("pool still open");
		} catch (JedisConnectionException e) {
		} finally {
			// Reconnecting in finally restores the pool so the tests that follow can still reach
			// Redis.
			RedisManager.getInstance().connect();
		}
	}

	@Test
	public void examplePrintsCount() {
		redis.set("2044", "3");
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		// Stdout is captured so the example program's output can be compared; it must print the
		// stored count 3 for user 2044.
		System.setOut(new PrintStream(printed));
		try {
			ge.gov.mia.notificationClient.test.Test.main(new String[0]);
		} finally {
			System.setOut(out);
		}
		assertEquals("3", printed.toString().trim());
	}
}
