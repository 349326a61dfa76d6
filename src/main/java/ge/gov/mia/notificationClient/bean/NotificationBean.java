package ge.gov.mia.notificationClient.bean;

import ge.gov.mia.notificationClient.entities.ResponceNotification;

import java.util.Date;

import javax.persistence.EntityManager;

public class NotificationBean {
	private static final int UNREAD_STATUS = -1;
	private static final int NOT_DELETE = -1;
	
	public void addNotification(ResponceNotification notification,
			EntityManager em) {
		em.detach(notification);
		notification.setNotificationId(null);
		notification.setDeleteStatus(NOT_DELETE);
		notification.setReadStatus(UNREAD_STATUS);
		notification.setCreationDate(new Date());
		em.persist(notification);
		em.flush();
	}

}
