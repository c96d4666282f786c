/*
 * Orders AppItemInfo items by a position key built from majorIndex and minorIndex.
 */
package com.jalvaza.launcher3d;

import com.jalvaza.launcher3d.model.AppItemInfo;

import java.util.Comparator;

/**
 * 图标比较器
 */
class ItemComparator implements Comparator {
	final CallbackResolver cr;
	ItemComparator(CallbackResolver cr)
	{
		this.cr = cr;
	}
	
	/**
	 * key = cells*6*majorIndex + cells*minorIndex. With a 4x5 grid (cells 20), major 1 minor 2
	 * gives 160 and major 0 minor 5 gives 100, so the second sorts first.
	 */
	public int compareItems(AppItemInfo lhs, AppItemInfo rhs) {
		int cells = ItemAnimator.getCellCountX() * ItemAnimator.getCellCountY();
		long lhsId = cells * 6 * lhs.majorIndex + cells * lhs.minorIndex;
		long rhsId = cells * 6 * rhs.majorIndex + cells * rhs.minorIndex;
		return (int) (lhsId - rhsId);

	}

	@Override
	public int compare(Object lhs, Object rhs) {
		return compareItems((AppItemInfo) lhs, (AppItemInfo) rhs);
	}
}
