/*
 * ListView with a built-in footer for loading more rows. The footer is added at construction; it
 * is shown with a progress bar when the layout attribute enables it, and hidden otherwise. The
 * loading flag set by showFooter gates showLoading, and hideFooter clears it. Footer clicks go to
 * a DelayedClickListener for this view, and the page listener is stored here and handed out
 * through getOnPageChangeLinstener.
 */
package com.torbelor.zwy.module.addressbook;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.torbelor.android.R;
import com.torbelor.resources.StyleableResources;

public class CusListView extends ListView {
	
	private LayoutInflater inflater;
	private boolean loading   = false;
	private boolean footerVisible   = false;
	protected FrameLayout footer;
	protected TextView footerText;
	protected ProgressBar progressBar;
	private boolean enableGetMore      = false;
	private boolean endPage = false;
	Handler handler = new Handler();

	OnLoadMoreListener pageListener;
	public CusListView(Context context, final AttributeSet attrs) {
		super(context, attrs);
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		footer = (FrameLayout) inflater.inflate(R.layout.listview_footter, null);

		this.addFooterView(this.footer);

		bindFooterClick();

		footerText = (TextView) footer.findViewById(R.id.txt_lstv_footter);
		progressBar = (ProgressBar) footer.findViewById(R.id.prgb_lstv_footter);

		//从layout.xml 读取 获取是否启用加载更多
		TypedArray a = context.obtainStyledAttributes(attrs, StyleableResources.CusListView);
		// Index 0 of the styleable array is the enable flag; when it is absent the default false
		// leaves the footer hidden.
		enableGetMore = a.getBoolean(0, false);
		if (enableGetMore)
		{
			// showFooter sets loading first, which lets showLoading then hide the text and show
			// the progress bar.
			showFooter();
			showLoading();
			footerVisible = true;
			loading = true;
			footer.setVisibility(View.VISIBLE);
		}
		else
		{
			footerVisible = false;
			loading = false;
			footer.setVisibility(View.GONE);
		}
		a.recycle();
	}
	
	private void bindFooterClick(){
			 footer.setOnClickListener(new DelayedClickListener(this));
	}
	
	public void showLoading()
	{
		// Does nothing unless loading is true, so showFooter has to run first.
		if (loading)
		{
			if (footerText != null)
			{
				footerText.setVisibility(View.GONE);
			}
			//显示进度框
			if (progressBar != null)
			{
				progressBar.setVisibility(View.VISIBLE);
			}
		}
	}

	
	/**
	 * Unlike showLoading, this runs whatever the loading flag says.
	 */
	public void hideLoading()
	{
		if (footerText != null)
		{
			footerText.setVisibility(View.VISIBLE);
		}
		if (progressBar != null)
		{
			progressBar.setVisibility(View.GONE);
		}
	}

	public void showFooter()
	{
		loading = true;
		footer.setVisibility(View.VISIBLE);
	}

	public void hideFooter()
	{
		if (footer != null)
		{
			footer.setVisibility(View.GONE);
			loading = false;
		}
	}
	
	public OnLoadMoreListener getOnPageChangeLinstener() {
		return pageListener;
	}

	public void setEnbleGetMoreData(boolean enable) {
		this.enableGetMore = enable;
	}

	public void setEndPage(boolean end) {
		this.endPage = end;
	}
	
	public void setOnPageChangeLinstener(OnLoadMoreListener l) {
		this.pageListener = l;
	}
	
	
}
