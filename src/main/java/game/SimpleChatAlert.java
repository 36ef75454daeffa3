/*
 * Draws a chat panel above the soft-key bar: a row of channel tabs with bevelled separator lines,
 * then the newest messages of the selected channel. Each channel keeps at most three Paragraph
 * items in its own Vector, newest first. addSimpleChat fills these and flags channels that are not
 * selected so their tab blinks. Outside war, setVisible(true) makes the panel slide open over
 * three paints, and the channel key steps through the tabs, closing the panel after the last one.
 * In war the panel height comes from setSimpleHeightInWar. init picks the tab set from CHAT_CONFIG
 * and must run before any paint or key handling.
 */
package game;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

import jallano.GameLogic;
import jallano.item.Paragraph;
import jallano.obj.ListUnit;
import jallano.stage.WorldStage;

import util.Resources;
import util.StringUtils;

public class SimpleChatAlert {
	/**
	 * Static, so it is shared by every instance and defaults to 0; only init reads it, so
	 * setSimpleHeightInWar has to be called before init for a new war height to take effect.
	 */
	private static int WAR_SHOW_MAX_HEIGHT;
	private static final int showSimpleChatLine = 3;
	/**
	 * Height of the tab row, with one rowDh of padding above and below the icons.
	 */
	public static final int showSimpleChatTopH = MyLayer.getZoom() * 18 + Stage.rowDh * 2;
	private static final int channelToRight = 4 * MyLayer.getZoom();
	/**
	 * Fully open height: the tab row plus one font line for each of the three stored messages.
	 */
	public static int WORLD_SHOW_MAX_HEIGHT = StringUtils.FH * 3
			+ showSimpleChatTopH;
	public static final int WAR_PERSONAL = 6;

	/**
	 * Static slide-open step, from 0 to showSimpleChatLine; setVisible resets it and StagePaint
	 * advances it.
	 */
	private static int showSimpleCount = 0;
	private static int showSimpleHeight;

	public static final int NORMAL = 0; // 主界面一般状态
	public static final int IN_TEAM = 1; // 主界面组队状态
	public static final int MULTI = 2; // 多人副本主界面

	/**
	 * Indexed as [worldState][isPvp ? 1 : 0]. Each row lists channel ids in tab order, and those
	 * ids index simpleChat and channelState (0..6). Every PvP row starts with WAR_PERSONAL, so PvP
	 * opens on that channel. worldState must be 0, 1 or 2.
	 */
	private final int[][][] CHAT_CONFIG = { { { 0, 1, 2, 3 },
			new int[] { WAR_PERSONAL, 0, 1 } }, // NORMAL
			{ { 4, 0, 1, 2, 3 },
					new int[] { WAR_PERSONAL, 4, 0, 1 } }, // IN_TEAM
			{ { 5, 0, 1, 3 }, new int[] { WAR_PERSONAL, 5, 0, 1 } },// MULTI
	};

	/**
	 * One Vector per channel id, newest message at index 0.
	 */
	private Vector[] simpleChat;
	private int simpleChannelIndex = 0;
	/**
	 * Number of tab slots drawn. Outside war it is one more than chatGroup.length, because the
	 * last slot holds an extra image instead of a channel.
	 */
	private int chatNum;
	private int[] chatGroup;
	/**
	 * Paint counter that drives the blink of unread tabs: (loadIndex / 3) % 2 changes frame every
	 * three paints.
	 */
	private int loadIndex;
	/**
	 * Lookup key into GameLogic.personalChatTable, built by setWarPlayerId. While it is null, the
	 * personal channel paints no lines.
	 */
	private String key;

	private int playerId;
	private int areaId;
	public int worldState = NORMAL;
	public boolean inWar;

	private boolean visible;

