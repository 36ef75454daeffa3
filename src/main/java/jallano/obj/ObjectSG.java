package jallano.obj;

/**
 * An item: medicine (types 1-3), goods (4, 7, 8), ore or material kept with equipment (5), stone
 * (6) or equipment (9). The type is fixed when the item is made; Medicine, Stone and Arming
 * extend this class.
 */
public class ObjectSG {
	private final int type;
	private int id;
	private String name;
	private int level;
	/** 拥有数量 */
	private int hasNum;
	/** 使用类型 */
	private int usedType;
	/** 赠送标记 */
	private int present;
	private int weight;
	private String desc;
	/** 图标名 */
	private String pic;
	/** 回收价格 */
	private int hs_price;
	/** 打造价格 */
	private int buildPrice;
	private int price;
	/** 货币: 0 金, 1 银 */
	private int priceType;
	private String effect;
	/** 详细信息已取得 */
	private boolean hasDetail;

	/**
	 * @param type item type, see the class comment
	 */
	public ObjectSG(int type) {
		this.type = type;
	}

	public int getType() {
		return type;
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

	public int getLevel() {
		return level;
	}

	public void setLevel(int level) {
		this.level = level;
	}

	public int getHasNum() {
		return hasNum;
	}

	public void setHasNum(int hasNum) {
		this.hasNum = hasNum;
	}

	/**
	 * The count drawn on the item's icon (callers draw it when it is above 1).
	 */
	public int getShowNum() {
		return hasNum;
	}

	public void setUsedType(int usedType) {
		this.usedType = usedType;
	}

	public void setPresent(int present) {
		this.present = present;
	}

	public int getWeight() {
		return weight;
	}

	public void setWeight(int weight) {
		this.weight = weight;
	}

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public String getPic() {
		return pic;
	}

	public void setPic(String pic) {
		this.pic = pic;
	}

	public int getHs_price() {
		return hs_price;
	}

	public void setHs_price(int hs_price) {
		this.hs_price = hs_price;
	}

	public int getBuildPrice() {
		return buildPrice;
	}

	public void setBuildPrice(int buildPrice) {
		this.buildPrice = buildPrice;
	}

	public int getPrice() {
		return price;
	}

	public void setPrice(int price) {
		this.price = price;
	}

	/**
	 * The currency of the price (spelt as its callers spell it); set with setPriceType.
	 */
	public int getPirceType() {
		return priceType;
	}

	public void setPriceType(int priceType) {
		this.priceType = priceType;
	}

	public String getEffect() {
		return effect;
	}

	public void setEffect(String effect) {
		this.effect = effect;
	}

	public void setHasDetail(boolean hasDetail) {
		this.hasDetail = hasDetail;
	}
}
