package ge.gov.mia.notificationClient.test;

import ge.gov.mia.notificationClient.creation.NotificationClientManager;

public class Test {

	public static void main(String[] args) {
		NotificationClientManager manager = NotificationClientManager
				.getInstance();
		Integer notificationCount = manager.getUserNotificationCount(2044);
		System.out.println(notificationCount);
	}

}
