package ge.gov.mia.notificationClient.common;

public enum NotificationType{
	DOCUMENT_SEND, WANTED, WANTED_PHONE, DOCUMENT_DELETE;
}
