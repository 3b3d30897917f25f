/*
 * Shows one book's title, introduction and cover image, taking the book from the launching intent.
 * It passes the activity to listener classes for the image load and the close control, and loads
 * the cover through the shared ImageLoader singleton using options built before the load.
 */
package cc.qualevex.book;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import cc.qualevex.app.base.BaseActivity;
import cc.qualevex.library.entity.BooksEntity;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

public class CourseIntroduceActivity extends BaseActivity{
	private Context context;
	private BooksEntity book;
	private TextView courseName;
	private TextView courseDetail;
	private ImageView closeButton;
	ImageView courseImage;
	private DisplayImageOptions displayOptions;
	private ImageLoader imageLoader=ImageLoader.getInstance();
	
	String logTag=CourseIntroduceActivity.class.getSimpleName();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.course_introduce_layout);
		context=this;
		// Caches the decoded cover in memory and on disk, and decodes it as RGB_565: two bytes per
		// pixel with no alpha, half the size of ARGB_8888.
		displayOptions = new DisplayImageOptions.Builder()
		.cacheInMemory(true)
		.cacheOnDisk(true)
		.considerExifParams(true)
		.bitmapConfig(Bitmap.Config.RGB_565)
		.build();
		
		// The launching intent must carry a BooksEntity under "bookEntity", because the lines
		// below read it without a null check.
		book = (BooksEntity) getIntent().getSerializableExtra("bookEntity");
		courseImage = (ImageView) findViewById(R.id.course_image);
		courseName = (TextView)findViewById(R.id.course_name);
		courseDetail = (TextView)findViewById(R.id.course_detail);
		closeButton = (ImageView)findViewById(R.id.close_btn);
		
		courseName.setText(book.getTitle());
		courseDetail.setText(book.getIntro());
		String imageUrl = "http://oss.example/"+book.getImage();
		imageLoader.displayImage(imageUrl, courseImage, displayOptions, new CourseIntroduceImageListener(this), null);
		closeButton.setOnClickListener(new CourseIntroduceCloseListener(this));
	}
}
