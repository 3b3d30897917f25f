/*
 * Holds the result code of a share; since there is no setter or constructor, code stays 0 unless
 * it is set by reflection.
 */
package cc.qualevex.book.entity;

/**
 * The answer to sharing a course.
 */
public class ShareResultEntity {
	private int code;

	public int getCode() {
		return code;
	}
}
