package jallano;

import java.util.Vector;

import jallano.item.Paragraph;
import jallano.obj.TaskSelect;

import util.StringUtils;

/**
 * The talk of an NPC, stepped through by DialogStage: rows of {speaker, text} ("0" NPC, "1"
 * player), then the NPC's options (jallano.obj.TaskSelect) or a reward.
 */
public class Dialog {
	private int id;
	private String name;
	private String[][] talk;
	private Vector selectV;
	private String reward;
	/** The row shown now. */
	private int index;
	/** The width of the last getCurrentParagraph call; the options are wrapped to it. */
	private int width;
	private Paragraph[] currentParagraph;
	private Paragraph[] selectParagraph;
	private int[] selectH;

	public Dialog() {
	}

	/**
	 * @param id the NPC's id, sent back with the chosen option (request 51)
	 */
	public void setId(int id) {
		this.id = id;
	}

	public int getId() {
		return id;
	}

	/**
	 * @param name the NPC's name
	 */
	public void setName(String name) {
		this.name = name;
	}

	/**
	 * @param talk rows {speaker, text}: speaker "0" the NPC, "1" the player, null otherwise
	 */
	public void setTalk(String[][] talk) {
		this.talk = talk;
		index = 0;
	}

	/**
	 * @param selectV the options (TaskSelect), may be null
	 */
	public void setSelectV(Vector selectV) {
		this.selectV = selectV;
		selectParagraph = null;
	}

	public Vector getSelectV() {
		return selectV;
	}

	public void setReward(String reward) {
		this.reward = reward;
	}

	/** Whether the player's box has more to show under the last row: the options or the reward. */
	private boolean hasEndPart() {
		return !hasNextTalk()
				&& ((selectV != null && selectV.size() > 0) || (reward != null && reward.length() > 0));
	}

	/** A row whose speaker is not "1" is the NPC's. */
	private boolean isPlayerRow() {
		return "1".equals(talk[index][0]);
	}

	/**
	 * The text of the current step wrapped to the width: [0] the NPC's box, [1] the player's box,
	 * null where that side says nothing.
	 */
	public Paragraph[] getCurrentParagraph(int width) {
		this.width = width;
		String npcText = null;
		String playerText = null;
		if (isPlayerRow()) {
			playerText = talk[index][1];
		} else {
			npcText = talk[index][1];
		}
		if (hasEndPart()) {
			// The reward goes to the player's box, under the player's own line if there is one;
			// with options only, the box opens empty and the options follow.
			String end = reward == null ? "" : reward;
			if (playerText == null) {
				playerText = end;
			} else if (end.length() > 0) {
				playerText = playerText + StringUtils.strret + end;
			}
		}
		currentParagraph = new Paragraph[2];
		if (npcText != null) {
			currentParagraph[0] = new Paragraph(width, npcText, Paragraph.CENTER, false);
		}
		if (playerText != null) {
			currentParagraph[1] = new Paragraph(width, playerText, Paragraph.CENTER, false);
		}
		selectParagraph = null;
		return currentParagraph;
	}

	/**
	 * @return 0 the NPC speaks, 1 the player speaks, 3 both boxes show text
	 */
	public int getCurrentTalkPerson() {
		if (isPlayerRow()) {
			return 1;
		}
		return hasEndPart() ? 3 : 0;
	}

	public boolean hasNextTalk() {
		return index < talk.length - 1;
	}

	public void nextTalk() {
		index++;
	}

	public void toEndTalk() {
		index = talk.length - 1;
	}

	/**
	 * One paragraph per option name, wrapped to the last width.
	 */
	public Paragraph[] getSelectParagraph() {
		if (selectParagraph == null) {
			selectParagraph = new Paragraph[selectV.size()];
			selectH = new int[selectParagraph.length];
			for (int i = 0; i < selectParagraph.length; i++) {
				selectParagraph[i] = new Paragraph(width, ((TaskSelect) selectV.elementAt(i)).getSelectName(),
						Paragraph.CENTER, false);
				selectH[i] = selectParagraph[i].getItemHeight();
			}
		}
		return selectParagraph;
	}

	/**
	 * The heights of the option paragraphs.
	 */
	public int[] getSelectH() {
		getSelectParagraph();
		return selectH;
	}

	/**
	 * The y offset of the first option inside the player's box.
	 */
	public int getSelectY() {
		return currentParagraph[1].getItemHeight();
	}
}
