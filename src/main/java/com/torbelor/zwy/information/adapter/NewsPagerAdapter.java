/*
 * Groups a flat list of UserInfo2 items into pages of six, with one page per list row. Element 0
 * of a page fills the top image block, and elements 1 to 5 fill five text rows, each with a title,
 * a source and a date. The list only grows: setNews and appendNews add at the end, and prependNews
 * adds unseen items at the front. Each page gets one NewsPagerClickListener, which maps the tapped
 * region to an index and calls openNews. openNews sends the whole page and that index to
 * NewsDetailActivityLatest.
 */
package com.torbelor.zwy.information.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torbelor.android.R;
import com.torbelor.zwy.information.model.UserInfo2;
import com.torbelor.zwy.information.news.NewsDetailActivityLatest;
import com.torbelor.zwy.utils.AppUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

@SuppressLint("SimpleDateFormat")
public class NewsPagerAdapter extends BaseAdapter {
	List news;
	/**
	 * Pattern for the row dates. Each date shown is the item's getAddress value read as
	 * milliseconds.
	 */
	SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
	Context context;
	Resources resources;

	public NewsPagerAdapter(Context context) {
		this.context = context;
		this.resources = context.getResources();
		// Creates the empty backing list, so the size-based methods work before any data arrives.
		setNews((List) null);
	}

	/**
	 * Maps (page, index) to flat position page*6+index, so page 2, index 3 is element 15. It
	 * returns null when index is 6 or more or the position is past the end, and getView treats
	 * that as an empty slot.
	 */
	private UserInfo2 getNews(int page, int index) {
		UserInfo2 retval = null;
		if (index < 6 && page * 6 + index < news.size()) {
			retval = (UserInfo2) news.get(page * 6 + index);
		}
		return retval;
	}

