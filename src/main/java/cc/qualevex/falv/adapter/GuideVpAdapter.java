/*
 * Pager adapter that serves a fixed list of fragments through FragmentPagerAdapter, one page per
 * element in list order.
 */
package cc.qualevex.falv.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

public class GuideVpAdapter extends FragmentPagerAdapter {
	private List<Fragment> fragments;
	
	/**
	 * This constructor leaves fragments null, and getCount dereferences it, so a pager needs the
	 * two-argument constructor.
	 */
	public GuideVpAdapter(FragmentManager fm) {
		super(fm);
	}
	
	public GuideVpAdapter(FragmentManager fm, List<Fragment> fragments) {
		super(fm);
		this.fragments = fragments;
	}
	
	@Override
	public Fragment getItem(int position) {
		return fragments.get(position);
	}
	
	@Override
	public int getCount() {
		return fragments.size();
	}
}
