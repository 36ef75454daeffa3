/*
 * Holds one legion's data: profile texts, leader, member and ace counts, resistances, the player's
 * office and membership flag, invitation settings and its legion-battle place. Most members are
 * plain accessors. getIsIn turns the stored int into a boolean, toString chooses the text a list
 * shows, and addDesc collects keyed extra values in a small table.
 */
package jallano.obj;

import java.util.Hashtable;

/**
 * A legion (军团).
 */
public class Sect {
	private int id;
	private String name;
	/** 简介 */
	private String intr;
	private String money;
	private int chairmanId;
	private String chairmanName;
	/** 入团最低等级 */
	private int minLevelIn;
	private int memberNum;
	private int aceNum;
	private String popular;
	private int level;
	/** 主抗性 */
	private int sectK_1;
	/** 副抗性 */
	private int sectK_2;
	private String supply;
	/**
	 * These are the text forms of the resistances, kept beside the numeric sectK_1 and sectK_2.
	 * Each is set separately, so nothing in this class keeps the text and the number in step.
	 */
	private String k_1;
	private String k_2;
	/** 职位: 1, 2 可指挥 */
	private int officeType;
	/** 非 0 = 已在军团中 */
	private int isIn;
	private int addNum;
	private int state;
	private int firstAceNum;
	private int secondAceNum;
	private int thirdAceNum;
	/** 邀请入团开启 */
	private int askAddStutas;
	private String askAddDesc;
	/** 军团战位置 */
	private int jtzPlace;
	/** 列表行 */
	private String sectStr;
	/** 排行等附加值 */
	private Hashtable descTable = new Hashtable(4);

	/**
	 * Every field starts at its Java default: ints are 0, so getIsIn is false, and strings are
	 * null, so toString returns null until a row text or a name is set.
	 */
	public Sect() {
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getIntr() {
		return intr;
	}

	public void setIntr(String intr) {
		this.intr = intr;
	}

	public String getMoney() {
		return money;
	}

	public void setMoney(String money) {
		this.money = money;
	}

	public void setChairmanId(int chairmanId) {
		this.chairmanId = chairmanId;
	}

	public String getChairmanName() {
		return chairmanName;
	}

	public void setChairmanName(String chairmanName) {
		this.chairmanName = chairmanName;
	}

	public int getMinLevelIn() {
		return minLevelIn;
	}

	public void setMinLevelIn(int minLevelIn) {
		this.minLevelIn = minLevelIn;
	}

	public int getMemberNum() {
		return memberNum;
	}

	public void setMemberNum(int memberNum) {
		this.memberNum = memberNum;
	}

	public int getAceNum() {
		return aceNum;
	}

	public void setAceNum(int aceNum) {
		this.aceNum = aceNum;
	}

	public String getPopular() {
		return popular;
	}

	public void setPopular(String popular) {
		this.popular = popular;
	}

	public int getLevel() {
		return level;
	}

	public void setLevel(int level) {
		this.level = level;
	}

	public int getSectK_1() {
		return sectK_1;
	}

	public void setSectK_1(int sectK_1) {
		this.sectK_1 = sectK_1;
	}

	public int getSectK_2() {
		return sectK_2;
	}

	public void setSectK_2(int sectK_2) {
		this.sectK_2 = sectK_2;
	}

	public String getSupply() {
		return supply;
	}

	public void setSupply(String supply) {
		this.supply = supply;
	}

	public String getK_1() {
		return k_1;
	}

	public void setK_1(String k_1) {
		this.k_1 = k_1;
	}

	public String getK_2() {
		return k_2;
	}

	public void setK_2(String k_2) {
		this.k_2 = k_2;
	}

	public int getOfficeType() {
		return officeType;
	}

	public void setOfficeType(int officeType) {
		this.officeType = officeType;
	}

	/**
	 * This setter takes an int, but the getter of the same name returns a boolean, so the value
	 * does not round-trip: setIsIn(5) followed by getIsIn() gives true, not 5.
	 */
	public void setIsIn(int isIn) {
		this.isIn = isIn;
	}

	public void setAddNum(int addNum) {
		this.addNum = addNum;
	}

	public void setState(int state) {
		this.state = state;
	}

	public void setFirstAceNum(int firstAceNum) {
		this.firstAceNum = firstAceNum;
	}

	public void setSecondAceNum(int secondAceNum) {
		this.secondAceNum = secondAceNum;
	}

	public void setThirdAceNum(int thirdAceNum) {
		this.thirdAceNum = thirdAceNum;
	}

	public void setAskAddStutas(int askAddStutas) {
		this.askAddStutas = askAddStutas;
	}

	public String getAskAddDesc() {
		return askAddDesc;
	}

	public void setAskAddDesc(String askAddDesc) {
		this.askAddDesc = askAddDesc;
	}

	public int getJtzPlace() {
		return jtzPlace;
	}

	public void setJtzPlace(int jtzPlace) {
		this.jtzPlace = jtzPlace;
	}

	public void setSectStr(String sectStr) {
		this.sectStr = sectStr;
	}

	/**
	 * @return true when the player is in this legion
	 */
	public boolean getIsIn() {
		// Only 0 gives false; any other value gives true, whether it is 1, 2 or negative.
		return isIn != 0;
	}

	/**
	 * Keeps an extra value (e.g. a ranking value) under a key.
	 */
	public void addDesc(String key, String desc) {
		// Hashtable.put replaces any earlier value under the same key and throws
		// NullPointerException when the key or desc is null. The table starts with capacity 4 and
		// grows as needed.
		descTable.put(key, desc);
	}

	/** The list row the parser set, else the name. */
	public String toString() {
		// A non-null sectStr is used even when it is empty. When both sectStr and name are null,
		// the result is null.
		return sectStr != null ? sectStr : name;
	}
}
