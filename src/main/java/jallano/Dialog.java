package jallano;

import java.util.Vector;

import jallano.item.Paragraph;

/**
 * The talk of an NPC, stepped through by DialogStage: rows of {speaker, text} ("0" NPC, "1"
 * player), then the NPC's options (jallano.obj.TaskSelect) or a reward.
 */
public class Dialog {

	public Dialog() {
	}

	/**
	 * @param id the NPC's id, sent back with the chosen option (request 51)
	 */
	public void setId(int id) {
		throw new UnsupportedOperationException("not written yet");
	}

	public int getId() {
		throw new UnsupportedOperationException("not written yet");
	}

	/**
	 * @param name the NPC's name
	 */
	public void setName(String name) {
		throw new UnsupportedOperationException("not written yet");
	}

	/**
	 * @param talk rows {speaker, text}: speaker "0" the NPC, "1" the player, null otherwise
	 */
	public void setTalk(String[][] talk) {
		throw new UnsupportedOperationException("not written yet");
	}

	/**
	 * @param selectV the options (TaskSelect), may be null
	 */
	public void setSelectV(Vector selectV) {
		throw new UnsupportedOperationException("not written yet");
	}

	public Vector getSelectV() {
		throw new UnsupportedOperationException("not written yet");
	}

	public void setReward(String reward) {
		throw new UnsupportedOperationException("not written yet");
	}

	/**
	 * The text of the current step wrapped to the width: [0] the NPC's box, [1] the player's box,
	 * null where that side says nothing.
	 */
	public Paragraph[] getCurrentParagraph(int width) {
		throw new UnsupportedOperationException("not written yet");
	}

	/**
	 * @return 0 the NPC speaks, 1 the player speaks, 3 both boxes show text
	 */
	public int getCurrentTalkPerson() {
		throw new UnsupportedOperationException("not written yet");
	}

	public boolean hasNextTalk() {
		throw new UnsupportedOperationException("not written yet");
	}

	public void nextTalk() {
		throw new UnsupportedOperationException("not written yet");
	}

	public void toEndTalk() {
		throw new UnsupportedOperationException("not written yet");
	}

	/**
	 * One paragraph per option name, wrapped to the last width.
	 */
	public Paragraph[] getSelectParagraph() {
		throw new UnsupportedOperationException("not written yet");
	}

	/**
	 * The heights of the option paragraphs.
	 */
	public int[] getSelectH() {
		throw new UnsupportedOperationException("not written yet");
	}

	/**
	 * The y offset of the first option inside the player's box.
	 */
	public int getSelectY() {
		throw new UnsupportedOperationException("not written yet");
	}
}
