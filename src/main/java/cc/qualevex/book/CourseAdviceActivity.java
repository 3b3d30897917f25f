/*
 * Two-tab screen for shared courses. A CourseViewPager holds an official-share fragment at page 0
 * and a friends-share fragment at page 1. Two image buttons switch between the pages and swap
 * their pressed and normal images. The activity stores itself in the static instance field when it
 * is created. The right button opens CourseMyShareActivity with type "personal" only for a
 * logged-in user, judged by a non-empty session token.
 */
package cc.qualevex.book;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ImageView;

import cc.qualevex.book.fragment.CourseFriendsShareFragment;
import cc.qualevex.book.fragment.CourseOfficalShareFragment;
import cc.qualevex.book.widget.CourseViewPager;
import cc.qualevex.book.widget.MyFragmentPagerAdapter;
import cc.qualevex.falvsdk.api.UserPrefs;
import cc.qualevex.falvsdk.user.UserEntity;
import cc.qualevex.library.utils.CommonUtils;

import java.util.ArrayList;

public class CourseAdviceActivity extends FragmentActivity implements View.OnClickListener
{

	private Context context;
	private  ImageView  officeIcon;
	private  ImageView  friendsIcon;
	private CourseViewPager                   viewPager;
	  private   String tag = CourseAdviceActivity.class.getSimpleName();
	private ArrayList<Fragment>     fragments = new ArrayList<Fragment>();
	 /**  
     * 全局变量使用，单例模式 
     *  
     */  
    public  static    CourseAdviceActivity instance;  

	@Override
	protected  void onCreate(final Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.course_advice_layout);
	    context = this;
	    instance = this;
		initViews();
		// initPager assigns viewPager. selectOfficial and selectFriends use it, so it must exist
		// before the first click can arrive.
		initPager();
	}
	
	private void initViews()
	{
		officeIcon  = (ImageView)findViewById(R.id.select_left);
		friendsIcon = (ImageView)findViewById(R.id.select_right);
		
		officeIcon.setOnClickListener(this);
		friendsIcon.setOnClickListener(this);
	}
	
	
	@Override
	public void onClick(View v)
	{
		
		int id = v.getId();
		if (id == R.id.select_left) 
		{
			selectOfficial();
		}
		else if (id == R.id.select_right) 
		{
			selectFriends();
		}
	}
	
	private void selectOfficial()
	{
		// Page 0 is the official fragment because it was added to the list first.
		viewPager.setCurrentItem(0);
		officeIcon.setImageResource(R.drawable.office_advice_press);
		friendsIcon.setImageResource(R.drawable.friends_advice_normal);
	}
	
	private void selectFriends() 
	{
		viewPager.setCurrentItem(1);
		officeIcon.setImageResource(R.drawable.office_advice_normal);
		friendsIcon.setImageResource(R.drawable.friends_advice_press);
	}
	
	public void  handleRightButton(View v)
	{
		
		UserEntity userInfo =UserPrefs.getUser(context);
		// A null user or an empty session token leads to the login toast instead.
		if (userInfo!=null&&userInfo.getSession_token().length()>0) {
			
			Intent intent = new Intent(context, CourseMyShareActivity.class);

			intent.putExtra("type", "personal");

			startActivity(intent);

		} else {

			CommonUtils.showCenterToast(context, "请先登录账号");

		}
	}
	
	public  void   onBackButtonClick(View v)
	{
		finish();
	}
	
    private void initPager()
    {
		//初始化vpPager控件
    	viewPager = (CourseViewPager) findViewById(R.id.pager);
    	
        
        CourseOfficalShareFragment  officalFragment  = new CourseOfficalShareFragment();
        CourseFriendsShareFragment  friendsFragment = new CourseFriendsShareFragment();
        
        fragments.add(officalFragment);
        fragments.add(friendsFragment);
        // The order fragments are added fixes the page indices 0 and 1 that the tab buttons rely
        // on.
        MyFragmentPagerAdapter   adapter = new MyFragmentPagerAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(adapter);
    
    }

}