	/**
	 * Width of one tab slot. The left edge of slot i is width - (chatNum - i) * perChannelW -
	 * channelToRight, so the last slot (i = chatNum - 1) ends channelToRight pixels from the right
	 * edge.
	 */
	public final int perChannelW = 14 * MyLayer.getZoom() + Stage.rowDh * 2;
	private final int channelW = 14 * MyLayer.getZoom();
	private final int channelH = 13 * MyLayer.getZoom();

	// 聊天选项状态
	private int[] channelState = new int[] { 1, 0, 0, 0, 0, 0, 0 };
	public boolean isPvp;

	/**
	 * initChat has to run first so the per-channel Vectors exist before init selects the tab set.
	 */
	public SimpleChatAlert(int worldState, boolean inWar, boolean isPvp) {
		initChat();
		init(worldState, inWar, isPvp);
	}

	public static int getWORLD_SHOW_MAX_HEIGHT() {
		return WORLD_SHOW_MAX_HEIGHT;
	}

	public void StagePaint(Graphics g) {
		if (inWar) {
			g.setColor(0);
			g.fillRect(0, Stage.getHeight() - Stage.softKeyH - showSimpleHeight,
					Stage.getWidth(), showSimpleHeight);
		} else {
			if (visible) {
				// Slide-open step: each paint adds one step until three. For example, with a full
				// height of 90 the panel shows 30, 60 and then 90 pixels.
				if (showSimpleCount < showSimpleChatLine) {
					showSimpleCount++;
				}
				showSimpleHeight = showSimpleCount * WORLD_SHOW_MAX_HEIGHT
						/ showSimpleChatLine;
				Resources
						.drawBlock(
								g,
								0,
								Stage.getHeight() - Stage.softKeyH
										- showSimpleHeight, Stage.getWidth(),
								showSimpleChatTopH, "back_l");
				// The message area below the tab row only gets a background once the panel is
				// taller than the tab row.
				if (showSimpleHeight > showSimpleChatTopH) {
					int startHeight = Stage.getHeight() - Stage.softKeyH
							- showSimpleHeight;
					Resources.drawBlock(
							g,
							0,
							startHeight + showSimpleChatTopH,
							Stage.getWidth(),
							showSimpleHeight - showSimpleChatTopH, "back_l");
				}
			}
		}
		loadIndex++;
		// 画分割线
		g.setColor(0xde841d);
		// The separator under the tab row is drawn in two pieces. The first ends at the selected
		// slot's left edge and the second starts at the next slot's left edge, so the selected tab
		// stays open to the message area. Together with the dark lines just above and below, the
		// orange line gives a bevel.
		g.drawLine(
				0,
				Stage.getHeight() - Stage.softKeyH - showSimpleHeight
						+ showSimpleChatTopH,
				Stage.getWidth() - (chatNum - simpleChannelIndex) * perChannelW
						- channelToRight + 1,
				Stage.getHeight() - Stage.softKeyH - showSimpleHeight
						+ showSimpleChatTopH);
		g.drawLine(
				Stage.getWidth() - (chatNum - simpleChannelIndex - 1)
						* perChannelW - channelToRight + 1,
				Stage.getHeight() - Stage.softKeyH - showSimpleHeight
						+ showSimpleChatTopH,
				Stage.getWidth(),
				Stage.getHeight() - Stage.softKeyH - showSimpleHeight
						+ showSimpleChatTopH);

		g.setColor(0x410200);
		g.drawLine(
				0,
				Stage.getHeight() - Stage.softKeyH - showSimpleHeight
						+ showSimpleChatTopH - 1,
				Stage.getWidth() - (chatNum - simpleChannelIndex) * perChannelW
						- channelToRight,
				Stage.getHeight() - Stage.softKeyH - showSimpleHeight
						+ showSimpleChatTopH - 1);
		g.drawLine(
				Stage.getWidth() - (chatNum - simpleChannelIndex - 1)
						* perChannelW - channelToRight + 2,
				Stage.getHeight() - Stage.softKeyH - showSimpleHeight
						+ showSimpleChatTopH - 1,
				Stage.getWidth(),
				Stage.getHeight() - Stage.softKeyH - showSimpleHeight
						+ showSimpleChatTopH - 1);

		g.drawLine(
				0,
				Stage.getHeight() - Stage.softKeyH - showSimpleHeight
						+ showSimpleChatTopH + 1,
				Stage.getWidth()
						- (chatNum - simpleChannelIndex) * perChannelW
						- channelToRight + 2,
				Stage.getHeight() - Stage.softKeyH - showSimpleHeight
						+ showSimpleChatTopH + 1);
		g.drawLine(
				Stage.getWidth() - (chatNum - simpleChannelIndex - 1)
						* perChannelW - channelToRight,
				Stage.getHeight() - Stage.softKeyH - showSimpleHeight
						+ showSimpleChatTopH + 1,
				Stage.getWidth(),
				Stage.getHeight() - Stage.softKeyH - showSimpleHeight
						+ showSimpleChatTopH + 1);

		// Slots i and i + 1 bracket the selected tab, so those two dividers use the orange bevel
		// and all others use grey and black.
		for (int i = 0; i < chatNum; i++) {
			if (i == simpleChannelIndex || i == (simpleChannelIndex + 1)) {
				g.setColor(0xde841d);
				g.drawLine(
						Stage.getWidth() - (chatNum - i) * perChannelW
								- channelToRight + 1,
						Stage.getHeight() - Stage.softKeyH - showSimpleHeight,
						Stage.getWidth() - (chatNum - i) * perChannelW
								- channelToRight + 1,
						Stage.getHeight() - Stage.softKeyH - showSimpleHeight
								+ showSimpleChatTopH - 1);
				g.setColor(0x410200);
				g.drawLine(
						Stage.getWidth() - (chatNum - i) * perChannelW
								- channelToRight,
						Stage.getHeight() - Stage.softKeyH - showSimpleHeight,
						Stage.getWidth() - (chatNum - i) * perChannelW
								- channelToRight,
						Stage.getHeight() - Stage.softKeyH - showSimpleHeight
								+ showSimpleChatTopH - 1);
				g.drawLine(
						Stage.getWidth() - (chatNum - i) * perChannelW
								- channelToRight + 2,
						Stage.getHeight() - Stage.softKeyH - showSimpleHeight,
						Stage.getWidth() - (chatNum - i) * perChannelW
								- channelToRight + 2,
						Stage.getHeight() - Stage.softKeyH - showSimpleHeight
								+ showSimpleChatTopH - 1);
			} else {
				g.setColor(0xcccccc);
				g.drawLine(
						Stage.getWidth() - (chatNum - i) * perChannelW
								- channelToRight + 1,
						Stage.getHeight() - Stage.softKeyH - showSimpleHeight,
						Stage.getWidth() - (chatNum - i) * perChannelW
								- channelToRight + 1,
						Stage.getHeight() - Stage.softKeyH - showSimpleHeight
								+ showSimpleChatTopH - 1);
				g.setColor(0x0);
				g.drawLine(
						Stage.getWidth() - (chatNum - i) * perChannelW
								- channelToRight,
						Stage.getHeight() - Stage.softKeyH - showSimpleHeight,
						Stage.getWidth() - (chatNum - i) * perChannelW
								- channelToRight,
						Stage.getHeight() - Stage.softKeyH - showSimpleHeight
								+ showSimpleChatTopH - 1);
				g.drawLine(
						Stage.getWidth() - (chatNum - i) * perChannelW
								- channelToRight + 2,
						Stage.getHeight() - Stage.softKeyH - showSimpleHeight,
						Stage.getWidth() - (chatNum - i) * perChannelW
								- channelToRight + 2,
						Stage.getHeight() - Stage.softKeyH - showSimpleHeight
								+ showSimpleChatTopH - 1);
			}
		}

		// For these five map ids, the alternate title image chat_t1 is drawn when
		// GameLogic.currentHuoDong holds an entry keyed by that same id as a string.
		if ((WorldStage.map.getId() == 29 && GameLogic.currentHuoDong
				.get(String.valueOf(29)) != null)
				|| (WorldStage.map.getId() == 37 && GameLogic.currentHuoDong
						.get(String.valueOf(37)) != null)
				|| (WorldStage.map.getId() == 38 && GameLogic.currentHuoDong
						.get(String.valueOf(38)) != null)
				|| (WorldStage.map.getId() == 25 && GameLogic.currentHuoDong
						.get(String.valueOf(25)) != null)
				|| (WorldStage.map.getId() == 73 && GameLogic.currentHuoDong
						.get(String.valueOf(73)) != null)) {
			g.drawImage(Resources.getStageTempImage("r/chat_t1.hf", true), 4,
					Stage.getHeight() - Stage.softKeyH - showSimpleHeight
							+ (showSimpleChatTopH - (channelH - 1)) / 2,
					Graphics.TOP | Graphics.LEFT);
		} else {
			g.drawImage(Resources.getStageTempImage("r/chat_t.hf", true), 4,
					Stage.getHeight() - Stage.softKeyH - showSimpleHeight
							+ (showSimpleChatTopH - (channelH - 1)) / 2,
					Graphics.TOP | Graphics.LEFT);
		}

		for (int i = 0; i < chatNum; i++) {
			// Outside war the last slot is not a channel. It shows the part of channelImage from x
			// = channelW * 14 to the end, which lies past the two frames each of the seven channel
			// ids has.
			if (inWar || i != chatNum - 1) {
				int currentChannelId = chatGroup[i];
				// Each channel's frames start at id * 2 * channelW. State 0 or 1 picks that frame
				// directly, while state 2 (unread, set by addSimpleChat) alternates between both
				// frames.
				if (channelState[currentChannelId] < 2) {
					g.drawRegion(Stage.channelImage, currentChannelId * channelW
							* 2
							+ channelState[currentChannelId] * channelW, 0,
							channelW, channelH, 0,
							Stage.getWidth() - (chatNum - i) * perChannelW
									- channelToRight + Stage.rowDh,
							Stage.getHeight() - Stage.softKeyH - showSimpleHeight
									+ (showSimpleChatTopH - (channelH - 1)) / 2,
							Graphics.TOP | Graphics.LEFT);
				} else {
					g.drawRegion(Stage.channelImage, currentChannelId * channelW
							* 2
							+ channelW * ((loadIndex / 3) % 2), 0, channelW,
							channelH, 0,
							Stage.getWidth() - (chatNum - i) * perChannelW
									- channelToRight + Stage.rowDh,
							Stage.getHeight() - Stage.softKeyH - showSimpleHeight
									+ (showSimpleChatTopH - (channelH - 1)) / 2,
							Graphics.TOP | Graphics.LEFT);
				}
			} else {
				g.drawRegion(Stage.channelImage, channelW * 14, 0, Stage.channelImage.getWidth()
						 - channelW * 14, channelH,
						0,
						Stage.getWidth() - (chatNum - i) * perChannelW - channelToRight
								+ 4,
						Stage.getHeight() - Stage.softKeyH - showSimpleHeight
								+ (showSimpleChatTopH - (channelH - 1)) / 2,
						Graphics.TOP | Graphics.LEFT);
			}
		}

		int paintY = Stage.getHeight() - Stage.softKeyH - showSimpleHeight
				+ showSimpleChatTopH;
		// The personal channel reads its lines from the shared personalChatTable, where each entry
		// wraps its Paragraph in a ListUnit, and not from simpleChat.
		if (chatGroup[simpleChannelIndex] == WAR_PERSONAL && key != null) {
			Vector items = (Vector) GameLogic.personalChatTable
					.get(key);
			if (items != null) {
				for (int m = 0; m < items.size(); m++) {
					Paragraph item = ((ListUnit) items.elementAt(m))
							.getParagraph();
					item.itemPaint(g, 2, paintY, false);
					paintY += item.getItemHeight();
					// Stops once the next line would start below the top of the soft-key bar.
					if (paintY > Stage.getHeight() - Stage.softKeyH)
						break;
				}
			}
		} else {
			if (GameLogic.mySect != null
					|| chatGroup[simpleChannelIndex] != 1) {
				for (int m = 0; m < simpleChat[chatGroup[simpleChannelIndex]]
						.size(); m++) {
					Paragraph item = (Paragraph) simpleChat[chatGroup[simpleChannelIndex]]
							.elementAt(m);
					item.itemPaint(g, 2, paintY, false);
					paintY += item.getItemHeight();
					if (paintY > Stage.getHeight() - Stage.softKeyH)
						break;
				}
			} else {
				GameLogic.noSectChatP.itemPaint(g, 2,
						paintY, false);
			}
		}

		// Four one-pixel lines, from 4 pixels above the panel top down to 1 pixel above it, form
		// its upper border.
		g.setColor(0x651a01);
		g.drawLine(
				0,
				Stage.getHeight() - Stage.softKeyH - showSimpleHeight - 4 + 0,
				Stage.getWidth(),
				Stage.getHeight() - Stage.softKeyH - showSimpleHeight - 4 + 0);
		g.setColor(0xfffda0);
		g.drawLine(
				0,
				Stage.getHeight() - Stage.softKeyH - showSimpleHeight - 4 + 1,
				Stage.getWidth(),
				Stage.getHeight() - Stage.softKeyH - showSimpleHeight - 4 + 1);
		g.setColor(0xf4761c);
		g.drawLine(
				0,
				Stage.getHeight() - Stage.softKeyH - showSimpleHeight - 4 + 2,
				Stage.getWidth(),
				Stage.getHeight() - Stage.softKeyH - showSimpleHeight - 4 + 2);
		g.setColor(0x651a01);
		g.drawLine(
				0,
				Stage.getHeight() - Stage.softKeyH - showSimpleHeight - 4 + 3,
				Stage.getWidth(),
				Stage.getHeight() - Stage.softKeyH - showSimpleHeight - 4 + 3);
	}

