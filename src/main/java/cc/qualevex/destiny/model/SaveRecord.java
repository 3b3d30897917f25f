package cc.qualevex.destiny.model;

import java.io.Serializable;

/**
 * One row of zhan_gua_save. SaveDao.save writes only zhanId, toolId, guaValue, title and addTime from it.
 */
public class SaveRecord implements Serializable{

    /**
     * Kept at 1 so stored serialized records stay readable. Change it only when the field layout
     * changes incompatibly.
     */
    private static final long serialVersionUID = 1L;
    /**
     * 主键id
     */
    private int saveId;
    /**
     * 祈祷主表ID
     */
    private int zhanId;
    /**
     * 卷ID
     */
    private int caseId;
    /**
     * 机关卦ID
     */
    private int toolId;
    /**
     * 卦象对应的卦象解释ID
     */
    private int explainId;
    /**
     * 卦象码
     */
    private int guaValue;
    /**
     * 标题
     */
    private String title;
    /**
     * 添加时间
     */
    private String addTime;
    /**
     * Fields start at 0 or null. ResultRecorder fills them through setters before saving.
     */
    public SaveRecord(){
        
    }
    /**
     * 
     * @param saveId
     * @param zhanId
     * @param caseId
     * @param toolId
     * @param explainId
     * @param guaValue
     * @param title
     * @param addTime
     */
    public SaveRecord(int saveId, int zhanId, int caseId, int toolId,
            int explainId, int guaValue, String title, String addTime) {
        // Argument order matches the reads in SaveDao.queryAll. Six ints sit side by side, so a
        // swapped pair still compiles.
        super();
        this.saveId = saveId;
        this.zhanId = zhanId;
        this.caseId = caseId;
        this.toolId = toolId;
        this.explainId = explainId;
        this.guaValue = guaValue;
        this.title = title;
        this.addTime = addTime;
    }
    /**
     * 
     * 获得saveid id 
     *
     * @return int
     */
    public int getSaveId() {
        return saveId;
    }
    /**
     * 
     * 设置saveid id 
     *
     * @param saveId int
     */
    public void setSaveId(int saveId) {
        // Ignored on insert, because the database assigns saveId.
        this.saveId = saveId;
    }
    /**
     * 
     * 获得zhanId id 
     *
     * @return int
     */
    public int getZhanId() {
        return zhanId;
    }
    /**
     * 
     * 设置zhanId id 
     *
     * @param zhanId int
     */
    public void setZhanId(int zhanId) {
        this.zhanId = zhanId;
    }
    /**
     * 
     * 获得机关卦id id 
     *
     * @return int
     */
    public int getToolId() {
        return toolId;
    }
    /**
     * 
     * 设置机关卦id id 
     *
     * @param toolId int
     */
    public void setToolId(int toolId) {
        this.toolId = toolId;
    }
    /**
     * 
     * 获得卷ID id 
     *
     * @return int
     */
    public int getCaseId() {
        return caseId;
    }
    /**
     * 
     * 设置卷ID id 
     *
     * @param caseId int
     */
    public void setCaseId(int caseId) {
        // Not stored by SaveDao.save, which always writes caseId as 0.
        this.caseId = caseId;
    }
    /**
     * 
     * 获得说明id id 
     *
     * @return int
     */
    public int getExplainId() {
        return explainId;
    }
    /**
     * 
     * 设置说明id id 
     *
     * @param explainId int
     */
    public void setExplainId(int explainId) {
        // Not stored by SaveDao.save, which always writes explainId as 0.
        this.explainId = explainId;
    }
    /**
     * 
     * 获得添加时间 id 
     *
     * @return String
     */
    public String getAddTime() {
        return addTime;
    }
    /**
     * 
     * 设置卦象 id 
     *
     * @param guaValue int
     */
    public void setGuaValue(int guaValue) {
        // Stored into a TEXT column and read back with getInt.
        this.guaValue = guaValue;
    }
    /**
     * 
     * 获得卦象 id 
     *
     * @return int
     */
    public int getGuaValue() {
        return guaValue;
    }
    /**
     * 
     * 设置添加时间 id 
     *
     * @param addTime String
     */
    public void setAddTime(String addTime) {
        this.addTime = addTime;
    }
    
    /**
     * 
     * 获得卦象标题 id 
     *
     * @return String
     */
    public String getTitle() {
        return title;
    }
    /**
     * 
     * 设置卦象标题 id 
     *
     * @param title String
     */
    public void setTitle(String title) {
        this.title = title;
    }
    
    
}
