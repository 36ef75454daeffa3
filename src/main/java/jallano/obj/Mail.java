/*
 * Holds one mailbox entry. The row text and the other list-row fields come from ListUnit, and this
 * subclass adds the extraction state, date, sender id and name, and message body. Each of these is
 * stored and returned unchanged by its setter and getter.
 */
package jallano.obj;

/**
 * A mail in the mailbox; its list row is the inherited list content.
 */
public class Mail extends ListUnit {
	/** 1 全部已提取, 0 有未提取的物品 */
	private int state;
	private String date;
	private int senderId;
	private String senderName;
	private String message;

	public Mail() {
	}

	public int getState() {
		return state;
	}

	public void setState(int state) {
		this.state = state;
	}

	public String getDate() {
		return date;
	}

	public String getSenderName() {
		return senderName;
	}

	public String getMessage() {
		return message;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public void setSenderId(int senderId) {
		this.senderId = senderId;
	}

	public void setSenderName(String senderName) {
		this.senderName = senderName;
	}

	public void setMessage(String message) {
		this.message = message;
	}
}
