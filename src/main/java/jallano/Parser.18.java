package jallano;
import connect.ResponseListener;

import game.CanvasEvent;
import java.util.Vector;
import jallano.item.SellParagraphItem;
import jallano.obj.Arming;
import jallano.obj.ListUnit;
import jallano.obj.Market;
import jallano.obj.Medicine;
import jallano.obj.ObjectSG;
import jallano.obj.Skill;
import jallano.obj.Stone;
import jallano.sprite.CortegeSprite;
import jallano.sprite.Player;
import jallano.stage.BaseStage;
import jallano.stage.WorldStage;
import util.Resources;
import util.StringUtils;
import util.Tools;

/**
 * Handles server replies by splitting each text payload on fixed separators into game objects. The
 * result is passed to the CanvasEvent under the same code as the reply.
 */
public class Parser implements ResponseListener {
    private CanvasEvent canvasEvent;

   /**
    * Field 0 selects the layout: 1 for medicines and goods, 2 for arming, 3 or 10 for a hero, and
    * 5 for a stone. Any other value fires no event.
    */
   private void parser_811(String info){//get object~info
        String[] objInfo = StringUtils.split(info,"`B1!");
        Object realObj = null;
        switch(Tools.getInt(objInfo[0])){
            case 1:
                // The kind of item comes from field 5, not field 0. Field 0 only selects the outer
                // family of layouts.
                switch(Tools.getInt(objInfo[5])){    //get object type from objInfo[5]
                    case 1:
                    case 2:
                    case 3:
                        realObj = new Medicine(Tools.getInt(objInfo[5]));
                        ((Medicine)realObj).setId(Tools.getInt(objInfo[1]));
                        ((Medicine)realObj).setName(objInfo[3]);
                        ((Medicine)realObj).setLevel(Tools.getInt(objInfo[4]));
                        ((Medicine)realObj).setUsedType(Tools.getInt(objInfo[6]));
                        ((Medicine)realObj).setPresent(Tools.getInt(objInfo[7]));
                        ((Medicine)realObj).setAdd_hp(Tools.getInt(objInfo[8]));
                        ((Medicine)realObj).setAdd_mp(Tools.getInt(objInfo[9]));
                        ((Medicine)realObj).setAdd_hp_rate(Tools.getInt(objInfo[10]));
                        ((Medicine)realObj).setAdd_mp_rate(Tools.getInt(objInfo[11]));
                        ((Medicine)realObj).setWeight(Tools.getInt(objInfo[12])); //重量
                        ((Medicine)realObj).setDesc(objInfo[13]);
                        ((Medicine)realObj).setPic(objInfo[14]);
                        ((Medicine)realObj).setHasDetail(true);
                        break;
                    // Types 4, 7 and 8 skip fields 8 to 11, which only medicines read. Weight,
                    // description and picture still sit at 12 to 14.
                    case 4:
                    case 7:
                    case 8:
                        realObj = new ObjectSG(Tools.getInt(objInfo[5]));
                        ((ObjectSG)realObj).setId(Tools.getInt(objInfo[1]));
                        ((ObjectSG)realObj).setName(objInfo[3]);
                        ((ObjectSG)realObj).setLevel(Tools.getInt(objInfo[4]));
                        ((ObjectSG)realObj).setUsedType(Tools.getInt(objInfo[6]));
                        ((ObjectSG)realObj).setPresent(Tools.getInt(objInfo[7]));
                        ((ObjectSG)realObj).setWeight(Tools.getInt(objInfo[12])); //重量
                        ((ObjectSG)realObj).setDesc(objInfo[13]);
                        ((ObjectSG)realObj).setPic(objInfo[14]);
                        ((ObjectSG)realObj).setHasDetail(true);
                        break;
                    case 5:
                        realObj = new ObjectSG(Tools.getInt(objInfo[5]));
                        ((ObjectSG)realObj).setId(Tools.getInt(objInfo[1]));
                        ((ObjectSG)realObj).setName(objInfo[3]);
                        ((ObjectSG)realObj).setLevel(Tools.getInt(objInfo[4]));
                        ((ObjectSG)realObj).setUsedType(Tools.getInt(objInfo[6]));
                        ((ObjectSG)realObj).setPresent(Tools.getInt(objInfo[7]));
                        ((ObjectSG)realObj).setWeight(Tools.getInt(objInfo[12])); //重量
                        ((ObjectSG)realObj).setDesc(objInfo[13]);
                        ((ObjectSG)realObj).setPic(objInfo[14]);
                        ((ObjectSG)realObj).setHs_price(Tools.getInt(objInfo[15]));
                        // Field 16 is optional for type 5. When it is absent, the build price is
                        // left unset.
                        if(objInfo.length > 16){
                            ((ObjectSG)realObj).setBuildPrice(Tools.getInt(objInfo[16]));
                        }
                        ((ObjectSG)realObj).setHasDetail(true);
                        break;
                    default:
                        // An unlisted item type returns without firing event 811, so the listener
                        // gets nothing for it.
                        return;
                }
                canvasEvent.doEvent(811, realObj);
                break;
            case 2:
                realObj = new Arming();
                ((Arming)realObj).setId(Tools.getInt(objInfo[1]));
                ((Arming)realObj).setName(objInfo[2]);
                ((Arming)realObj).setClass_id(Tools.getInt(objInfo[3]));
                ((Arming)realObj).setTypeId(Tools.getInt(objInfo[4]));
                ((Arming)realObj).setBase_id(Tools.getInt(objInfo[5]));
                ((Arming)realObj).setPic(objInfo[6]);
                ((Arming)realObj).setDesc(objInfo[7]);
                ((Arming)realObj).setLevel(Tools.getInt(objInfo[8]));
                ((Arming)realObj).setWeight(Tools.getInt(objInfo[9]));
                ((Arming)realObj).setN_qx(Tools.getInt(objInfo[10]));
                ((Arming)realObj).setN_jl(Tools.getInt(objInfo[11]));
                ((Arming)realObj).setN_ll(Tools.getInt(objInfo[12]));
                ((Arming)realObj).setN_mj(Tools.getInt(objInfo[13]));
                ((Arming)realObj).setN_level(Tools.getInt(objInfo[14]));
                ((Arming)realObj).setK_wl(Tools.getInt(objInfo[15]));
                ((Arming)realObj).setK_xj(Tools.getInt(objInfo[16]));
                ((Arming)realObj).setK_suo(Tools.getInt(objInfo[17]));
                ((Arming)realObj).setK_luan(Tools.getInt(objInfo[18]));
                ((Arming)realObj).setK_wei(Tools.getInt(objInfo[19]));
                ((Arming)realObj).setK_sha(Tools.getInt(objInfo[20]));
                ((Arming)realObj).setK_yao(Tools.getInt(objInfo[21]));
                ((Arming)realObj).setK_du(Tools.getInt(objInfo[22]));
                ((Arming)realObj).setK_ll(Tools.getInt(objInfo[23]));
                ((Arming)realObj).setAp(Tools.getInt(objInfo[24]));
                ((Arming)realObj).setDf(Tools.getInt(objInfo[25]));
                ((Arming)realObj).setHp(Tools.getInt(objInfo[26]));
                ((Arming)realObj).setMp(Tools.getInt(objInfo[27]));
                ((Arming)realObj).setSp(Tools.getInt(objInfo[28]));
                ((Arming)realObj).setA_qx(Tools.getInt(objInfo[29]));
                ((Arming)realObj).setA_jl(Tools.getInt(objInfo[30]));
                ((Arming)realObj).setA_ll(Tools.getInt(objInfo[31]));
                ((Arming)realObj).setA_mj(Tools.getInt(objInfo[32]));
                ((Arming)realObj).setR_mz(Tools.getInt(objInfo[33]));
                ((Arming)realObj).setR_bj(Tools.getInt(objInfo[34]));
                ((Arming)realObj).setR_fj(Tools.getInt(objInfo[35]));
                ((Arming)realObj).setR_zm(Tools.getInt(objInfo[36]));
                ((Arming)realObj).setR_mf(Tools.getInt(objInfo[37]));
                ((Arming)realObj).setR_fz(Tools.getInt(objInfo[38]));
                ((Arming)realObj).setR_hb(Tools.getInt(objInfo[39]));
                ((Arming)realObj).setR_lj(Tools.getInt(objInfo[40]));
                ((Arming)realObj).setLj_count(Tools.getInt(objInfo[41]));
                ((Arming)realObj).setIs_lock(Tools.getInt(objInfo[42]));
                //arming Inlay stone.
                String[] stoneInfo = StringUtils.split(objInfo[44],"`B2@");
                // A stone list that splits to nothing leaves the arming with no inlay array and no
                // inlay count set.
                if(stoneInfo != null && stoneInfo.length > 0){
                    Stone[] stone = new Stone[3];   //最多可镶嵌3个
                    for(int i = 0; i < stoneInfo.length; i += 6){
                        // Each inlaid stone takes six fields, and the sixth is a 1-based slot
                        // number, so slot 1 lands in stone[0] and slot 3 in stone[2]. Stones can
                        // come in any order and unsent slots stay null.
                        int index = Tools.getInt(stoneInfo[i + 5]) - 1;
                        stone[index] = new Stone();
                        stone[index].setId(Tools.getInt(stoneInfo[i]));
                        stone[index].setName(stoneInfo[i + 1]);
                        stone[index].setDesc(stoneInfo[i + 2]);
                        stone[index].setPic(stoneInfo[i + 3]);
                        stone[index].setLevel(Tools.getInt(stoneInfo[i + 4]));
                    }
                    ((Arming)realObj).setXqStone(stone);
                    ((Arming)realObj).setXqk(stoneInfo.length / 6);
                }
                ((Arming)realObj).setRoleType(Tools.getInt(objInfo[45]));
                ((Arming)realObj).setBuildObjectId(Tools.getInt(objInfo[46]));
                ((Arming)realObj).setHasDetail(true);
                canvasEvent.doEvent(811, realObj);
                break;
            // Records of kind 3 and kind 10 share one layout and both become a CortegeSprite.
            case 3: //hero info
            case 10:
                realObj = new CortegeSprite(0, 0);
                ((CortegeSprite)realObj).setFightState(Tools.getInt(objInfo[1]));
                ((CortegeSprite)realObj).setId(Tools.getInt(objInfo[2]));
                ((CortegeSprite)realObj).setRoletype(Tools.getInt(objInfo[3]));
                ((CortegeSprite)realObj).setName(objInfo[4]);
                ((CortegeSprite)realObj).setExp(Tools.getInt(objInfo[6]));
                ((CortegeSprite)realObj).setLvl(Tools.getInt(objInfo[7]));
                ((CortegeSprite)realObj).setHp(Tools.getInt(objInfo[8]));
                ((CortegeSprite)realObj).setHp_max(Tools.getInt(objInfo[9]));
                ((CortegeSprite)realObj).setMp(Tools.getInt(objInfo[10]));
                ((CortegeSprite)realObj).setMp_max(Tools.getInt(objInfo[11]));
                ((CortegeSprite)realObj).setAp(Tools.getInt(objInfo[12]));
                ((CortegeSprite)realObj).setSp(Tools.getInt(objInfo[13]));
                ((CortegeSprite)realObj).setDf(Tools.getInt(objInfo[14]));
                ((CortegeSprite)realObj).setHp_p(Tools.getInt(objInfo[15]));
                ((CortegeSprite)realObj).setMp_p(Tools.getInt(objInfo[16]));
                ((CortegeSprite)realObj).setAp_p(Tools.getInt(objInfo[17]));
                ((CortegeSprite)realObj).setSp_p(Tools.getInt(objInfo[18]));
                ((CortegeSprite)realObj).setAttpoint(Tools.getInt(objInfo[19]));
                ((CortegeSprite)realObj).setIntr(objInfo[20]);
                ((CortegeSprite)realObj).setR_mz(Tools.getInt(objInfo[21]));
                ((CortegeSprite)realObj).setR_bj(Tools.getInt(objInfo[22]));
                ((CortegeSprite)realObj).setR_fj(Tools.getInt(objInfo[23]));
                ((CortegeSprite)realObj).setR_zm(Tools.getInt(objInfo[24]));
                ((CortegeSprite)realObj).setR_mf(Tools.getInt(objInfo[25]));
                ((CortegeSprite)realObj).setR_fz(Tools.getInt(objInfo[26]));
                ((CortegeSprite)realObj).setR_hb(Tools.getInt(objInfo[27]));
                ((CortegeSprite)realObj).setR_lj(Tools.getInt(objInfo[28]));
                ((CortegeSprite)realObj).setLj_count(Tools.getInt(objInfo[29]));
                ((CortegeSprite)realObj).setK_wl(Tools.getInt(objInfo[30]));
                ((CortegeSprite)realObj).setK_xj(Tools.getInt(objInfo[31]));
                ((CortegeSprite)realObj).setK_suo(Tools.getInt(objInfo[32]));
                ((CortegeSprite)realObj).setK_luan(Tools.getInt(objInfo[33]));
                ((CortegeSprite)realObj).setK_wei(Tools.getInt(objInfo[34]));
                ((CortegeSprite)realObj).setK_sha(Tools.getInt(objInfo[35]));
                ((CortegeSprite)realObj).setK_yao(Tools.getInt(objInfo[36]));
                ((CortegeSprite)realObj).setK_du(Tools.getInt(objInfo[37]));
                ((CortegeSprite)realObj).setK_ll(Tools.getInt(objInfo[38]));
                ((CortegeSprite)realObj).setSort(Tools.getInt(objInfo[39]));
                ((CortegeSprite)realObj).setMqd(Tools.getInt(objInfo[40]));
                ((CortegeSprite)realObj).setZcd(Tools.getInt(objInfo[41]));
                // A non-empty field 5 is a "|"-separated resource list checked as role config.
                // When it is empty, the resources are checked as for a role sprite built from this
                // sprite.
                if(objInfo[5] != null && !objInfo[5].equals("")){
                    String[] temps = StringUtils.split(objInfo[5], "|");
                    ((CortegeSprite)realObj).setResArray(temps);
                    Resources.checkRoleConfig(temps, ((CortegeSprite)realObj).spriteHasAction(), false, 2);
                }else{
                    Resources.checkCortegeSpriteLikeRoleSpriteRes((CortegeSprite)realObj, false, 2);
                }
                // When no skill list is present, the sprite keeps whatever skill array it had by
                // default.
                String[] skillInfo = StringUtils.split(objInfo[42],"`B2@");
                if(skillInfo != null && skillInfo.length>0){
                    // Each skill takes seven fields, so the array length is the field count over
                    // 7. For example, 14 fields give 2 skills, read from indices 0 to 6 and 7 to
                    // 13.
                    Skill[] skill = new Skill[skillInfo.length / 7];
                    for(int i = 0; i < skillInfo.length; i = i + 7){
                        skill[i / 7] = new Skill();
                        skill[i / 7].setId(Tools.getInt(skillInfo[i]));
                        skill[i / 7].setName(skillInfo[i + 1]);
                        skill[i / 7].setEffectType(Tools.getInt(skillInfo[i + 2]));
                        skill[i / 7].setLevel(Tools.getInt(skillInfo[i + 3]));
                        skill[i / 7].setSld(Tools.getInt(skillInfo[i + 4]));
                        skill[i / 7].setEffect(skillInfo[i + 5]);
                        skill[i / 7].setUsed(Tools.getInt(skillInfo[i + 6]));
                    }
                    ((CortegeSprite)realObj).setSkill(skill);
                }
                ((CortegeSprite)realObj).setZhuan(Tools.getInt(objInfo[44]));
                ((CortegeSprite)realObj).setRealHeadId(objInfo[45]);
                ((CortegeSprite)realObj).setCzl(Float.parseFloat(objInfo[46]));
                ((CortegeSprite)realObj).setHp_ini(Tools.getInt(objInfo[47]));
                ((CortegeSprite)realObj).setMp_ini(Tools.getInt(objInfo[48]));
                ((CortegeSprite)realObj).setAp_ini(Tools.getInt(objInfo[49]));
                ((CortegeSprite)realObj).setSp_ini(Tools.getInt(objInfo[50]));
                ((CortegeSprite)realObj).setSex(Tools.getInt(objInfo[51]));
                ((CortegeSprite)realObj).setParentId(Tools.getInt(objInfo[52]));
                ((CortegeSprite)realObj).setSingleSmallHeader(objInfo[53]);
                ((CortegeSprite)realObj).setIsTop(Tools.getInt(objInfo[54]));
                // Fields 55 and 56 are optional. A shorter record leaves the arming count and the
                // flag at their defaults.
                if(objInfo.length > 55){
                    ((CortegeSprite)realObj).setArmingNum(Tools.getInt(objInfo[55]));
                }
                // Only values above 3 set the flag. For example, 3 gives false and 4 gives true.
                if(objInfo.length > 56){
                    ((CortegeSprite)realObj).setMeng(Tools.getInt(objInfo[56]) > 3? true : false);
                }
                ((CortegeSprite)realObj).setHasDetail(true);
                ((CortegeSprite)realObj).initDefault(GameLogic.actionName[0], true);
                canvasEvent.doEvent(811, realObj);
                break;
            case 5:
                realObj = new Stone();
                ((Stone)realObj).setId(Tools.getInt(objInfo[1]));
                ((Stone)realObj).setName(objInfo[3]);
                ((Stone)realObj).setLevel(Tools.getInt(objInfo[4]));
                ((Stone)realObj).setUsedType(Tools.getInt(objInfo[6]));
                ((Stone)realObj).setPresent(Tools.getInt(objInfo[7]));
                ((Stone)realObj).setWeight(Tools.getInt(objInfo[12])); //重量
                ((Stone)realObj).setDesc(objInfo[13]);
                ((Stone)realObj).setPic(objInfo[14]);
                ((Stone)realObj).setHs_price(Tools.getInt(objInfo[15]));
                ((Stone)realObj).setInsertPart(Tools.getInt(objInfo[16]));
                ((Stone)realObj).setHasDetail(true);
                canvasEvent.doEvent(811, realObj);
                break;
        }
    }

