/*
 * Holds the intent keys for picture data and a registry of offering types. Each type is a
 * `GongPinItem` with a numeric id, a display name and a string key. The lookups scan `ITEMS` to
 * turn an id into a name or key and a key back into an id. The nested `TangKaType` codes map to
 * and from "tang_ka_NN" keys with their own switch and if-chain, and a thumbnail key is the plain
 * key plus "_thumbnail".
 */
package cc.qualevex.library.utils;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class PicConstants {

    public static final String KEY_PIC_TYPE = "pic_type";
    public static final String KEY_PIC_PATH = "pic_path";
    public static final String KEY_PIC_THUMBNAIL_PATH = "pic_thumbnail_path";
    public static final class GongPinType {
        public static final int TYPE_JING_SHU = 2;
        public static final int TYPE_JIN_GANG_JUE = 3;
        public static final int TYPE_DA_RI_RU_LAI = 4;
        public static final int TYPE_SHE_LI_TA = 5;
        public static final int TYPE_ZHUAN_JIN_LUN = 6;
        public static final int TYPE_LUN_WANG_QI_BAO = 7;
        /**
         * The two halves of one type use 81 and 82, not 8, so both fit in the id space.
         */
        public static final int TYPE_BA_JI_XIANG_01 = 81;
        public static final int TYPE_BA_JI_XIANG_02 = 82;
        public static final int TYPE_MAN_ZA = 9;
        public static final int TYPE_RU_YI_BAO = 10;
        public static final int TYPE_GONG_FENG_MIN = 11;
        public static final int TYPE_SHI_ZI = 13;
        public static final int TYPE_HUA_PING = 14;
        public static final int TYPE_FO_DENG = 15;
        public static final int TYPE_SHUI_BEI = 16;
        public static final int TYPE_XIANG_LU = 17;
        public static final int TYPE_JING_YOU = 18;
        public static final int TYPE_SHUI_GUO = 19;
        /**
         * Private, but still added to `ITEMS`, so the lookups and `getItems` still expose it.
         */
        private static final int TYPE_JIN_GANG_LING = 20;

        public static final String KEY_GONG_PIN_TYPE = "gong_pin_type";

        /**
         * A public, mutable static list filled once in the static block. Anything added later also
         * takes part in the lookups.
         */
        public static final List<GongPinItem> ITEMS = new ArrayList<GongPinItem>();

        static {
            ITEMS.add(new GongPinItem(TYPE_JING_SHU, "经书", "jing_shu"));
            ITEMS.add(new GongPinItem(TYPE_JIN_GANG_JUE, "金刚橛", "jin_gang_jue"));
            ITEMS.add(new GongPinItem(TYPE_DA_RI_RU_LAI, "佛像", "da_ri_ru_lai"));
            ITEMS.add(new GongPinItem(TYPE_SHE_LI_TA, "舍利塔", "she_li_ta"));
            ITEMS.add(new GongPinItem(TYPE_ZHUAN_JIN_LUN, "转经轮", "zhuan_jin_lun"));
            ITEMS.add(new GongPinItem(TYPE_LUN_WANG_QI_BAO, "轮王七宝", "lun_wang_qi_bao"));
            ITEMS.add(new GongPinItem(TYPE_BA_JI_XIANG_01, "八吉祥(左)", "ba_ji_xiang_01"));
            ITEMS.add(new GongPinItem(TYPE_BA_JI_XIANG_02, "八吉祥(右)", "ba_ji_xiang_02"));
            ITEMS.add(new GongPinItem(TYPE_MAN_ZA, "曼扎", "man_za"));
            ITEMS.add(new GongPinItem(TYPE_RU_YI_BAO, "如意宝", "ru_yi_bao"));
            ITEMS.add(new GongPinItem(TYPE_GONG_FENG_MIN, "护法杯", "gong_feng_min"));
            ITEMS.add(new GongPinItem(TYPE_SHI_ZI, "食子", "shi_zi"));
            ITEMS.add(new GongPinItem(TYPE_HUA_PING, "花和花瓶", "hua_ping"));
            ITEMS.add(new GongPinItem(TYPE_FO_DENG, "佛灯", "fo_deng"));
            ITEMS.add(new GongPinItem(TYPE_SHUI_BEI, "水杯", "shui_bei"));
            ITEMS.add(new GongPinItem(TYPE_XIANG_LU, "香炉", "xiang_lu"));
            ITEMS.add(new GongPinItem(TYPE_JING_YOU, "精油", "jing_you"));
            ITEMS.add(new GongPinItem(TYPE_SHUI_GUO, "水果", "shui_guo"));
            ITEMS.add(new GongPinItem(TYPE_JIN_GANG_LING, "金刚铃", "jin_gang_ling"));

        }

        /**
         * Scans every item without stopping, so the last item with a matching id wins. Returns the
         * key when `isKey` is true and the display name otherwise. For example, (3, true) gives
         * "jin_gang_jue". An unknown id returns null.
         */
        public static String getGongPinName(int id, boolean isKey) {
            String tempName = null;
            for (GongPinItem item : ITEMS) {
                tempName = id == item.id ? isKey ? item.key : item.name : tempName;
            }
            return tempName;
        }

        /**
         * Scans all items and keeps the last match. Returns -1 for an unknown key, such as "foo".
         * `key` must be non-null, since `equals` is called on it.
         */
        public static int getGongPinId(String key) {
            int id = -1;
            for (GongPinItem item : ITEMS) {
                id = key.equals(item.key) ? item.id : id;
            }
            return id;
        }

        /**
         * Returns the same list instance, not a copy, so changes to it affect every lookup.
         */
        public static List<GongPinItem> getItems() {
            return ITEMS;
        }

        /**
         * These codes start at 101, so they never overlap the `GongPinType` ids.
         */
        public static final class TangKaType {
            public static final int TANG_KA_01 = 101;
            public static final int TANG_KA_02 = 102;
            public static final int TANG_KA_03 = 103;
            public static final int TANG_KA_04 = 104;
            public static final int TANG_KA_05 = 105;
            public static final int TANG_KA_06 = 106;
            public static final int TANG_KA_07 = 107;
            public static final int TANG_KA_08 = 108;
            public static final int TANG_KA_09 = 109;

        }

        /**
         * Any id outside 101 to 109 maps to "tang_ka_error" instead of null.
         */
        public static String getTangKaKey(int id) {
            String key;
            switch (id) {
                case TangKaType.TANG_KA_01:
                    key = "tang_ka_01";
                    break;
                case TangKaType.TANG_KA_02:
                    key = "tang_ka_02";
                    break;
                case TangKaType.TANG_KA_03:
                    key = "tang_ka_03";
                    break;
                case TangKaType.TANG_KA_04:
                    key = "tang_ka_04";
                    break;
                case TangKaType.TANG_KA_05:
                    key = "tang_ka_05";
                    break;
                case TangKaType.TANG_KA_06:
                    key = "tang_ka_06";
                    break;
                case TangKaType.TANG_KA_07:
                    key = "tang_ka_07";
                    break;
                case TangKaType.TANG_KA_08:
                    key = "tang_ka_08";
                    break;
                case TangKaType.TANG_KA_09:
                    key = "tang_ka_09";
                    break;
                default:
                    key = "tang_ka_error";
                    break;
            }
            return key;
        }
        /**
         * Inverse of `getTangKaKey`. Null, empty or unknown keys, including "tang_ka_error", give
         * -1.
         */
        public static int getTangKaId(String key){
            int id = -1;
            if (!TextUtils.isEmpty(key)) {
                if (key.equals("tang_ka_01")){
                    id = TangKaType.TANG_KA_01;
                } else if (key.equals("tang_ka_02")){
                    id = TangKaType.TANG_KA_02;
                } else if (key.equals("tang_ka_03")) {
                    id = TangKaType.TANG_KA_03;
                } else if (key.equals("tang_ka_04")){
                    id = TangKaType.TANG_KA_04;
                } else if (key.equals("tang_ka_05")){
                    id = TangKaType.TANG_KA_05;
                } else if (key.equals("tang_ka_06")){
                    id = TangKaType.TANG_KA_06;
                } else if (key.equals("tang_ka_07")){
                    id = TangKaType.TANG_KA_07;
                } else if (key.equals("tang_ka_08")){
                    id = TangKaType.TANG_KA_08;
                } else if (key.equals("tang_ka_09")){
                    id = TangKaType.TANG_KA_09;
                }
            }
            return id;
        }
        /**
         * For example, 103 gives "tang_ka_03_thumbnail", and an unknown id gives
         * "tang_ka_error_thumbnail".
         */
        public static String getTangKaThumbnailKey(int id){
            String key = getTangKaKey(id);
            return key + "_thumbnail";
        }
    }

    public static final class GongPinItem {
        public int id;
        public String name;
        public String key;

        public GongPinItem(int id, String name, String key) {
            this.id = id;
            this.name = name;
            this.key = key;
        }
    }
}
