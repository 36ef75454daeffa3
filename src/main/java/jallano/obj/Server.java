/*
 * Describes one entry of the login server list: id, name, address and path, two state codes, an
 * intro text, a text-message number and content, a last-login flag and the account's roles on that
 * server. Each accessor stores or returns its field unchanged. Some fields, such as state, state2
 * and sendNumber, have only setters here.
 */
package jallano.obj;

import jallano.sprite.RoleSprite;

/**
 * A game server in the login server list.
 */
public class Server {
	/** 上次登录标记 */
	private int lastServerSign;
	private int serverId;
	private String serverName;
	private String serverIp;
	private String serverPath;
	private int state;
	private String intr;
	private int state2;
	/** 短信号码 */
	private String sendNumber;
	/** 短信内容 */
	private String sendContent;
	/** 该服务器上的角色 */
	private RoleSprite[] roleSprite;

	public Server() {
	}

	public void setLastServerSign(int lastServerSign) {
		this.lastServerSign = lastServerSign;
	}

	public void setServerId(int serverId) {
		this.serverId = serverId;
	}

	public void setServerName(String serverName) {
		this.serverName = serverName;
	}

	public void setServerIp(String serverIp) {
		this.serverIp = serverIp;
	}

	public void setServerPath(String serverPath) {
		this.serverPath = serverPath;
	}

	public void setState(int state) {
		this.state = state;
	}

	public void setIntr(String intr) {
		this.intr = intr;
	}

	public void setState2(int state2) {
		this.state2 = state2;
	}

	public void setSendNumber(String sendNumber) {
		this.sendNumber = sendNumber;
	}

	public void setSendContent(String sendContent) {
		this.sendContent = sendContent;
	}

	/**
	 * Keeps the array reference itself, so later changes to its elements show through
	 * getRoleSprite.
	 */
	public void setRoleSprite(RoleSprite[] roleSprite) {
		this.roleSprite = roleSprite;
	}

	public int getLastServerSign() {
		return lastServerSign;
	}

	public int getServerId() {
		return serverId;
	}

	public String getServerName() {
		return serverName;
	}

	public String getServerIp() {
		return serverIp;
	}

	public String getServerPath() {
		return serverPath;
	}

	public String getIntr() {
		return intr;
	}

	/** null when the server holds no role of this account */
	public RoleSprite[] getRoleSprite() {
		return roleSprite;
	}
}