    private void parser_83(String info){
        String[] rr = StringUtils.split(info,"`B1!");
        if(rr != null && rr.length > 0){
            Vector vect = new Vector(rr.length);
            ListUnit lu = null;
            String[] tp = null;
            for(int j = 0; j < rr.length; j++){
                tp = StringUtils.split(rr[j],"`B2@");
                lu = new ListUnit();
                lu.setId(Tools.getInt(tp[0]));
                lu.setName(tp[1]);
                // The list text is the name followed by field 2 in yellow with the 票 suffix.
                lu.setListContent(tp[1]+"[c=ffff00]["+tp[2]+"票][/c]");
                vect.addElement(lu);
            }
            canvasEvent.doEvent(83, vect);
        }else{
            // An empty or unsplittable reply still fires event 83, with null, so the listener can
            // clear its list.
            canvasEvent.doEvent(83, null);
        }
    }

    private void parser_86(String info){
        String[] rr = StringUtils.split(info,"`B1!");
        if(rr != null && rr.length > 0){
            Vector vect = new Vector(rr.length,4);
            String[] tp = null;
            for(int i = 0; i < rr.length; i++){
                tp = StringUtils.split(rr[i],"`B2@");
                int tpId = Tools.getInt(tp[0]);
                Player player = new Player();
                player.setId(tpId);
                player.setName(tp[1]);
                player.setRoleType(Tools.getInt(tp[2]));
                player.setSex(Tools.getInt(tp[3]));
                player.setLevel(Tools.getInt(tp[4]));
                player.setRealHeadId(tp[5]);
                vect.addElement(player);
            }
            // On an empty reply no event is fired at all, unlike 83 and 870, which send null.
            canvasEvent.doEvent(86, vect);
        }
    }