	/**
	 * chatType must be a channel id from 0 to 6. Only a full list (size 3) drops its oldest entry,
	 * at index 2, before the new one goes in at index 0. For example, [c, b, a] plus d gives [d,
	 * c, b]. A message for a channel that is not selected sets its state to 2 so its tab blinks.
	 */
	public void addSimpleChat(Paragraph chatItem, int chatType) {
		if (simpleChat == null || simpleChat[chatType] == null) {
			return;
		}
		if (simpleChat[chatType].size() > showSimpleChatLine - 1) {
			simpleChat[chatType].removeElementAt(showSimpleChatLine - 1);
		}
		simpleChat[chatType].insertElementAt(chatItem, 0);
		if (chatType != chatGroup[simpleChannelIndex]) {
			channelState[chatType] = 2;
		}
	}

	/**
	 * Returns the CHAT_CONFIG row itself, not a copy, so writing to it changes the tab set for
	 * later init calls.
	 */
	public int[] getChatGroup() {
		return chatGroup;
	}

	public int getCurrentChannel() {
		return chatGroup[simpleChannelIndex];
	}

	public int getCurrentChannelIndex() {
		return simpleChannelIndex;
	}

	public int getSimpleHeight() {
		return showSimpleHeight;
	}

	/**
	 * Resets the selection to the first tab. Outside war the height drops to 0 and the panel
	 * reopens only through setVisible, while in war it takes the stored war height at once.
	 */
	public void init(int worldState, boolean inWar, boolean isPvp) {
		this.worldState = worldState;
		this.inWar = inWar;
		chatGroup = CHAT_CONFIG[worldState][isPvp ? 1 : 0];
		if (inWar) {
			showSimpleHeight = WAR_SHOW_MAX_HEIGHT;
			chatNum = chatGroup.length;
		} else {
			showSimpleHeight = 0;
			chatNum = chatGroup.length + 1;
		}
		if (worldState == IN_TEAM) {
			GameLogic.teamState = 1;
		} else {
			GameLogic.teamState = 0;
		}
		simpleChannelIndex = 0;
		// The first tab becomes selected and any other tab still marked selected is cleared, while
		// a blinking state of 2 is left in place.
		for (int i = 0; i < chatGroup.length; i++) {
			if (i == 0) {
				channelState[chatGroup[i]] = 1;
			} else {
				if (channelState[chatGroup[i]] == 1) {
					channelState[chatGroup[i]] = 0;
				}
			}
		}
	}

