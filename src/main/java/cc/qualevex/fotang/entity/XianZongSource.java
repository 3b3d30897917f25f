/*
 * Carries six string fields, filled either by the six-argument constructor or by setters, and
 * printed by toString as JSON-style text.
 */
package cc.qualevex.fotang.entity;

/**供台物件资源实体
 */
public class XianZongSource{
	/**
	 * Leaves every field null until the setters fill them.
	 */
	public XianZongSource() {
		super();
	}
	
	@Override
	public String toString() {
		// Each field is printed inside quotes, so an unset field shows as "null" text.
		return "{\"foxiang\":\""+foxiang+"\",\"huaping\":\""+huaping+"\",\"zhutai\":\""+zhutai+"\",\"xianglu\":\""+xianglu+"\",\"shuiguo\":\""+shuiguo+"\",\"shuibei\":\""+shuibei+"\"}";
	}
	/**
	 * Arguments are taken as foxiang, huaping, shuibei, xianglu, shuiguo, zhutai, which is not the
	 * field order, so callers must follow this parameter list rather than the declarations.
	 */
	public XianZongSource(String foxiang, String huaping, String shuibei,
			String xianglu, String shuiguo, String zhutai) {
		super();
		this.foxiang = foxiang;
		this.huaping = huaping;
		this.zhutai = zhutai;
		this.xianglu = xianglu;
		this.shuiguo = shuiguo;
		this.shuibei = shuibei;
	}
	private String foxiang;
	private String huaping;
	private String zhutai;
	private String xianglu;
	private String shuiguo;
	private String shuibei;
	public String getFoxiang() {
		return foxiang;
	}
	public void setFoxiang(String foxiang) {
		this.foxiang = foxiang;
	}
	public String getHuaping() {
		return huaping;
	}
	public void setHuaping(String huaping) {
		this.huaping = huaping;
	}
	public String getShuibei() {
		return shuibei;
	}
	public void setShuibei(String shuibei) {
		this.shuibei = shuibei;
	}
	public String getShuiguo() {
		return shuiguo;
	}
	public void setShuiguo(String shuiguo) {
		this.shuiguo = shuiguo;
	}
	
	public String getXianglu() {
		return xianglu;
	}
	public void setXianglu(String xianglu) {
		this.xianglu = xianglu;
	}
	public String getZhutai() {
		return zhutai;
	}
	public void setZhutai(String zhutai) {
		this.zhutai = zhutai;
	}
}
