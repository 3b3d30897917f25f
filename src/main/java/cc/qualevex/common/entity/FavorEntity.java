/*
 * Serializable record holding an id, a favor_times count and an is_favor int, all fixed by the
 * sole three-argument constructor and changeable through setters without checks.
 */
package cc.qualevex.common.entity;

import java.io.Serializable;

/**
 * @category 点赞信息实体类
 */
public class FavorEntity implements Serializable {
	
	private int id;
	private int favor_times;
	private int is_favor;
	
	
	public int getId() {
		return id;
	}


	public FavorEntity(int id, int favor_times, int is_favor) {
		this.id = id;
		this.favor_times = favor_times;
		this.is_favor = is_favor;
	}


	public void setId(int id) {
		this.id = id;
	}


	public int getFavor_times() {
		return favor_times;
	}


	public void setFavor_times(int favor_times) {
		this.favor_times = favor_times;
	}


	public int getIs_favor() {
		return is_favor;
	}


	public void setIs_favor(int is_favor) {
		this.is_favor = is_favor;
	}


	
	
}