	/**
	 * Keeps the current worldState and only changes the war and PvP choice.
	 */
	public void init(boolean inWar, boolean isPvp) {
		init(worldState, inWar, isPvp);
	}

	/**
	 * Replaces every channel's history with empty Vectors for all seven ids (initial capacity 3,
	 * growing by 4).
	 */
	public void initChat() {
		simpleChat = new Vector[7];
		for (int i = 0; i < simpleChat.length; i++) {
			simpleChat[i] = new Vector(showSimpleChatLine, 4);
		}
	}

	public boolean isVisible() {
		return visible;
	}

	public void keyPressed(int keyCode, int gameKey) {
		// 'j' or '#' switches the chat channel
		if (keyCode == 106 || keyCode == 35) {
			// In war the panel stays open and the tabs wrap around. Outside war the first press
			// opens the panel, and a press on the last tab wraps to tab 0 and hides it. For
			// example, with four tabs: open, 0→1, 1→2, 2→3, then 3→0 and close.
			if (inWar) {
				channelState[chatGroup[simpleChannelIndex]] = 0;
				simpleChannelIndex++;
				if (simpleChannelIndex > chatGroup.length - 1) {
					simpleChannelIndex = 0;
				}
				channelState[chatGroup[simpleChannelIndex]] = 1;
			} else {
				if (visible) {
					channelState[chatGroup[simpleChannelIndex]] = 0;
					simpleChannelIndex++;
					if (simpleChannelIndex > chatGroup.length - 1) {
						simpleChannelIndex = 0;
						setVisible(false);
					}
					channelState[chatGroup[simpleChannelIndex]] = 1;
				} else {
					setVisible(true);
				}
			}
		}
	}