    private void parser_860(String info){
        String[] rr = StringUtils.split(info, "`B1!");
        // StringUtils.split is not null-checked here, unlike parser_83, so its result is used
        // directly.
        if(rr.length > 0){
            // The arguments are passed in the order field 3, field 1, field 2. Field 0 is not
            // read.
            WorldStage.setTimeWork(Tools.getInt(rr[3]), Tools.getInt(rr[1]), rr[2]);
        }
    }

    private void parser_865(String info){
        // A null or empty reply fires no event.
        if(info != null && !info.equals("")){
            // The config is registered before event 865 fires, so a listener reacting to the event
            // already finds it.
            GameLogic.addFunSpriteConfig(String.valueOf(58), info);
            canvasEvent.doEvent(865, null);
        }
    }
    
    private void parser_870(String info){
        String[] rr = StringUtils.split(info,"`B1!");
        if(rr.length > 0){
            Vector vect = new Vector(rr.length,4);
            String[] tp = null;
            for(int i = 0; i < rr.length; i++){
                tp = StringUtils.split(rr[i],"`B2@");
                int tpId = Tools.getInt(tp[0]);
                Player player = new Player();
                player.setId(tpId);
                player.setName(tp[1]);
                player.setRoleType(Tools.getInt(tp[2]));
                player.setSex(Tools.getInt(tp[3]));
                player.setLevel(Tools.getInt(tp[4]));
                player.setRealHeadId(tp[5]);
                // The description is stored under key "870" and read back by the same key for the
                // display string built below.
                player.addDesc(String.valueOf(870), tp[6]);
                StringBuffer sb = new StringBuffer();
                sb.append("[c=00ff00]");
                sb.append(player.getDescByKey(String.valueOf(870)));
                sb.append("[/c]");
                sb.append(" ");
                sb.append("[i=3]"+player.getSmallHeader()+"[/i]");
                // Only the local player's own entry has its name wrapped in yellow, matched by id
                // against WorldStage.getMyId().
                if(player.getId() == WorldStage.getMyId()){
                    sb.append("[c=ffff00]");
                }
                sb.append(player.getName());
                if(player.getId() == WorldStage.getMyId()){
                    sb.append("[/c]");
                }
                player.setToStringResult(sb.toString());
                vect.addElement(player);
            }
            canvasEvent.doEvent(870, vect);
        }else{
            canvasEvent.doEvent(870, null);
        }
    }

