/*
 * Holds String values in two separate groups: nine TangkaN fields and eighteen named fields such
 * as jin_gang_jue, man_za and jin_gang_ling. Each group has its own constructor, and neither
 * constructor fills the other group, so an object made by one carries null for every field of the
 * other until setters are called. The no-argument constructor leaves all twenty-seven fields null.
 * Every field has a plain getter and setter that store and return the value with no checks, and
 * toString flattens all twenty-seven into one JSON-shaped string.
 */
package cc.qualevex.library.entity;

public class MiZongSource {
    /**
     * The nine TangkaN fields are filled only by the nine-argument constructor or by their own
     * setters. Their capitalized names are also the keys toString writes for them.
     */
    private  String Tangka1;
    private  String Tangka2;
    private  String Tangka3;
    private  String Tangka4;
    private  String Tangka5;
    private  String Tangka6;
    private  String Tangka7;
    private  String Tangka8;
    private  String Tangka9;

    /**
     * These eighteen fields, including the ones under the comments below, are filled only by the
     * eighteen-argument constructor or by their setters. The Tangka constructor never touches
     * them.
     */
    private  String jin_gang_jue;
    private  String da_ri_ru_lai;
    private  String she_li_ta;
    private  String zhuan_jin_lun;
    private  String lun_wang_qi_bao;
    private  String ba_ji_xiang_01;
    private  String ba_ji_xiang_02;
    private  String man_za;

    //七宝
    private  String ru_yi_bao;

    //供七物
    private  String gong_feng_min;
    private  String hua_ping;
    private  String shi_zi;
    private  String fo_deng;
    private  String shui_bei;
    private  String xiang_lu;
    private  String shui_guo;
    private  String jing_you;

    //金刚杵，金刚铃
    private  String jin_gang_ling;

    /**
     * Gives an object whose twenty-seven fields are all null. Calling toString on it prints the
     * text null inside quotes for every key, e.g. "Tangka1":"null".
     */
    public MiZongSource(){}
    /**
     * Fills Tangka1 to Tangka9 in argument order and leaves the eighteen other fields null. A
     * caller that needs both groups must use setters for the second one.
     */
    public MiZongSource(String tangka1,String tangka2,String tangka3,String tangka4,String tangka5,
                        String tangka6,String tangka7,String tangka8,String tangka9)
    {
        // There is no this. prefix because the lowercase parameter tangka1 differs from the
        // capitalized field Tangka1. Had the names matched, Tangka1 = Tangka1 would assign the
        // field to itself.
        Tangka1 = tangka1;
        Tangka2 = tangka2;
        Tangka3 = tangka3;
        Tangka4 = tangka4;
        Tangka5 = tangka5;
        Tangka6 = tangka6;
        Tangka7 = tangka7;
        Tangka8 = tangka8;
        Tangka9 = tangka9;

    }
    /**
     * Argument order differs from field declaration order in two places: shi_zi comes before
     * hua_ping, and jing_you before shui_guo. The assignments follow the names, not the positions.
     * All eighteen arguments are Strings, so a caller who passes values in field order swaps those
     * pairs without a compile error. Tangka1 to Tangka9 stay null.
     */
    public MiZongSource(String jin_gang_jue, String da_ri_ru_lai, String she_li_ta, String zhuan_jin_lun, String lun_wang_qi_bao, String ba_ji_xiang_01, String ba_ji_xiang_02, String man_za, String ru_yi_bao, String gong_feng_min, String shi_zi, String hua_ping, String fo_deng, String shui_bei, String xiang_lu, String jing_you , String shui_guo,String jin_gang_ling) {
        this.jin_gang_jue = jin_gang_jue;
        this.da_ri_ru_lai = da_ri_ru_lai;
        this.she_li_ta = she_li_ta;
        this.zhuan_jin_lun = zhuan_jin_lun;
        this.lun_wang_qi_bao = lun_wang_qi_bao;
        this.ba_ji_xiang_01 = ba_ji_xiang_01;
        this.ba_ji_xiang_02 = ba_ji_xiang_02;
        this.man_za = man_za;
        this.ru_yi_bao = ru_yi_bao;
        this.gong_feng_min = gong_feng_min;
        this.shi_zi = shi_zi;
        this.hua_ping = hua_ping;
        this.fo_deng = fo_deng;
        this.shui_bei = shui_bei;
        this.xiang_lu = xiang_lu;
        this.shui_guo = shui_guo;
        this.jing_you = jing_you;
        this.jin_gang_ling = jin_gang_ling;
    }

