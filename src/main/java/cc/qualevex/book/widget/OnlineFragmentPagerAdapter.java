/*
 * Serves pages to a ViewPager from a fixed list of fragments: getCount returns the list size and
 * getItem returns the entry at that position. The remaining overrides only call the superclass.
 */
package cc.qualevex.book.widget;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

public class OnlineFragmentPagerAdapter extends FragmentPagerAdapter {

	private ArrayList<Fragment> fragments;

	/**
	 * Sets no fragment list, and getCount and getItem read it, so pages need the two-argument
	 * form.
	 */
	public OnlineFragmentPagerAdapter(FragmentManager fm) {
		super(fm);
	}

	/**
	 * The list is held by reference, so the pager sees later changes to it only after
	 * notifyDataSetChanged.
	 */
	public OnlineFragmentPagerAdapter(FragmentManager fm, ArrayList<Fragment> fragments) {
		super(fm);
		this.fragments = fragments;
	}

	@Override
	public int getCount() {
		return fragments.size();
	}

	@Override
	public Fragment getItem(int position) {
		return fragments.get(position);
	}

	@Override
	public int getItemPosition(Object object) {
		return super.getItemPosition(object);
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		super.destroyItem(container, position, object);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return super.isViewFromObject(view, object);
	}

}
