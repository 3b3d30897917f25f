/*
 * Image file details kept in public, mutable fields.
 */
package cc.qualevex.fotang.entity;

/**图片文件信息实体
 */
public class ImageFileInfo{	
	public int id;
	public int typeCode;
	public String name;
	public String path;
	public String url;
	public String remark;
	
	@Override
	public String toString() {
		// typeCode and remark are left out of this text.
		return "id="+id+ " name="+ name+ " path="+ path+ " url="+ url;
	}
}
