/*
 * Shows the start and end images of the file entity passed in the intent, loading each from a URL
 * made of a fixed prefix plus the entity's image path. The image loader handles memory and disk
 * caching. Any image the entity lacks is hidden. It also offers helpers to decode a local bitmap
 * and to list the PNG file names in a folder.
 */
package cc.qualevex.book;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import cc.qualevex.library.entity.FilesEntity;
import cc.qualevex.library.utils.Logger;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.util.Vector;

public class CoursePreViewActivity extends Activity {
	private String TAG = CoursePreViewActivity. class.getSimpleName();
	private ImageView closeButton;
	private Context context;
    private ImageView pageImage;
	ImageView endImage;
	ImageView startImage;
	private String pathText;
	private FilesEntity file;
	private DisplayImageOptions displayOptions;
	private ImageLoader imageLoader = ImageLoader.getInstance();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.course_preview_layout);
		context = this;
		closeButton = (ImageView) this.findViewById(R.id.close_btn);
		closeButton.setOnClickListener(new CoursePreViewCloseListener(this));
		startImage = (ImageView) this.findViewById(R.id.imageViewOne);
		endImage = (ImageView) this.findViewById(R.id.imageViewTwo);
		file  = (FilesEntity) getIntent().getSerializableExtra("fileEntity");

		// Images are cached in memory and on disk, rotated by their EXIF data, and decoded as
		// RGB_565 to save memory.
		displayOptions = new DisplayImageOptions.Builder()
		.cacheInMemory(true).cacheOnDisk(true).considerExifParams(true)
		.bitmapConfig(Bitmap.Config.RGB_565).build();
		// With no entity, both image views keep their layout state and nothing is loaded.
		if(file != null){
			Logger.debug(TAG, "fileEntity"+file);
			if(file.getStart_image()!= null){
				String  urlOne = "http://images.example"+file.getStart_image();
				Logger.debug(TAG, "urlOne=="+urlOne);
				imageLoader.displayImage(urlOne,startImage, displayOptions, new CoursePreViewImageListener(this), null);
			}else{
				startImage.setVisibility(View.GONE);
			}
			if(file.getEnd_image() != null){
				String urlTwo = "http://images.example"+file.getEnd_image();
				Logger.debug(TAG, "urlTwo=="+urlTwo);
				imageLoader.displayImage(urlTwo,endImage, displayOptions, new CoursePreViewThumbListener(this), null);
			}else{
				endImage.setVisibility(View.GONE);
			}
		}

	}

	/**
	 * Returns null when no file exists at the path; otherwise the result is whatever decodeFile
	 * gives back.
	 */
	public Bitmap loadBitmap(String path) {
		Bitmap bitmap = null;
		File file = new File(path);
		if( file.exists()) {
			bitmap = BitmapFactory.decodeFile( path );
		}

		return bitmap;

	}

	/**
	 * Returns bare file names, not paths, for the folder's direct children only; the name is
	 * trimmed and lowercased before it is tested for ".png". A missing or unreadable folder gives
	 * an empty vector.
	 */
	public static Vector<String> listPngFiles(String folder){
		Vector<String> files = new Vector<String>();
		File dir = new File(folder);
		File[] children = dir.listFiles();
		if(children == null)
			return files;
		for(int i=0; i<children.length; i++){
			if(!children[i].isDirectory()){
				String filename = children[i].getName();
				if(filename.trim().toLowerCase().endsWith(".png"))
					files.add(filename);
			}
		}
		return files;
	}


}
