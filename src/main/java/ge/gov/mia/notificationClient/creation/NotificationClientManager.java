package ge.gov.mia.notificationClient.creation;

import ge.gov.mia.notificationClient.bean.NotificationBean;
import ge.gov.mia.notificationClient.common.RedisManager;
import ge.gov.mia.notificationClient.entities.ResponceNotification;

import java.util.List;

import javax.persistence.EntityManager;

import redis.clients.jedis.Jedis;

public class NotificationClientManager {
	private static NotificationClientManager notificationClientManager = null;
	private static final RedisManager manager = RedisManager.getInstance();

	private NotificationClientManager() {

	}

	public static NotificationClientManager getInstance() {
		if (notificationClientManager == null) {
			synchronized (RedisManager.class) {
				if (notificationClientManager == null) {
					notificationClientManager = new NotificationClientManager();
					manager.connect();
				}
			}
		}
		return notificationClientManager;
	}

	public void requestForNotification(ResponceNotification notification) {
		Jedis jedis = getJedis();
		try {
			if (jedis.exists(notification.getNotificationType().toString())) {
				Long llength = jedis.llen(notification.getNotificationType()
						.toString());
				if (llength > 0) {
					List<String> keys = jedis.lrange(notification
							.getNotificationType().toString(), 0, llength - 1);
					if (keys.contains(notification.getKey())) {
						if (jedis.exists(notification.getKey())) {
							List<String> userIds = jedis.lrange(
									notification.getKey(), 0,
									jedis.llen(notification.getKey()) - 1);
							if (!userIds.contains(notification.getDesUserId().toString())) {
								jedis.lpush(notification.getKey(), notification
										.getDesUserId().toString());
							}
						} else {
							jedis.lpush(notification.getKey(), notification
									.getDesUserId().toString());
						}

					} else {
						jedis.lpush(notification.getNotificationType().toString(),
								notification.getKey());
						jedis.lpush(notification.getKey(), notification
								.getDesUserId().toString());
					}
				}
			} else {

				jedis.lpush(notification.getNotificationType().toString(),
						notification.getKey());
				jedis.lpush(notification.getKey(), notification.getDesUserId()
						.toString());
			}
		} finally {
			manager.returnJedis(jedis);
		}
	}

	public void createNotification(ResponceNotification notification,
			List<Integer> destinationUserIds, EntityManager em) {
		Jedis jedis = getJedis();
		try {
			for (Integer userId : destinationUserIds) {
				notification.setDesUserId(userId);
				new NotificationBean().addNotification(notification, em);
				jedis.incr(userId.toString());

			}
		} finally {
			manager.returnJedis(jedis);
		}
	}

	public void notify(ResponceNotification notification, EntityManager em) {

		Jedis jedis = getJedis();
		String key = notification.getKey();
		List<String> destinationUserIds;
		if (jedis.exists(notification.getNotificationType().toString())) {
			Long llength = jedis.llen(key);
			if (llength <= 0) {
				manager.returnJedis(jedis);
				return;
			} else {
				// the whole list of keys registered for this notification type
				List<String> keys = jedis.lrange(notification
						.getNotificationType().toString(), 0, -1);
				if (!keys.contains(key)) {
					manager.returnJedis(jedis);
					return;
				}
			}
			destinationUserIds = jedis.lrange(key, 0, jedis.llen(key));
			incrNotificationAmount(notification, destinationUserIds, em, jedis);
		}
		manager.returnJedis(jedis);

	}

	public void incrNotificationAmount(ResponceNotification notification,
			List<String> destinationUserIds, EntityManager em, Jedis jedis) {
		for (String userId : destinationUserIds) {
			notification.setDesUserId(Integer.valueOf(userId));
			new NotificationBean().addNotification(notification, em);
			jedis.incr(userId);
		}
	}

	public void unsubscribe(String notificationType, String key, String userId) {
		Jedis jedis = getJedis();
		try {
			if (jedis.exists(notificationType)) {
				if (jedis.exists(key)) {
					List<String> userIds = jedis.lrange(key, 0,
							jedis.llen(key) - 1);
					if (userIds.contains(userId)) {
						jedis.lrem(key, 1, userId);
						if (jedis.llen(key) == 0) {
							jedis.del(key);
							jedis.lrem(notificationType, 1, key);
						}
					}
				}
			}
		} finally {
			manager.returnJedis(jedis);
		}

	}

	public void markAsRead(String userId) {
		Jedis jedis = getJedis();
		if (jedis.isConnected()) {
			jedis.set(userId, "0");
		} else {
			jedis.connect();
			this.markAsRead(userId);
		}
		manager.returnJedis(jedis);
	}

	public Integer getUserNotificationCount(Integer userId) {
		Jedis jedis = getJedis();
		Integer userNotificationCount = 0;
		String countTmp = null;
		if (jedis.exists(userId.toString())) {
			countTmp = jedis.get(userId.toString());
		}
		try {
			if (countTmp != null) {
				userNotificationCount = Integer.parseInt(countTmp);
			}
		} catch (Exception e) {
			return userNotificationCount;
		} finally {
			manager.returnJedis(jedis);
		}
		return userNotificationCount;
	}

	private Jedis getJedis() {
		Jedis jedis = manager.getJedis();
		if (!jedis.isConnected())
			jedis.connect();
		return jedis;
	}

}
