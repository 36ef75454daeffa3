package jallano.obj;

import java.util.Vector;

import jallano.item.Paragraph;

/**
 * A row of a list: its text, an id, a context number and an optional sub-list.
 */
public class ListUnit {
	private int id;
	private String name;
	/** 上下文数值: 区号, 价格, 买卖标记, 领取状态 ... */
	private int sign;
	private int sign2;
	private String key;
	/** 行内容 (标记文本) */
	private String listContent;
	/** 子列表 */
	private Vector listUnit;
	/** 排好版的行 */
	private Paragraph paragraph;

	public ListUnit() {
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

	public int getSign() {
		return sign;
	}

	public void setSign(int sign) {
		this.sign = sign;
	}

	public void setSign2(int sign2) {
		this.sign2 = sign2;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public String getListContent() {
		return listContent;
	}

	public void setListContent(String listContent) {
		this.listContent = listContent;
	}

	public Vector getListUnit() {
		return listUnit;
	}

	public void setListUnit(Vector listUnit) {
		this.listUnit = listUnit;
	}

	public Paragraph getParagraph() {
		return paragraph;
	}

	/**
	 * Lays the text out on one line (no wrapping, centred, not selectable) and keeps it as the
	 * row's paragraph.
	 */
	public void setParagraph(String content) {
		this.paragraph = new Paragraph(content, Paragraph.CENTER, false);
	}

	/**
	 * Keeps a paragraph laid out by the caller as the row's paragraph.
	 */
	public void replaceParagraph(Paragraph paragraph) {
		this.paragraph = paragraph;
	}
}