	/**
	 * Linear scan comparing getName values with equals. The given model's name must be non-null,
	 * or NullPointerException is thrown.
	 */
	private boolean containsNews(UserInfo2 model) {
		for (UserInfo2 model1 : (List<UserInfo2>) news) {
			if (model.getName().equals(model1.getName())) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Rounds up to whole pages of six: 0 gives 0, 12 gives 2, 13 gives 3.
	 */
	private int getPageCount(int count) {
		if (count == 0)
			return 0;
		if (count % 6 == 0)
			return count / 6;
		return count / 6 + 1;
	}

	/**
	 * 打开新闻内容界面
	 * 
	 * @param pageIndex
	 *            新闻item的页码
	 * @param newsIndex
	 *            新闻item在所在页码中的位置
	 */
	final void openNews(int pageIndex, int newsIndex) {
		// The whole page goes into the intent as a list, with newsIndex as the position within it.
		Intent intent = new Intent(context, NewsDetailActivityLatest.class);
		intent.putExtra("newsModel", getPageItems(pageIndex));
		intent.putExtra("extramodelindex", newsIndex);
		// The activity starts only when newsIndex points at an item on the page, so tapping an
		// empty slot on a partly filled last page does nothing. For example, with 8 items page 1
		// holds 2, so index 2 is ignored.
		if (newsIndex < getPageItems(pageIndex).size()) {
			context.startActivity(intent);
		}
	}

	/**
	 * 取出该页6个新闻的Item
	 */
	private ArrayList getPageItems(int pageIndex) {
		// Collects positions pageIndex*6 through pageIndex*6+5 and skips those past the end,
		// giving 0 to 6 items. The ArrayList type lets putExtra take it as a Serializable.
		ArrayList list = new ArrayList();
		int startIndex = pageIndex * 6;
		int endIndex = pageIndex * 6 + 6 - 1;
		int len = news.size();
		for (int i = startIndex; i <= endIndex; i++) {
			if (i < len)
				list.add((UserInfo2) news.get(i));
		}
		return list;
	}

	/**
	 * 返回新闻列表
	 */
	public List getNewsList() {
		// Returns the live backing list, not a copy, so changes to it change the pages.
		return news;
	}

	/**
	 * 返回一个页面的新闻模型
	 * 
	 * @param page
	 *            要返回的页面
	 * @return 页面的新闻模型，如果新闻模型不存在，返回一个长度为0的List
	 */
	public List getPage(int page) {
		// Same range as getPageItems. A page past the end gives an empty list.
		List list = new ArrayList();
		int len = news.size();
		for (int i = page * 6; i < page * 6 + 6; i++) {
			if (i < len)
				list.add((UserInfo2) news.get(i));
		}
		return list;
	}

	/**
	 * 设置新闻列表
	 * 
	 * @param news
	 *            要添加到新闻列表的新闻，为null时不添加
	 */
	public void setNews(List news) {
		// Existing items are kept and the new ones added after them. Calling this twice with the
		// same list stores each item twice.
		if (this.news == null) {
			this.news = new ArrayList();
		}
		if (news != null) {
			this.news.addAll(news);
		}
	}

	/**
	 * 在新闻列表的末尾添加新闻
	 * 
	 * @param news
	 *            要添加的news
	 */
	public void appendNews(List news) {
		if (this.news == null) {
			this.news = new ArrayList();
		}
		// news must not be null, because ArrayList.addAll(null) throws NullPointerException. No
		// duplicates are filtered here, unlike prependNews.
		this.news.addAll(news);
	}

	/**
	 * 在新闻列表的开始添加新闻，并过滤掉相同的新闻
	 * 
	 * @param news
	 *            要添加的news
	 */
	public void prependNews(List news) {
		if (this.news == null) {
			this.news = new ArrayList();
		}
		// Each unseen item is inserted at index 0 in turn, so the batch ends up reversed at the
		// front: prepending [A, B] to [C] gives [B, A, C]. containsNews checks the growing list,
		// so a name repeated within the batch is added only once.
		for (UserInfo2 model : (List<UserInfo2>) news) {
			if (!containsNews(model)) {
				this.news.add(0, model);
			}
		}
	}

	@Override
	public int getCount() {
		// The list reports pages, not items: 13 items give 3 rows.
		return getPageCount(news.size());
	}

	@Override
	public Object getItem(int position) {
		// Returns a new list of the page's items.
		return getPage(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		NewsPagerViewHolder viewHolder = null;
		// Views are looked up once per inflated page. A recycled page reuses the holder from its
		// tag.
		if (convertView == null) {
			viewHolder = new NewsPagerViewHolder(this);
			convertView = View.inflate(context,
					R.layout.information_news_pager_item, null);

			// 大图
			viewHolder.image = (ImageView) convertView.findViewById(R.id.pager_item_img);
			viewHolder.imageTitle = (TextView) convertView.findViewById(R.id.pager_item_imgtitle);
			// 新闻列表
			viewHolder.title0 = (TextView) convertView.findViewById(R.id.new_0_title);
			viewHolder.from0 = (TextView) convertView.findViewById(R.id.new_0_from);
			viewHolder.date0 = (TextView) convertView.findViewById(R.id.new_0_data);
			viewHolder.title1 = (TextView) convertView.findViewById(R.id.new_1_title);
			viewHolder.from1 = (TextView) convertView.findViewById(R.id.new_1_from);
			viewHolder.date1 = (TextView) convertView.findViewById(R.id.new_1_data);
			viewHolder.title2 = (TextView) convertView.findViewById(R.id.new_2_title);
			viewHolder.from2 = (TextView) convertView.findViewById(R.id.new_2_from);
			viewHolder.date2 = (TextView) convertView.findViewById(R.id.new_2_data);
			viewHolder.title3 = (TextView) convertView.findViewById(R.id.new_3_title);
			viewHolder.from3 = (TextView) convertView.findViewById(R.id.new_3_from);
			viewHolder.date3 = (TextView) convertView.findViewById(R.id.new_3_data);
			viewHolder.title4 = (TextView) convertView.findViewById(R.id.new_4_title);
			viewHolder.from4 = (TextView) convertView.findViewById(R.id.new_4_from);
			viewHolder.date4 = (TextView) convertView.findViewById(R.id.new_4_data);
			// 父布局
			viewHolder.topLayout = (RelativeLayout) convertView.findViewById(R.id.pager_item_toplayout); // 页面顶部布局
			viewHolder.layout0 = (LinearLayout) convertView.findViewById(R.id.linear0);
			viewHolder.layout1 = (LinearLayout) convertView.findViewById(R.id.linear1);
			viewHolder.layout2 = (LinearLayout) convertView.findViewById(R.id.linear2);
			viewHolder.layout3 = (LinearLayout) convertView.findViewById(R.id.linear3);
			viewHolder.layout4 = (LinearLayout) convertView.findViewById(R.id.linear4);
			
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (NewsPagerViewHolder) convertView.getTag();
		}

		// Element 0 of the page drives the top block. Its getSex value goes to
		// AppUtils.loadImageWithType with type 2, and its getNickname becomes the caption.
		UserInfo2 info = getNews(position, 0);
		if (info != null) {
			AppUtils.loadImageWithType(context, info.getSex(), viewHolder.image, 2);
			viewHolder.imageTitle.setText(info.getNickname());
			viewHolder.imageTitle.setVisibility(View.VISIBLE);
			
		} else {
			// With no element 0, the caption is hidden and default_image is set as the background.
			viewHolder.image.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.default_image));
			viewHolder.imageTitle.setVisibility(View.GONE);
		}

		// Elements 1 to 5 fill rows 0 to 4. A missing element blanks that row's texts, so a
		// recycled page does not keep text from an earlier page.
		UserInfo2 info1 = getNews(position, 1);
		if (info1 != null) {
			viewHolder.title0.setText(info1.getNickname());
			// A city stored as the literal text "null" is shown as empty.
			viewHolder.from0.setText("null".equals(info1.getCity()) ? "" : info1.getCity());
			// getAddress must hold a decimal number, or Long.parseLong throws
			// NumberFormatException. The value is formatted as milliseconds since the epoch using
			// yyyy-MM-dd.
			String dateString = dateFormat.format(Long.valueOf(Long.parseLong(info1.getAddress())));
			viewHolder.date0.setText(dateString);
		} else {
			viewHolder.title0.setText("");
			viewHolder.from0.setText("");
			viewHolder.date0.setText("");
		}
		// info2 is reused for elements 2 to 5, following the same rules as element 1.
		UserInfo2 info2 = getNews(position, 2);
		if (info2 != null) {
			viewHolder.title1.setText(info2.getNickname());
			viewHolder.from1.setText("null".equals(info2.getCity()) ? "" : info2.getCity());
			String dateString = dateFormat.format(Long.valueOf(Long.parseLong(info2.getAddress())));
			viewHolder.date1.setText(dateString);
		} else {
			viewHolder.title1.setText("");
			viewHolder.from1.setText("");
			viewHolder.date1.setText("");
		}
		info2 = getNews(position, 3);
		if (info2 != null) {
			viewHolder.title2.setText(info2.getNickname());
			viewHolder.from2.setText("null".equals(info2.getCity()) ? "" : info2.getCity());
			String dateString = dateFormat.format(Long.valueOf(Long.parseLong(info2.getAddress())));
			viewHolder.date2.setText(dateString);
		} else {
			viewHolder.title2.setText("");
			viewHolder.from2.setText("");
			viewHolder.date2.setText("");
		}
		info2 = getNews(position, 4);
		if (info2 != null) {
			viewHolder.title3.setText(info2.getNickname());
			viewHolder.from3.setText("null".equals(info2.getCity()) ? "" : info2.getCity());
			String dateString = dateFormat.format(Long.valueOf(Long.parseLong(info2.getAddress())));
			viewHolder.date3.setText(dateString);
		} else {
			viewHolder.title3.setText("");
			viewHolder.from3.setText("");
			viewHolder.date3.setText("");
		}
		info2 = getNews(position, 5);
		if (info2 != null) {
			viewHolder.title4.setText(info2.getNickname());
			viewHolder.from4.setText("null".equals(info2.getCity()) ? "" : info2.getCity());
			String dateString = dateFormat.format(Long.valueOf(Long.parseLong(info2.getAddress())));
			viewHolder.date4.setText(dateString);
		} else {
			viewHolder.title4.setText("");
			viewHolder.from4.setText("");
			viewHolder.date4.setText("");
		}
		 // One listener per page, shared by all six regions, which it tells apart by view id. It
		 // is created anew on each bind, so it carries the page now shown.
		 NewsPagerClickListener listener = new NewsPagerClickListener(this, position);
    	 viewHolder.topLayout.setOnClickListener(listener);
         viewHolder.layout0.setOnClickListener(listener);
         viewHolder.layout1.setOnClickListener(listener);
         viewHolder.layout2.setOnClickListener(listener);
         viewHolder.layout3.setOnClickListener(listener);
         viewHolder.layout4.setOnClickListener(listener);
		return convertView;
	}

}
