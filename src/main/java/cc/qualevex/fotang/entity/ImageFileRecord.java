/*
 * Image file details kept in public, mutable fields.
 */
package cc.qualevex.fotang.entity;

public class ImageFileRecord{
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
