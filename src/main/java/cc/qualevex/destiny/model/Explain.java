/*
 * Holds one zg_explain row: id, caseId, code, title and intro. ExplainDao.queryAllExplains builds
 * it and stores it in its map under the key "caseId.code". Implementing Serializable lets it be
 * written with Java serialization.
 */
package cc.qualevex.destiny.model;

import java.io.Serializable;

/*
 * 卦象解释实体类
 */
public class Explain implements Serializable {

    /**
     * Java serialization reads only a field named serialVersionUID, so this constant does not set
     * the class's serial version; getSerialVersionUID just returns it.
     */
    private static final long SERIAL_VERSION_UID= 1L;
    
    public  static long getSerialVersionUID() {
        return SERIAL_VERSION_UID;
    }

    /**
     * 主键id
     */
    private int id;
    
    /**
     * 主表id，祈祷者case id
     */
    private int caseId;
    
    /**
     * 主卦
     */
    private int code;
    
    /**
     *  抬头
     */
    private String title;
    
    /**
     * 简介
     */
    private String intro;

    /**
     * 获取主键id
     * @return
     */
    public int getId() {
        return id;
    }
    public void setId(int id) {
        this.id = id;
    }

    /**
     * 获取祈祷ID
     * @return
     */
    public int getCaseId() {
        return caseId;
    }
    public void setCaseId(int caseId) {
        this.caseId = caseId;
    }

    /**
     * 获取简介内容
     * @return
     */
    public String getIntro() {
        return intro;
    }
    /**
     * The argument order matches the columns read in queryAllExplains: id, case_id, code, title,
     * intro.
     */
    public Explain(int id, int caseId, int code,String title, String intro) {
        super();
        this.id = id;
        this.caseId = caseId;
        this.code = code;
        this.title = title;
        this.intro = intro;
    }
    /**
     * 设置卦象简介
     * @param intro
     */
    public void setIntro(String intro) {
        this.intro = intro;
    }
    /**
     * 获取简介标题
     * @return
     */
    public String getTitle() {
        return title;
    }
    /**
     * 设置简介标题
     * @param title
     */
    public void setTitle(String title) {
        this.title = title;
    }
    /**
     * 获取卦象码
     * @return
     */
    public int getCode() {
        return code;
    }
    /**
     * 设置卦象码
     * @param code
     */
    public void setCode(int code) {
        this.code = code;
    }

    /**
     * Leaves the int fields at 0 and the strings null.
     */
    public Explain() {
    }
    
}
