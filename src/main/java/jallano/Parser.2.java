package jallano;

import android.os.Bundle;
import android.os.Message;
import connect.ResponseListener;

import game.CanvasEvent;
import game.MyLayer;
import java.util.Vector;

import javax.microedition.lcdui.Image;
import jallano.obj.ActivityInfo;
import jallano.obj.ListUnit;
import jallano.sprite.CortegeSprite;
import jallano.sprite.Player;
import jallano.sprite.PlayerSprite;
import jallano.stage.WorldStage;

import util.Base64;
import util.HashList;
import util.Resources;
import util.RmsUtils;
import util.StringUtils;
import util.Tools;

/**
 * Handles server responses by message type. Each parser_N splits its payload on the separators
 * "`B1!" for records, "`B2@" for fields, and "`B3#" and "`B4$" for nested lists. It then updates
 * world state and reports through canvasEvent.doEvent(N, ...).
 */
public class Parser implements ResponseListener {

	private GameLogic gameLogic;
	private CanvasEvent canvasEvent;

	private void parser_106179(String s) {
		String[] stPosition = StringUtils.split(s, "`B1!");
		// The sprite takes the raw server coordinates, while the map offset is scaled by the zoom.
		// For example, x = 100 at zoom 2 puts the map at 200.
		WorldStage.getMySprite().resetPosition(Tools.getInt(stPosition[0]), Tools.getInt(stPosition[1]));
		WorldStage.setMapPosition(Tools.getInt(stPosition[0])*MyLayer.getZoom(), Tools.getInt(stPosition[1])*MyLayer.getZoom());
	}
	private void parser_107(String s) {

	}
	private void parser_11(String s) {
		WorldStage.areaPlayerNum = Tools.getInt(s);
		canvasEvent.doEvent(11, null);
	}
	private void parser_110(String s) {

		canvasEvent.doEvent(110, s);
		
	}
	private void parser_1102(String s){
		// "0" means there is nothing to load, but event 1102 is still raised so the waiting side
		// continues.
		if (s.equals("0")) {
			canvasEvent.doEvent(1102, null);
		} else {
			String[] stBin = StringUtils.split(s, "`B1!");
			if(stBin.length>0)
			{
				for(int i=0;i<stBin.length;i++)
				{
					String[] st = StringUtils.split(stBin[i], "`B2@");
					String tempName = st[0];
				    byte[] tempData;
					if (st != null && st.length == 2 && !st[1].equals("")) {
						tempData = Base64.decode(st[1]);
						// The Base64 text is dropped once decoded so that only the bytes stay
						// referenced.
						st[1]=null;
						// A name listed in onlyNetSpriteBinNameTable is loaded into the cache type
						// it asks for and then removed from that table. Any other name is also
						// recorded in netSpriteBinTable under the "role/" key.
						if (Resources.onlyNetSpriteBinNameTable.containsKey(tempName)) {
							String temNetCacheType = (String)Resources.onlyNetSpriteBinNameTable.get(tempName);
							if (temNetCacheType != null&& temNetCacheType.equals("tempCache")) {
								Resources.getSpriteBinTemp("role/" + tempName,tempData);
							} else {
								Resources.getSpriteBin("role/" + tempName,tempData);
								
							}
							Resources.onlyNetSpriteBinNameTable.remove(tempName);
						} else {
							Resources.getSpriteBin("role/" + tempName,tempData);
							Resources.netSpriteBinTable.put("role/" + tempName, tempData);
						}
					}
				}
			}
			canvasEvent.doEvent(1102, null);
			}
	}
	private void parser_11020(String s){
		String[] stList = StringUtils.split(s, "`B1!");
		if (stList!=null&&stList.length > 0) {
			Vector<ListUnit> v=new Vector<ListUnit>(stList.length,4);
			for (int i = 0; i < stList.length; i++) {
				String[] st = StringUtils.split(stList[i], "`B2@");
				ListUnit lu=new ListUnit();
				lu.setId(Tools.getInt(st[0]));
				lu.setListContent(st[1]);
				v.addElement(lu);
			}
			canvasEvent.doEvent(11020, v);
		}else{
			canvasEvent.doEvent(11020, null);
		}
	}
	