    private void parser_871(String info){
        String[] splitData = StringUtils.split(info, "`B1!");
        if(splitData.length > 0){
            Market market = new Market();
            market.setUserId(Tools.getInt(splitData[0]));
            market.setMarketName(splitData[1]);
            market.setAllPrice(Tools.getInt(splitData[2]));
            // 871 carries a user id first, so its name, total price and paragraph list sit one
            // field later than in 875.
            String[] paraGraphString = StringUtils.split(splitData[3], "`B2@");
            if(paraGraphString != null && paraGraphString.length > 0){
                int len = paraGraphString.length;
                // The array always has five slots, matching the cells a market can hold.
                SellParagraphItem[] sellParagraph = new SellParagraphItem[5];
                for(int i = 0; i < len; i++){
//                    0格子，1类型，2物品id，3名称，4数量，5出售单价，6图片
                    String[] itemTempString = StringUtils.split(paraGraphString[i], "`B3#");
                    int cell = Tools.getInt(itemTempString[0]);
                    int type = Tools.getInt(itemTempString[1]);
                    int id = Tools.getInt(itemTempString[2]);
                    String itemPic = itemTempString[3];
                    int sum = Tools.getInt(itemTempString[4]);
                    int price = Tools.getInt(itemTempString[5]);
                    String pic = itemTempString[6];
                    if(type == 3){
                        // Type 3 entries name a role image, so the bare pic becomes a path. For
                        // example, "12" becomes "role/12.hf".
                        pic = "role/"+pic+".hf";
                    }
                    StringBuffer sb = new StringBuffer();
                    // The unit price line appears only when the market's total price is 0.
                    // Otherwise each entry shows just quantity and name.
                    if(market.getAllPrice() == 0){
                        sb.append(" [c=ccb204]出售单价：[/c]"+"[i=3]r/y.hf[/i]"+"[n=9]" + price + "[/n]");
                        sb.append(StringUtils.strret);
                    }
                    sb.append(" [c=ccb204]出售数量：[/c]"+"[c=ffff00]"+sum+"[/c]"+"个");
                    sb.append(StringUtils.strret);
                    sb.append(" [c=ccb204]名称：[/c]").append(itemPic);
                    StringBuffer sb2 = sb;
                    // The paragraph width is the stage width less 20 and 16. For example, a stage
                    // 240 wide gives 204.
                    SellParagraphItem buyParagraph = new SellParagraphItem(BaseStage.getWidth() - 20 - 16, sb2.toString() ,1, false);
                    buyParagraph.setId(id);
                    buyParagraph.setType(type);
                    buyParagraph.setPrice(price);
                    buyParagraph.setNum(sum);
                    buyParagraph.setPic(pic);
                    buyParagraph.setState(1);
                    // The cell field picks the slot in the five-slot array rather than the loop
                    // order. Slots that no record names stay null in the array given to the
                    // market.
                    sellParagraph[cell] = buyParagraph;
                }
                market.setSellPG(sellParagraph);
            }
            canvasEvent.doEvent(871, market);
        }else{
            canvasEvent.doEvent(871, null);
        }
    }

