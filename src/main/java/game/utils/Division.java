/*
 * Integer rectangle stored as left, top, right and bottom edges. setBegin followed by enlarge
 * builds it from a corner and a size. The move methods shift both opposite edges, and the aline
 * methods move it so one edge lands on a coordinate while its size stays the same.
 */
package game.utils;

/**
 * 分割区域
 * 
 */

public class Division {

	protected int bottom = 0;
	protected int left = 0;
	protected int right = 0;
	protected int top = 0;

	/**
	 * 获取左面坐标
	 */
	public int getLeft() {
		return left;
	}

	/**
	 * 设置左面坐标
	 */
	public void setLeft(int value) {
		this.left = value;
	}

	/**
	 * 获取右面坐标
	 */
	public int getRight() {
		return right;
	}

	/**
	 * 设置右面坐标
	 */
	public void setRight(int value) {
		this.right = value;
	}

	/**
	 * 获取底部Y坐标
	 */
	public int getBottom() {
		return bottom;
	}

	/**
	 * 设置底部Y坐标
	 */
	public void setBottom(int value) {
		this.bottom = value;
	}

	public void setBegin(int left ,int top) {
		this.left = left;
		this.top = top;
	}
	
	public void enlarge(int w ,int h){
		// Uses the current left and top, so setBegin is expected to run first.
		right = left + w;
		bottom = top + h;
	}
	
	/**
	 * 获取顶部坐标Y
	 */
	public int getTop() {
		return top;
	}

	/**设置顶部Y坐标*/
	public void setTop(int value) {
		this.top = value;
	}

	public void move_H(int increment) {
		this.left += increment;
		this.right += increment;
	}

	public void move_V(int increment) {
		this.top += increment;
		this.bottom += increment;
	}

	public void alineBottom(int absolute) {
		int mt = absolute - this.bottom;
		if(mt!=0)
			move_V(mt);
	}

	public void alineTop(int absolute) {
		int mt = absolute - this.top;
		if(mt!=0)
			move_V(mt);
	}

	public void alineLeft(int absolute) {
		int mt = absolute - this.left;
		if(mt!=0)
			move_H(mt);
	}

	public void alineRight(int absolute) {
		// With left 10 and right 30, alineRight(100) shifts by 70, giving 80..100.
		int mt = absolute - this.right;
		if(mt!=0)
			move_H(mt);
	}
}
