package ge.gov.mia.notificationClient.entities;

import ge.gov.mia.notificationClient.common.NotificationType;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

/**
 * The persistent class for the NOTIFICATIONS database table.
 * 
 */
@Entity
@Table(name = "NOTIFICATIONS", schema = "DOCFLOW")
public class ResponceNotification implements Serializable {
	private static final long serialVersionUID = 1L;

	@Id
	@SequenceGenerator(name = "NOTIFICATIONS_NOTIFICATIONID_GENERATOR", sequenceName = "SEQ_NOTIFICATIONS", allocationSize = 1, initialValue = 1)
	@GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "NOTIFICATIONS_NOTIFICATIONID_GENERATOR")
	@Column(name = "NOTIFICATION_ID")
	private Integer notificationId;

	@Temporal(TemporalType.DATE)
	@Column(name = "CREATION_DATE")
	private Date creationDate;

	@Column(name = "DES_USER_ID")
	private Integer desUserId;

	@Column(name = "KEY")
	private String key;

	@Column(name = "NOTIFICATION_DESCRIPTION")
	private String notificationDescription;

	@Column(name = "NOTIFICATION_TYPE_ID")
	private Integer notificationTypeId;

	@Column(name = "NOTIFICATION_TYPE")
	@Enumerated(EnumType.ORDINAL)
	private NotificationType notificationType;

	@Column(name = "SOU_USER_ID")
	private Integer souUserId;

	@Column(name = "SENDER_USER_FULLNAME")
	private String senderUserFullName;

	@Column(name = "DELETE_STATUS")
	private Integer deleteStatus;

	@Column(name = "READ_STATUS")
	private Integer readStatus;

	public Integer getNotificationId() {
		return notificationId;
	}

	public Date getCreationDate() {
		return creationDate;
	}

	public void setCreationDate(Date creationDate) {
		this.creationDate = creationDate;
	}

	public Integer getDesUserId() {
		return desUserId;
	}

	public void setDesUserId(Integer desUserId) {
		this.desUserId = desUserId;
	}

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public String getNotificationDescription() {
		return notificationDescription;
	}

	public void setNotificationDescription(String notificationDescription) {
		this.notificationDescription = notificationDescription;
	}

	public Integer getNotificationTypeId() {
		return notificationTypeId;
	}

	public void setNotificationTypeId(Integer notificationTypeId) {
		this.notificationTypeId = notificationTypeId;
	}

	public Integer getSouUserId() {
		return souUserId;
	}

	public void setSouUserId(Integer souUserId) {
		this.souUserId = souUserId;
	}

	public void setNotificationId(Integer notificationId) {
		this.notificationId = notificationId;
	}

	public NotificationType getNotificationType() {
		return notificationType;
	}

	public void setNotificationType(NotificationType notificationType) {
		this.notificationType = notificationType;
	}

	public Integer getReadStatus() {
		return readStatus;
	}

	public void setReadStatus(Integer readStatus) {
		this.readStatus = readStatus;
	}

	public String getSenderUserFullName() {
		return senderUserFullName;
	}

	public void setSenderUserFullName(String senderUserFullName) {
		this.senderUserFullName = senderUserFullName;
	}

	public Integer getDeleteStatus() {
		return deleteStatus;
	}

	public void setDeleteStatus(Integer deleteStatus) {
		this.deleteStatus = deleteStatus;
	}

}