    private void parser_875(String info){
        String[] splitData = StringUtils.split(info, "`B1!");
        if(splitData.length > 0){
            Market market = new Market();
            market.setMarketName(splitData[0]);
            market.setAllPrice(Tools.getInt(splitData[1]));
            String[] paraGraphString = StringUtils.split(splitData[2], "`B2@");

            if(paraGraphString != null && paraGraphString.length>0){

                int len = paraGraphString.length;
                SellParagraphItem[] sellParagraph = new SellParagraphItem[5];
                for(int i = 0; i < len; i++){
//                    0格子，1类型，2物品id，3名称，4数量，5出售单价，6图片
                    String[] itemTempString = StringUtils.split(paraGraphString[i], "`B3#");
                    int cell = Tools.getInt(itemTempString[0]);
                    int type = Tools.getInt(itemTempString[1]);
                    int id = Tools.getInt(itemTempString[2]);
                    String itemPic = itemTempString[3];
                    int sum = Tools.getInt(itemTempString[4]);
                    int price = Tools.getInt(itemTempString[5]);
                    String pic = itemTempString[6];
                    if(type == 3){
                        pic = "role/"+pic+".hf";
                    }
                    StringBuffer sb = new StringBuffer();
                    if(market.getAllPrice() == 0){
                        sb.append(" [c=ccb204]出售单价：[/c]"+"[i=3]r/y.hf[/i]"+"[n=9]" + price + "[/n]");
                        sb.append(StringUtils.strret);
                    }
                    // Unlike 871, the quantity line here carries no unit after the number.
                    sb.append(" [c=ccb204]出售数量：[/c]"+"[c=ffff00]"+sum+"[/c]");
                    sb.append(StringUtils.strret);
                    sb.append(" [c=ccb204]名称：[/c]").append(itemPic);
                    StringBuffer sb2 = sb;
                    SellParagraphItem buyParagraph = new SellParagraphItem(BaseStage.getWidth() - 20 - 16, sb2.toString() ,1, false);
                    buyParagraph.setId(id);
                    buyParagraph.setType(type);
                    buyParagraph.setPrice(price);
                    buyParagraph.setNum(sum);
                    buyParagraph.setPic(pic);
                    buyParagraph.setState(1);
                    sellParagraph[cell] = buyParagraph;
                }
                market.setSellPG(sellParagraph);
            }
            canvasEvent.doEvent(875, market);
        }else{
            canvasEvent.doEvent(875, null);
        }
    }

