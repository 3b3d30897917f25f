/*
 * Dialog whose content is the system_all_delete layout; it stores the context it was created with.
 */
package cc.qualevex.news.view;

import cc.qualevex.news.R;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;


public class DeleteAllDialog extends Dialog
{

	Context context;
	public DeleteAllDialog(Context context)
	{
		super(context);
		this.context=context;
	}

	/**
	 * theme is a style resource passed on to Dialog.
	 */
	public DeleteAllDialog(Context context, int theme)
	{
		super(context, theme);
		this.context=context;
	}


	
    
    @Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
	    // The layout is set in onCreate, which Dialog runs before the dialog is first shown.
	    setContentView(R.layout.system_all_delete);

	}
}