    public String getJin_gang_jue() {
        return jin_gang_jue;
    }

    public void setJin_gang_jue(String jin_gang_jue) {
        this.jin_gang_jue = jin_gang_jue;
    }

    public String getBa_ji_xiang_01() {
        return ba_ji_xiang_01;
    }

    public void setBa_ji_xiang_01(String ba_ji_xiang_01) {
        this.ba_ji_xiang_01 = ba_ji_xiang_01;
    }

    public String getBa_ji_xiang_02() {
        return ba_ji_xiang_02;
    }

    public void setBa_ji_xiang_02(String ba_ji_xiang_02) {
        this.ba_ji_xiang_02 = ba_ji_xiang_02;
    }

    public String getDa_ri_ru_lai() {
        return da_ri_ru_lai;
    }

    public void setDa_ri_ru_lai(String da_ri_ru_lai) {
        this.da_ri_ru_lai = da_ri_ru_lai;
    }

    public String getFo_deng() {
        return fo_deng;
    }

    public void setFo_deng(String fo_deng) {
        this.fo_deng = fo_deng;
    }

    public String getGong_feng_min() {
        return gong_feng_min;
    }

    public void setGong_feng_min(String gong_feng_min) {
        this.gong_feng_min = gong_feng_min;
    }

    public String getHua_ping() {
        return hua_ping;
    }

    public void setHua_ping(String hua_ping) {
        this.hua_ping = hua_ping;
    }

    public String getJin_gang_ling() {
        return jin_gang_ling;
    }

    public void setJin_gang_ling(String jin_gang_ling) {
        this.jin_gang_ling = jin_gang_ling;
    }

    public String getJing_you() {
        return jing_you;
    }

    public void setJing_you(String jing_you) {
        this.jing_you = jing_you;
    }

    public String getLun_wang_qi_bao() {
        return lun_wang_qi_bao;
    }

    public void setLun_wang_qi_bao(String lun_wang_qi_bao) {
        this.lun_wang_qi_bao = lun_wang_qi_bao;
    }

    public String getMan_za() {
        return man_za;
    }

    public void setMan_za(String man_za) {
        this.man_za = man_za;
    }

    public String getRu_yi_bao() {
        return ru_yi_bao;
    }

    public void setRu_yi_bao(String ru_yi_bao) {
        this.ru_yi_bao = ru_yi_bao;
    }

    public String getShe_li_ta() {
        return she_li_ta;
    }

    public void setShe_li_ta(String she_li_ta) {
        this.she_li_ta = she_li_ta;
    }

    public String getShi_zi() {
        return shi_zi;
    }

    public void setShi_zi(String shi_zi) {
        this.shi_zi = shi_zi;
    }

    public String getShui_bei() {
        return shui_bei;
    }

    public void setShui_bei(String shui_bei) {
        this.shui_bei = shui_bei;
    }

    public String getShui_guo() {
        return shui_guo;
    }

    public void setShui_guo(String shui_guo) {
        this.shui_guo = shui_guo;
    }

    public String getXiang_lu() {
        return xiang_lu;
    }

    public void setXiang_lu(String xiang_lu) {
        this.xiang_lu = xiang_lu;
    }

    public String getZhuan_jin_lun() {
        return zhuan_jin_lun;
    }

    public void setZhuan_jin_lun(String zhuan_jin_lun) {
        this.zhuan_jin_lun = zhuan_jin_lun;
    }

    public String getTangka1() {
        return Tangka1;
    }

    /**
     * Uses the same capitalization rule as the constructor: the lowercase parameter tangka1 is
     * what lets the bare name Tangka1 refer to the field.
     */
    public void setTangka1(String tangka1) {
        Tangka1 = tangka1;
    }

