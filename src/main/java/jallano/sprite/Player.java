package jallano.sprite;

import java.util.Hashtable;

import util.StringUtils;

/**
 * A player as a row of a list (friends, rankings, chat, team ...): not a sprite. Its area, name
 * and small-head rules are those of RoleSprite.
 */
public class Player {
	private int id;
	private String name;
	private int level;
	private int sex;
	/** 职业, 大于 10 为转生 */
	private int roleType;
	/** 头像 id */
	private String realHeadId;
	/** 小头像名, 空则由性别、职业、等级算出 */
	private String smallHeader;
	private String titleName;
	/** 区号, 0 或本区 = 本区 */
	private int areaId;
	private String areaName;
	/** 区名首字, 如 "<L>"; 无区名时为 null */
	private String shortAreaName;
	/** 关系位: 1 好友, 10 徒弟, 100 师傅, 1000 结拜, 10000 夫妻 */
	private int relation;
	/** 友好度 */
	private int friendlyPoint;
	/** 0 离线 */
	private int online;
	/** 列表行显示在线状态 */
	private boolean showOnlineType;
	/** 附加值 */
	private Hashtable descTable = new Hashtable(4);
	/** 列表行名字前的内容 */
	private String frontStr;
	/** 列表行名字后的内容 */
	private String backStr;
	/** 完整的列表行 */
	private String toStringResult;

	public Player() {
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	/**
	 * The name with the short area tag in front when an area name is set, as RoleSprite.getName
	 * does for other roles. Use getOnlyName for the bare name.
	 */
	public String getName() {
		return shortAreaName != null ? shortAreaName + name : name;
	}

	public String getOnlyName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getLevel() {
		return level;
	}

	public void setLevel(int level) {
		this.level = level;
	}

	public int getSex() {
		return sex;
	}

	public void setSex(int sex) {
		this.sex = sex;
	}

	public int getRoleType() {
		return roleType;
	}

	public void setRoleType(int roleType) {
		this.roleType = roleType;
	}

	public String getRealHeadId() {
		return realHeadId;
	}

	public void setRealHeadId(String realHeadId) {
		this.realHeadId = realHeadId;
	}

	public void setSingleSmallHeader(String smallHeader) {
		this.smallHeader = smallHeader;
	}

	/**
	 * The small head image: role/&lt;smallHeader&gt;.hf when one is set, else the one for sex, role
	 * type and level (the rule of HumanSprite.getSmallHeader).
	 */
	public String getSmallHeader() {
		if (smallHeader == null || smallHeader.equals("")) {
			return StringUtils.getPngName(sex, roleType, level) + "_h" + ".hf";
		}
		return "role/" + smallHeader + ".hf";
	}

	public String getTitleName() {
		return titleName;
	}

	public void setTitleName(String titleName) {
		this.titleName = titleName;
	}

	public int getAreaId() {
		return areaId;
	}

	public void setAreaId(int areaId) {
		this.areaId = areaId;
	}

	public String getAreaName() {
		return areaName;
	}

	/**
	 * Also sets the short tag: the first character in angle brackets; a null or empty name
	 * clears it.
	 */
	public void setAreaName(String areaName) {
		this.areaName = areaName;
		if (areaName != null && areaName.length() > 0) {
			this.shortAreaName = "<" + areaName.substring(0, 1) + ">";
		} else {
			this.shortAreaName = null;
		}
	}

	public int getRelation() {
		return relation;
	}

	public void setRelation(int relation) {
		this.relation = relation;
	}

	public int getFriendlyPoint() {
		return friendlyPoint;
	}

	public void setFriendlyPoint(int friendlyPoint) {
		this.friendlyPoint = friendlyPoint;
	}

	public int getOnline() {
		return online;
	}

	public void setOnline(int online) {
		this.online = online;
	}

	public void setShowOnlineType(boolean showOnlineType) {
		this.showOnlineType = showOnlineType;
	}

	public void addDesc(String key, String desc) {
		// Hashtable rejects a null key or value with a NullPointerException.
		descTable.put(key, desc);
	}

	/**
	 * @return the value added under the key, or null
	 */
	public String getDescByKey(String key) {
		return (String) descTable.get(key);
	}

	public void setFrontStr(String frontStr) {
		this.frontStr = frontStr;
	}

	public void setBackStr(String backStr) {
		this.backStr = backStr;
	}

	public void setToStringResult(String toStringResult) {
		this.toStringResult = toStringResult;
	}

	/**
	 * The list row: as set by the parser, else front text, name (none for a nameless player, such as
	 * the parser's empty seats), online state and back text.
	 */
	public String toString() {
		if (toStringResult != null) {
			return toStringResult;
		}
		StringBuffer sb = new StringBuffer();
		if (frontStr != null) {
			sb.append(frontStr);
		}
		sb.append(name == null ? "" : getName());
		if (showOnlineType) {
			sb.append(online == 0 ? "[c=d3d3d3](离线)[/c]" : "[c=00ff00](在线)[/c]");
		}
		if (backStr != null) {
			sb.append(backStr);
		}
		return sb.toString();
	}
}
