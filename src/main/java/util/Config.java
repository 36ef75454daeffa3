package util;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * The settings kept on the device (RMS store "config"): the saved login, the own server area and
 * the game settings of SettingStage. Every setting is an index into the choices SettingStage
 * shows, so the defaults are 0.
 */
public class Config {

	private String username;
	private String password;
	private String sid;
	private boolean alreadyReg;
	private boolean useProxy;
	/** Id of the server area the player entered. */
	private int myAreaId;

	/** 0..3, index into GameLogic.showPersonNum. */
	private int showPersonSetType;
	/** 0..1 */
	private int strangeChatSetType;
	/** 0..1 */
	private int strangeMailSetType;
	/** 0..3 (0 shows no cortege). */
	private int cortegeShowType;
	/** 0..3, the sprites' name display type. */
	private int showName;
	/** 0..1 */
	private int quickEat;
	/** 0..1 (1 hides the corteges on the map). */
	private int mapShowCortege;
	/** Bits (1, 2, 4) of the one-time hints already shown. */
	private int freshAlertType;

	public Config() {
	}

	/**
	 * Reads a config written by serialize; b is null when none was saved yet.
	 */
	public static Config deserialize(byte[] b) {
		Config c = new Config();
		if (b == null) {
			return c;
		}
		try {
			DataInputStream in = new DataInputStream(new ByteArrayInputStream(b));
			c.username = readString(in);
			c.password = readString(in);
			c.sid = readString(in);
			c.alreadyReg = in.readBoolean();
			c.useProxy = in.readBoolean();
			c.myAreaId = in.readInt();
			c.showPersonSetType = in.readInt();
			c.strangeChatSetType = in.readInt();
			c.strangeMailSetType = in.readInt();
			c.cortegeShowType = in.readInt();
			c.showName = in.readInt();
			c.quickEat = in.readInt();
			c.mapShowCortege = in.readInt();
			c.freshAlertType = in.readInt();
		} catch (IOException e) {
			// A short or damaged record: start over from the defaults.
			c = new Config();
		}
		return c;
	}

	/**
	 * The fields in declaration order (DataOutputStream); a string is a presence flag and its
	 * UTF text.
	 */
	public byte[] serialize() {
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(bos);
		try {
			writeString(out, username);
			writeString(out, password);
			writeString(out, sid);
			out.writeBoolean(alreadyReg);
			out.writeBoolean(useProxy);
			out.writeInt(myAreaId);
			out.writeInt(showPersonSetType);
			out.writeInt(strangeChatSetType);
			out.writeInt(strangeMailSetType);
			out.writeInt(cortegeShowType);
			out.writeInt(showName);
			out.writeInt(quickEat);
			out.writeInt(mapShowCortege);
			out.writeInt(freshAlertType);
		} catch (IOException e) {
			// A ByteArrayOutputStream does not fail.
		}
		return bos.toByteArray();
	}

	private static void writeString(DataOutputStream out, String s) throws IOException {
		out.writeBoolean(s != null);
		if (s != null) {
			out.writeUTF(s);
		}
	}

	private static String readString(DataInputStream in) throws IOException {
		return in.readBoolean() ? in.readUTF() : null;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public void setSid(String sid) {
		this.sid = sid;
	}

	public void setAlreadyReg(boolean alreadyReg) {
		this.alreadyReg = alreadyReg;
	}

	/**
	 * Forgets the saved login (after the account or its password changed).
	 */
	public void clearLoginHistroy() {
		username = null;
		password = null;
	}

	public boolean isUseProxy() {
		return useProxy;
	}

	public int getMyAreaId() {
		return myAreaId;
	}

	/** Set by ServerSelectStage when a server is entered (the server's id). */
	public void setMyAreaId(int myAreaId) {
		this.myAreaId = myAreaId;
	}

	public int getShowPersonSetType() {
		return showPersonSetType;
	}

	public void setShowPersonSetType(int showPersonSetType) {
		this.showPersonSetType = showPersonSetType;
	}

	public int getStrangeChatSetType() {
		return strangeChatSetType;
	}

	public void setStrangeChatSetType(int strangeChatSetType) {
		this.strangeChatSetType = strangeChatSetType;
	}

	public int getStrangeMailSetType() {
		return strangeMailSetType;
	}

	public void setStrangeMailSetType(int strangeMailSetType) {
		this.strangeMailSetType = strangeMailSetType;
	}

	public int getCortegeShowType() {
		return cortegeShowType;
	}

	public void setCortegeShowType(int cortegeShowType) {
		this.cortegeShowType = cortegeShowType;
	}

	public int getShowName() {
		return showName;
	}

	public void setShowName(int showName) {
		this.showName = showName;
	}

	public int getQuickEat() {
		return quickEat;
	}

	public void setQuickEat(int quickEat) {
		this.quickEat = quickEat;
	}

	public int getMapShowCortege() {
		return mapShowCortege;
	}

	public void setMapShowCortege(int mapShowCortege) {
		this.mapShowCortege = mapShowCortege;
	}

	/**
	 * True when the one-time hint with this bit was already shown.
	 */
	public boolean hasFreshAlertType(int bit) {
		return (freshAlertType & bit) != 0;
	}

	public void addFreshAlertType(int bit) {
		freshAlertType |= bit;
	}
}