	private void parser_11021(String s){
		// The order fields are expected in this fixed order: order id, amount, product name,
		// callback url and seller. At least five fields must be present.
		String[] stOrder = StringUtils.split(s, "`B1!");
		if (stOrder!=null&&stOrder.length > 0) {
			Message msg = new Message();
			Bundle b = new Bundle();
			msg.what = 1;
			b.putString("order_id", stOrder[0]);
			b.putString("rmb", stOrder[1]);
			b.putString("product_name", stOrder[2]);
			b.putString("callbackurl", stOrder[3]);
			b.putString("seller", stOrder[4]);
			msg.setData(b);
			// The handler receives what = 1 with the order bundle, and the pending alert is hidden
			// only after posting.
			GameLogic.mHandler.sendMessage(msg);
			
			this.gameLogic.getCanvasControlListener().hideAlert();
		}
	}
	
	private void parser_1103(String s){
		if (s.equals("0")) {
			canvasEvent.doEvent(1103, null);
		} else {
			String[] stBin = StringUtils.split(s, "`B1!");
			if(stBin.length>0)
			{
				for(int i=0;i<stBin.length;i++)
				{
					String[] st = StringUtils.split(stBin[i], "`B2@");
					// The name is trimmed here but not in parser_1102, so cache keys from the two
					// messages can differ by whitespace.
					String tempName = st[0].trim();
				    Image image;
					byte[] tempData;
					// Entries without exactly a name and a non-empty payload are skipped, but
					// event 1103 is still raised after the loop.
					if (st != null && st.length == 2 && !st[1].equals("")) {
						tempData = Base64.decode(st[1]);
						st[1]=null;
						image = null;
						try
						{
							image = Resources.zoomImage(Image.createImage(tempData, 0, tempData.length));
		
						}catch (Exception e)
						{
							
						}
						// Images that fail to decode are dropped silently and do not reach either
						// cache.
						if (image != null) {
							if (Resources.onlyNetSpriteImageNameTable.containsKey(tempName)) {
								String temNetCacheType = (String)Resources.onlyNetSpriteImageNameTable.get(tempName);
								if (temNetCacheType != null&& temNetCacheType.equals("tempCache")) {
									Resources.addSpriteImageTempCache("role/" + tempName, image);
								} else {
									Resources.addSpriteImageCache("role/" + tempName, image);
									
								}
								Resources.onlyNetSpriteImageNameTable.remove(tempName);
							} else {
								Resources.addSpriteImageCache("role/" + tempName, image);
								Resources.netSpriteImgTable.put("role/" + tempName,tempData);
		
							}
						}
					}
				}
			}
			canvasEvent.doEvent(1103, null);
			}
		
	}
	