    private void parser_88(String info){
        String[] rr = StringUtils.split(info,"`B1!");
        if(rr != null && rr.length>0){
            Vector vect = new Vector(4,4);
            String[] tp = null;
            for(int i = 0; i < rr.length; i++){
                tp = StringUtils.split(rr[i],"`B2@");
                int tpId = Tools.getInt(tp[0]);
                Player player = new Player();
                player.setId(tpId);
                player.setName(tp[1]);
                player.setLevel(Tools.getInt(tp[2]));
                player.setRealHeadId(tp[3]);
                player.setRoleType(Tools.getInt(tp[4]));
                player.setSex(Tools.getInt(tp[5]));
                // This layout differs from parser_86: level comes before head id, and field 6 is
                // the small header.
                player.setSingleSmallHeader(tp[6]);
                player.setOnline(Tools.getInt(tp[7]));
                // These entries show online state, which is taken from field 7.
                player.setShowOnlineType(true);
                vect.addElement(player);
            }
            // The listener receives null rather than an empty Vector whenever no players were
            // parsed.
            if(vect.size() == 0){
                canvasEvent.doEvent(88, null);
            } else{
                canvasEvent.doEvent(88, vect);
            }
        } else {
            canvasEvent.doEvent(88, null);
        }
    }

    private void parser_880(String info){
        // The payload is forwarded unparsed.
        canvasEvent.doEvent(880, info);
    }

    private void parser_882(String info){
        String[] rr = StringUtils.split(info,"`B1!");
        if(rr != null && rr.length>0){
            Vector vect = new Vector(rr.length,4);
            String[] tp = null;
            for(int i = 0; i < rr.length; i++){
                tp = StringUtils.split(rr[i],"`B2@");
                int tpId = Tools.getInt(tp[0]);
                Player player = new Player();
                player.setId(tpId);
                player.setName(tp[1]);
                player.setRoleType(Tools.getInt(tp[2]));
                player.setSex(Tools.getInt(tp[3]));
                player.setLevel(Tools.getInt(tp[4]));
                // The description is stored under key "882" for the listener to read back.
                player.addDesc(String.valueOf(882), tp[5]);
                vect.addElement(player);
            }
            // As in parser_86, an empty reply fires no event.
            canvasEvent.doEvent(882, vect);
        }
    }

}