	public void setChannelState(int state) {
		// Applies to whichever channel is currently selected. For example, passing 2 makes the
		// selected tab blink.
		channelState[chatGroup[simpleChannelIndex]] = state;
	}

	/**
	 * The index must be below chatGroup.length; the chosen tab is marked selected.
	 */
	public void setCurrentChannelIndex(int currentChannelIndex) {
		simpleChannelIndex = currentChannelIndex;
		channelState[chatGroup[simpleChannelIndex]] = 1;
	}

	public void setSimpleHeightInWar(int warheight) {
		// Writes the static value shared by all instances; it only takes effect at the next init.
		WAR_SHOW_MAX_HEIGHT = warheight;
	}

	public void setVisible(boolean visible) {
		// Showing or hiding both reset the slide step and height, so the panel collapses
		// immediately and replays the slide each time it opens.
		this.visible = visible;
		showSimpleCount = 0;
		showSimpleHeight = 0;
	}

	public void setWarPlayerId(int playerId, int areaId) {
		this.playerId = playerId;
		this.areaId = areaId;
		// A player from area 0 or from the player's own area is keyed by id alone, for example
		// "123". A player from another area is keyed by area and id, for example "5_123".
		if (areaId != 0 && areaId != GameLogic.config.getMyAreaId()) {
			key = new StringBuilder(String.valueOf(areaId)).append("_")
					.append(String.valueOf(playerId)).toString();
		} else {
			key = String.valueOf(playerId);
		}
	}

}