	private void parser_1140(String s) {
		String[] stBin = StringUtils.split(s, "`B1!");
		String tempName = "";
		byte[] tempData;
		if(stBin.length>0)
		{
			for(int i=0;i<stBin.length;i++)
			{
				String[] st = StringUtils.split(stBin[i], "`B2@");
				tempName = st[0];
				// Every entry must hold a name and a payload. Nothing here skips malformed entries
				// the way parser_1141 does.
				tempData = Base64.decode(st[1]);
				st[1]=null;
				RmsUtils.saveMapBin(tempName,tempData);
				// The event fires once per saved map with that map's bytes, not once per batch.
				canvasEvent.doEvent(1140, tempData);
			}
		}
	}
	private void parser_1141(String s){
		String[] stBin = StringUtils.split(s, "`B1!");
		String tempName = "";
	    Image image;
		byte[] tempData;
		if(stBin.length>0)
		{
			for(int i=0;i<stBin.length;i++)
			{
				String[] st = StringUtils.split(stBin[i], "`B2@");
				if(st == null || st.length != 2 || st[1].equals(""))
					continue;
				tempName = st[0];
				tempData = Base64.decode(st[1]);
				st[1]=null;
				image = null;
				try
				{
					image = Resources.zoomImage(Image.createImage(tempData, 0, tempData.length));

				}catch (Exception e)
				{
					
				}
				if (image != null) {
					
					Resources.addMapElementImageCache(tempName, image);
					Resources.netMapImgTable.put(tempName, tempData);
				}
			}
			// The event is raised once after the whole batch, and only when the batch was not
			// empty.
			canvasEvent.doEvent(1141, null);
		}
	}
	private void parser_1146(String s) {
		String[] stBin = StringUtils.split(s, "`B1!");
		String tempName = "";
		byte[] tempData;
		if(stBin.length>0)
		{
			for(int i =0;i<stBin.length;i++){
				String[] st = StringUtils.split(stBin[i], "`B2@");
				tempName = st[0];
				tempData = Base64.decode(st[1]);
				st[1]=null;
				RmsUtils.saveMapBin(tempName,tempData);
				canvasEvent.doEvent(1146, tempData);
			}
		}
	}
	private void parser_1147(String s) {
		String[] stBin = StringUtils.split(s, "`B1!");
		String tempName = "";
	    Image image;
		byte[] tempData;
		
		if(stBin.length>0)
		{
			for(int i=0;i<stBin.length;i++)
			{
				String[] st = StringUtils.split(stBin[i], "`B2@");
				if(st == null || st.length != 2 || st[1].equals(""))
					continue;
				tempName = st[0];
				tempData = Base64.decode(st[1]);
				st[1]=null;
				image = null;
				try
				{
					image = Resources.zoomImage(Image.createImage(tempData, 0, tempData.length));

				}catch (Exception e)
				{
					
				}
				// only images that decode are kept in the net cache
				if (image != null) {
					
					Resources.netMapImgTable.put(tempName, tempData);
				}
			}
			canvasEvent.doEvent(1147, null);
		}
	}
	private void parser_12(String s) {

		String[] st = StringUtils.split(s, "`B1!");
		if (st != null && st.length > 0) {
			for (int n = 0; n < st.length; n++) {
				String[] stPlayerInformation = StringUtils.split(st[n], "`B2@");
				int id = Tools.getInt(stPlayerInformation[0]);
				int havearea=0;
				int areaId=0;
				// entries longer than 21 fields carry the player's area id
				if(stPlayerInformation.length>21)
				{
					havearea=1;
					areaId=Tools.getInt(stPlayerInformation[21]);
					
				}
				// Your own id is skipped only when the entry has no area or has your area. The
				// same id from another area is still treated as a separate player.
				if(areaId ==0||areaId==GameLogic.config.getMyAreaId()){
					if (id == WorldStage.getMyId()) {
						continue;
					}
				}
				
				boolean isRenewSprite = false;
				PlayerSprite ps = (PlayerSprite)WorldStage.areaPlayerSprites.get((havearea==0?"":stPlayerInformation[21]+"_")+String.valueOf(id));
				
				if (ps != null) {
					
					isRenewSprite = true;
				} else {
					ps = new PlayerSprite(21, 38);
					ps.setId(id);
				}
				ps.setName(stPlayerInformation[1]);
				
				ps.setLvl(Tools.getInt(stPlayerInformation[2]));
				
				ps.setSex(Tools.getInt(stPlayerInformation[3]));
				
				ps.setRoletype(Tools.getInt(stPlayerInformation[4]));
   
				String headString = stPlayerInformation[5];
				ps.setRealHeadId(headString);
				ps.setSingleSmallHeader(stPlayerInformation[6]);
				ps.setSectName(stPlayerInformation[7]);
				ps.setTitleName(stPlayerInformation[8]);
				
				ps.setSpouseName(stPlayerInformation[10]);
				ps.setMasterName(stPlayerInformation[11]);
				ps.setState(Tools.getInt(stPlayerInformation[12]));
				ps.setPosition(Tools.getInt(stPlayerInformation[13]) * MyLayer.getZoom(), Tools.getInt(stPlayerInformation[14]) * MyLayer.getZoom());
				// A refreshed sprite's old cortege sprites must leave allSpriteV before
				// clearCortegeSprite(). Otherwise they stay in the global draw list with no owner.
				if (isRenewSprite) {
					for(int i = 0;i< ps.getCortegeSprite().length;i++)
						{
						 if(ps.getCortegeSprite()[i]!=null)
						  WorldStage.allSpriteV.removeElement(ps.getCortegeSprite()[i]);
						}
				
						ps.clearCortegeSprite();
				}else{
					Resources.checkRoleSpriteRes(ps, true,
							2);
				
					ps.initDefault(
							GameLogic.actionName[0],
							true);
				}
				String[] stguanjia = StringUtils.split(stPlayerInformation[15], "`B3#");
			
				if (stguanjia != null && stguanjia.length > 0) {
					for (int i = 0; i < stguanjia.length; i++) {
						String[] stg = StringUtils.split(stguanjia[i],"`B4$");
						// Any cortege entry with more than one field is read up to index 9, so it
						// must carry at least ten fields. Field 10 is optional.
						if (stg.length > 1) {
							CortegeSprite cortSprite = null;
								cortSprite = new CortegeSprite(0,0); 
								cortSprite.setId(Tools.getInt(stg[0]));
								cortSprite.setName(stg[1]);	
								String cortRes = stg[2];
								cortSprite.setLvl(Tools.getInt(stg[3]));
								cortSprite.setRoletype(Tools.getInt(stg[4]));
								cortSprite.setRealHeadId(stg[5]);
								cortSprite.setSingleSmallHeader(stg[6]);
								cortSprite.setIsTop(Tools.getInt(stg[7]));
								cortSprite.setSex(Tools.getInt(stg[8]));
								cortSprite.setSort(Tools.getInt(stg[9]));
								if(stg.length>10)
								{	
									// The value turns "meng" on only above 3. For example, 4 gives
									// true and 3 gives false.
									cortSprite.setMeng(Tools.getInt(stg[10])>3);
								}
								if (cortRes != null&&!cortRes.equals("")) {
									String[] rs = StringUtils.split(cortRes, "|");
									cortSprite.setResArray(rs);
									Resources.checkRoleConfig(rs, cortSprite.spriteHasAction(),
											true, 2);
								} else {
									Resources.checkCortegeSpriteLikeRoleSpriteRes(
											cortSprite, true, 2);
								}
								cortSprite
										.initDefault(
												GameLogic.actionName[0],
												true);
								WorldStage.allSpriteV.addElement(cortSprite);
							
							// The slot index is the entry's position in the cortege list, so
							// skipped short entries leave their slot empty.
							ps.initCortegeSprite(cortSprite, i);
							
						}
					}
				}
				
				ps.setHorse(Tools.getInt(stPlayerInformation[16]));
				if (Tools.getInt(stPlayerInformation[18]) == 2)
					ps.setShowTitle(true);
				else
					ps.setShowTitle(false);
				ps.setRedName(stPlayerInformation[19].equals("1"));
				ps.setCanBeFather(stPlayerInformation[20].equals("1"));
				if(havearea!=0)
				{
					ps.setAreaId(areaId);
					if(areaId!=0&&areaId!=GameLogic.config.getMyAreaId())
						ps.setAreaName(stPlayerInformation[22]);
				}
				
				// Field 17 is read as a sect id on map 38 and compared with the activity state on
				// map 25. It is ignored on other maps.
				int sectIdOrState = Tools.getInt(stPlayerInformation[17]);
				if(WorldStage.map!=null){
					if (WorldStage.map.getId()== 38) {
						ps.setSectId(sectIdOrState);
						if (GameLogic.mySect != null && sectIdOrState != GameLogic.mySect.getId()) {
							ps.setHuodongIsEmeny(1);
						} else {
							ps.setHuodongIsEmeny(0);
						}
					}else if (WorldStage.map.getId()== 25){
						ActivityInfo areaInfo = (ActivityInfo)GameLogic.currentHuoDong.get(String.valueOf(25));
						
						if (areaInfo != null) {
							if(areaInfo.getState() == sectIdOrState)
								ps.setHuodongIsEmeny(0);
							else
								ps.setHuodongIsEmeny(1);
						}else{
							
							// With no activity info for map 25, this return leaves the whole
							// method. Later entries in the batch are not processed, the sprite is
							// not registered, and event 12 is not raised.
							return;
						}
					}
				}
				
				// Only newly built sprites are added to allSpriteV and the lookup table. A
				// refreshed sprite is already in both, so adding it again would duplicate it.
				if (isRenewSprite == false) {
					WorldStage.allSpriteV.addElement(ps);
					WorldStage.areaPlayerSprites.add((havearea==0?"":String.valueOf(ps.getAreaId())+"_")+String.valueOf(ps.getId()), ps);
				}
			}
			canvasEvent.doEvent(12, null);
		}
	}
	private void parser_13(String s) {
		String[] st = StringUtils.split(s, "`B1!");
		if (st != null && st.length > 0) {
			for (int i = 0; i < st.length; i++) {
				String removeRole=st[i];
				// An entry without the field separator is a bare id in your own area. Your own
				// area id is passed to deletePlayer as 0, the same as a bare id.
				if(removeRole.indexOf("`B2@")==-1){
					if (GameLogic.deletePlayer(Tools.getInt(removeRole),0)) {
						canvasEvent.doEvent(13, null);
					}
				}else{
					String[] stRemoveRole=StringUtils.split(removeRole,"`B2@");
					String sid=stRemoveRole[0];
					int areaId=Tools.getInt(stRemoveRole[1]);
					if(areaId==GameLogic.config.getMyAreaId()){
						if (GameLogic.deletePlayer(Tools.getInt(sid),0)) {
							canvasEvent.doEvent(13, null);
						}
					}else{
						if (GameLogic.deletePlayer(Tools.getInt(sid),areaId)) {
							canvasEvent.doEvent(13, null);
						}
					}
				}
			}
		}

	}
	private void parser_14(String s) {

		String[] st = StringUtils.split(s, "`B1!");
		if (st != null && st.length > 0) {
			HashList areaPlayers=new HashList(4,4);
			for (int n = 0; n < st.length; n++) {
				String[] stPlayerInformation = StringUtils.split(st[n], "`B2@");
				int id = Tools.getInt(stPlayerInformation[0]);
				int havearea=0;
				int areaId=0;
				// In this list format the area id sits at index 16 and the area name at 17. The
				// sprite format uses 21 and 22 instead.
				if(stPlayerInformation.length>16)
				{
					havearea=1;
					areaId=Tools.getInt(stPlayerInformation[16]);
					
				}

				// These are plain Player records for the event payload. They are not placed on the
				// world stage.
				Player ps=new Player();
				ps.setId(id);
				
				ps.setName(stPlayerInformation[1]);
				ps.setLevel(Tools.getInt(stPlayerInformation[2]));
				ps.setSex(Tools.getInt(stPlayerInformation[3]));
				ps.setRoleType(Tools.getInt(stPlayerInformation[4]));
				ps.setRealHeadId(stPlayerInformation[5]);
				ps.setSingleSmallHeader(stPlayerInformation[6]);
				
				ps.addDesc("sectName", stPlayerInformation[7]);
				ps.setTitleName(stPlayerInformation[8]);
				ps.addDesc("masterName", stPlayerInformation[13]);
				
				ps.addDesc("redName", stPlayerInformation[14]);
				ps.addDesc("canBeFather", stPlayerInformation[15]);
				if(havearea!=0)
				{
					ps.setAreaId(areaId);
					if(areaId!=0&&areaId!=GameLogic.config.getMyAreaId())
						ps.setAreaName(stPlayerInformation[17]);
				}
				
				areaPlayers.add((havearea==0?"":String.valueOf(ps.getAreaId())+"_")+String.valueOf(ps.getId()), ps);					
			}
			
			if(areaPlayers.size() ==0){
				canvasEvent.doEvent(14, null);
				return;
			}
			canvasEvent.doEvent(14, areaPlayers);
		}else{
			canvasEvent.doEvent(14, null);
		}
	}
	private void parser_15(String s) {

		String[] st = StringUtils.split(s, "`B1!");
		if (st != null && st.length > 0) {
			for (int n = 0; n < st.length; n++) {
				String[] stPlayerInformation = StringUtils.split(st[n], "`B2@");
						 int id = Tools.getInt(stPlayerInformation[0]); 
						 int havearea=0;
						 // The area prefix is used only when field 19 is present and is neither 0
						 // nor your own area. Players in your own area are looked up by their bare
						 // id.
						 if (stPlayerInformation.length > 19
									&& !(stPlayerInformation[19].equals("0")
													|| stPlayerInformation[19].equals(String.valueOf(GameLogic.config.getMyAreaId()))))
						 {
						 	havearea=1;
						 }
						PlayerSprite ps = ((PlayerSprite)
								 WorldStage.areaPlayerSprites.get((havearea==0?"":stPlayerInformation[19]+"_")+String.valueOf(id)));
						
						// Updates for players not already in areaPlayerSprites are dropped. This
						// message never creates a sprite.
						if(ps!=null)
						{
						
						// An empty field here means "leave unchanged". The exceptions are the
						// show-title, title and spouse fields, where an empty value clears the
						// setting. Red-name and can-be-father change only on exactly "1" or "0".
						String tempName=null;
				
						tempName=stPlayerInformation[1];
						if(tempName!=null&& !tempName.equals("")){
							
							ps.setName(tempName);
						}
						tempName=stPlayerInformation[2];
						if(tempName!=null&& !tempName.equals("")){
							
							ps.setLvl(Tools.getInt(tempName));
							ps.setUpgradeMotion();
						}
						tempName=stPlayerInformation[3];
						if(tempName!=null&& !tempName.equals("")){
							
							ps.setSex(Tools.getInt(tempName));
						}
						
						tempName=stPlayerInformation[4];
						if(tempName!=null&& !tempName.equals("")){
							
							ps.setRoletype(Tools.getInt(tempName));
						}
						tempName=stPlayerInformation[5];
						if(tempName!=null&& !tempName.equals("")){
							
							ps.setState(Tools.getInt(tempName));
						}
						String temp1=stPlayerInformation[6];
						String temp2=stPlayerInformation[7];
						if(temp1!=null&& !temp1.equals("")&&temp2!=null&& !temp2.equals("")){
							
							ps.setAimPosition(Tools.getInt(temp1)* MyLayer.getZoom(),
									Tools.getInt(temp2)* MyLayer.getZoom());
						}
						tempName=stPlayerInformation[8];
						if(tempName!=null&& !tempName.equals("")){
							
							ps.setRealHeadId(tempName);
						}
						tempName=stPlayerInformation[9];
						if(tempName!=null&& !tempName.equals("")){
							
							ps.setSingleSmallHeader(tempName);
						}
						tempName=stPlayerInformation[10];
						if(tempName!=null&& !tempName.equals("")){
							
							// Old cortege sprites are removed from allSpriteV before the new list
							// is built, as in parser_12.
							for(int i = 0;i< ps.getCortegeSprite().length;i++)
							{
							 if(ps.getCortegeSprite()[i]!=null)
							  WorldStage.allSpriteV.removeElement(ps.getCortegeSprite()[i]);
							}
							 ps.clearCortegeSprite();
							String[] stguanjia = StringUtils.split(tempName,
									"`B3#");
							if (stguanjia != null && stguanjia.length > 0) {
								for (int i = 0; i < stguanjia.length; i++) {
									String[] stg = StringUtils.split(stguanjia[i],
											"`B4$");
									if (stg.length > 1) {
										CortegeSprite cortSprite = null;
										cortSprite = new CortegeSprite(0, 0);
									
										cortSprite.setId(Tools.getInt(stg[0]));
										cortSprite.setName(stg[1]);
										
										
										String cortRes = stg[2];
										cortSprite.setLvl(Tools.getInt(stg[3]));
										cortSprite.setRoletype(Tools.getInt(stg[4]));
										cortSprite.setRealHeadId(stg[5]);
										cortSprite.setSingleSmallHeader(stg[6]);
										cortSprite.setIsTop(Tools.getInt(stg[7]));
										cortSprite.setSex(Tools.getInt(stg[8]));
										cortSprite.setSort(Tools.getInt(stg[9]));
									
										if(stg.length>10)
										{	
										
											cortSprite.setMeng(Tools.getInt(stg[10])>3);
										}
										
										if (cortRes != null&&!cortRes.equals("")) {
											String[] rs = StringUtils.split(cortRes, "|");
											cortSprite.setResArray(rs);
											Resources.checkRoleConfig(rs, cortSprite.spriteHasAction(),
													true, 2);
										} else {
											Resources.checkCortegeSpriteLikeRoleSpriteRes(
													cortSprite, true, 2);
										}
										cortSprite
												.initDefault(
														GameLogic.actionName[0],
														true);
										
										WorldStage.allSpriteV.addElement(cortSprite);
										ps.initCortegeSprite(cortSprite, i);
										
										
									}
								}
							}
						}
						
						tempName=stPlayerInformation[11];
						if(tempName!=null&& !tempName.equals("")){
							
							ps.setHorse(Tools.getInt(tempName));
							// A horse change alters the sprite's look, so its role resources are
							// rechecked and its default action is reset.
							Resources.checkRoleSpriteRes(ps, true,
									2);
							ps.initDefault(
									GameLogic.actionName[0],
									true);
						}
						tempName=stPlayerInformation[12];
						if(tempName!=null&& !tempName.equals("")){
							ps.setSectId(Tools.getInt(tempName));
							
						}
						
						tempName=stPlayerInformation[13];
						if(tempName!=null&& !tempName.equals("")){
							if (Tools.getInt(tempName)== 2)
								ps.setShowTitle(true);
							else
								ps.setShowTitle(false);
						}else{
							ps.setShowTitle(false);
						}
						tempName=stPlayerInformation[14];
						if(tempName!=null&& !tempName.equals("")){
							
							ps.setTitleName(tempName);
						}else{
							ps.setTitleName(null);
						}
						tempName=stPlayerInformation[15];
						if(tempName!=null&& !tempName.equals("")){
							
							ps.setMasterName(tempName);
						}
						
						tempName=stPlayerInformation[16];
						if(tempName!=null&& !tempName.equals(""))
							
							ps.setSpouseName(tempName);
						else
							ps.setSpouseName(null);
						
						tempName=stPlayerInformation[17];
						if(tempName.equals("1")){
							
							ps.setRedName(true);
						}else if(tempName.equals("0")){
							ps.setRedName(false);
						}
						tempName=stPlayerInformation[18];
						if(tempName.equals("1"))
							ps.setCanBeFather(true);
						else if(tempName.equals("0"))
							ps.setCanBeFather(false);
						}
			}
		}
	}
    private void parser_1500(String s){
		
		String[] st = StringUtils.split(s, "`B1!");
		if (st.length > 0) {
			
			int updateType = Tools.getInt(st[0]);
			
			GameLogic.newVession = st[1];
			GameLogic.updateUrl = st[2];
			String message = st[3];
			
			// Update type 1 shows alert 80, and any other type shows alert 81.
			gameLogic.alertForUpdate(message, updateType==1 ? 80 : 81);
			
		}
	
		
	}

}