    public String getTangka2() {
        return Tangka2;
    }

    public void setTangka2(String tangka2) {
        Tangka2 = tangka2;
    }

    public String getTangka3() {
        return Tangka3;
    }

    public void setTangka3(String tangka3) {
        Tangka3 = tangka3;
    }

    public String getTangka4() {
        return Tangka4;
    }

    public void setTangka4(String tangka4) {
        Tangka4 = tangka4;
    }

    public String getTangka5() {
        return Tangka5;
    }

    public void setTangka5(String tangka5) {
        Tangka5 = tangka5;
    }

    public String getTangka6() {
        return Tangka6;
    }

    public void setTangka6(String tangka6) {
        Tangka6 = tangka6;
    }

    public String getTangka7() {
        return Tangka7;
    }

    public void setTangka7(String tangka7) {
        Tangka7 = tangka7;
    }

    public String getTangka8() {
        return Tangka8;
    }

    public void setTangka8(String tangka8) {
        Tangka8 = tangka8;
    }

    public String getTangka9() {
        return Tangka9;
    }

    public void setTangka9(String tangka9) {
        Tangka9 = tangka9;
    }

    @Override
    public String toString() {
        // Builds JSON-shaped text by plain concatenation. Each value goes between double quotes
        // exactly as stored, so a null field becomes "null" as a string, and a value containing a
        // quote or backslash is inserted unchanged. Keys follow a fixed order that differs from
        // the field order: jin_gang_ling comes right after jin_gang_jue, and Tangka9 comes last,
        // after jing_you. Anything reading this output by position must use that order.
        return "{" +
                "\"Tangka1\":" + "\"" + Tangka1 + "\"" +
                ",\"Tangka2\":" + "\"" + Tangka2 + "\"" +
                ",\"Tangka3\":" + "\"" + Tangka3 + "\"" +
                ",\"Tangka4\":" + "\"" + Tangka4 + "\"" +
                ",\"Tangka5\":" + "\"" + Tangka5 + "\"" +
                ",\"Tangka6\":" + "\"" + Tangka6 + "\"" +
                ",\"Tangka7\":" + "\"" + Tangka7 + "\"" +
                ",\"Tangka8\":" + "\"" + Tangka8 + "\"" +
                ",\"jin_gang_jue\":" + "\"" + jin_gang_jue + "\"" +
                ",\"jin_gang_ling\":" + "\"" + jin_gang_ling + "\"" +
                ",\"da_ri_ru_lai\":" + "\"" + da_ri_ru_lai + "\"" +
                ",\"she_li_ta\":" + "\"" + she_li_ta + "\"" +
                ",\"zhuan_jin_lun\":" + "\"" + zhuan_jin_lun + "\"" +
                ",\"lun_wang_qi_bao\":" + "\"" + lun_wang_qi_bao + "\"" +
                ",\"ba_ji_xiang_01\":" + "\"" + ba_ji_xiang_01 + "\"" +
                ",\"man_za\":" + "\"" + man_za + "\"" +
                ",\"ba_ji_xiang_02\":" + "\"" + ba_ji_xiang_02 + "\"" +
                ",\"ru_yi_bao\":" + "\"" + ru_yi_bao + "\"" +
                ",\"gong_feng_min\":" + "\"" + gong_feng_min + "\"" +
                ",\"hua_ping\":" + "\"" + hua_ping + "\"" +
                ",\"shi_zi\":" + "\"" + shi_zi + "\"" +
                ",\"fo_deng\":" + "\"" + fo_deng + "\"" +
                ",\"shui_bei\":" + "\"" + shui_bei + "\"" +
                ",\"xiang_lu\":" + "\"" + xiang_lu + "\"" +
                ",\"shui_guo\":" + "\"" + shui_guo + "\"" +
                ",\"jing_you\":" + "\"" + jing_you + "\"" +
                ",\"Tangka9\":" + "\"" + Tangka9 + "\"" +
                '}';
    }
}
