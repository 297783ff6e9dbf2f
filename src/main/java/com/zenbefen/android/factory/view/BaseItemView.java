/*
 * Renders one row of a styled list and opens the item when the row is tapped. A caller wires it
 * with setMapping, setModuleData, setCssid and setList. initView then finds the child views into a
 * ListViewHolder and installs the click handler. resetView reads style values keyed by cssid from
 * the list-style map, the module map and ConfigureUtils.template_map, and turns them into margins,
 * colors, text settings, image size, play-icon placement and show flags kept in fields. setData
 * reads those fields, so resetView must run before it for each style. On a click the view
 * navigates to the item most recently passed to setData and marks it as read.
 */
package com.zenbefen.android.factory.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenbefen.android.factory.R;
import com.zenbefen.android.factory.bean.ImageData;
import com.zenbefen.android.factory.bean.ViewDataMapping;
import com.zenbefen.android.factory.listeners.AnimateFirstDisplayListener;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.ConvertUtils;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.ReadedUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ui.ImageOption;
import com.zenbefen.android.factory.variable.Variable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import net.tsz.afinal.FinalDb;

@SuppressLint("NewApi")
public class BaseItemView extends FrameLayout implements IBaseList {

	protected Context context;
	/**
	 * Packed ARGB colors resolved in resetView; setData applies them only to rows not yet read.
	 */
	protected int title_color, brief_color;
	/** 标题对齐方式，1为垂直居中 */
	protected int textAlign;
	/** 列表样式的cssid */
	protected String cssid;
	/** cssid对应子节点的整体数据 */
	protected Map<String, String> module_data, listStyle_data;
	/** 保存该项的数据 */
	protected Object data;
	/** 列表数据映射 */
	protected ViewDataMapping mapping;
	/** 默认宽高比 */
	protected float defaultImgWidthRadio;
	/** 默认的文字颜色 */
	protected String default_color;
	/** 列表所有数据，进入内容页需要传递 */
	protected ArrayList items;
	/**
	 * Database handle given to initView; ReadedUtil uses it to look up and save read state.
	 */
	protected FinalDb fdb;
	/**
	 * Pixel size of the list image, set by resetView and sent to Util.getImageUrlByWidthHeight in
	 * setData. Values carry over between resetView calls whenever the ratio keys are absent.
	 */
	protected int index_pic_width = 0, index_pic_height = 0;
	/** 是否显示摘要、评论数、点击数、时间 */
	protected int showBrief, showComment, showClick, showTime;
	/** 角标图是否位于外部 */
	protected boolean isVodOutSide = true;
	/**
	 * Pixel spacings from resetView: the outer pair are margins around the card, the inner pair
	 * are its padding. Both also size the divider and the fallback image width.
	 */
	protected int outSideDistance, outTopDistance, sideDistance, topDistance;

	/**
	 * Only this constructor sets context and default_color; resetView uses default_color as the
	 * fallback title color, and the class reads context for colors and navigation.
	 */
	public BaseItemView(Context context) {
		super(context);
		this.context = context;
		this.default_color = "#222222";
	}

	public BaseItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public BaseItemView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public void setList(ArrayList items) {
		this.items = items;
	}

	@Override
	public void setCssid(String cssid) {
		this.cssid = cssid;
	}

	@Override
	public void initView(final ListViewHolder holder, View convertView, final FinalDb fdb) {
		this.fdb = fdb;
		holder.title_tv = (TextView) convertView.findViewById(R.id.title_tv);
		holder.brief_tv = (TextView) convertView.findViewById(R.id.brief_tv);
		holder.mark_icon = (ImageView) convertView.findViewById(R.id.mark_icon);
		holder.mark_tuji_icon = (ImageView) convertView.findViewById(R.id.mark_tuji_icon);
		holder.mark_video_icon = (ImageView) convertView.findViewById(R.id.mark_video_icon);
		holder.time_tv = (TextView) convertView.findViewById(R.id.time_tv);
		holder.source_tv = (TextView) convertView.findViewById(R.id.source_tv);
		holder.comment_num_tv = (TextView) convertView.findViewById(R.id.comment_num_tv);
		holder.comment_tv = (TextView) convertView.findViewById(R.id.comment_tv);
		holder.click_num_tv = (TextView) convertView.findViewById(R.id.click_num_tv);
		holder.click_tv = (TextView) convertView.findViewById(R.id.click_tv);
		holder.index_img = (ImageView) convertView.findViewById(R.id.index_img);
		holder.content_layout = (LinearLayout) convertView.findViewById(R.id.content_layout);
		holder.play_img = (ImageView) convertView.findViewById(R.id.play_img);
		convertView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				setListener(holder);
			}
		});
	}

	@Override
	public void setData(final ListViewHolder holder, Object data, final AnimateFirstDisplayListener animateFirstDisplayListener) {
		this.data = data;
		// Read state is looked up by item id first, because it picks between the clicked color and
		// the configured colors below.
		boolean isReaded = ReadedUtil.isReaded(fdb, mapping.getId(data));
		if (holder.mark_icon != null) {
			setType(holder);
		}
		setText(holder.title_tv, mapping.getTitle(data));
		if (isReaded) {
			holder.title_tv.setTextColor(context.getResources().getColor(R.color.list_item_after_click));
		} else {
			holder.title_tv.setTextColor(title_color);
		}
		// The brief is filled only under the same condition that made resetView show it: enabled
		// and the title not vertically centered.
		if (holder.brief_tv != null && showBrief == 1 && textAlign != 1) {
			setText(holder.brief_tv, mapping.getBrief(data));
			if (isReaded) {
				holder.brief_tv.setTextColor(context.getResources().getColor(R.color.list_item_after_click));
			} else {
				holder.brief_tv.setTextColor(brief_color);
			}
		}
		// Counts appear only when enabled and non-empty and not the literal "0"; for example, a
		// comment count of "0" hides both the number and its label.
		if (showComment == 1 && !TextUtils.isEmpty(mapping.getCommentNum(data)) && !TextUtils.equals("0", mapping.getCommentNum(data))) {
			setText(holder.comment_num_tv, mapping.getCommentNum(data));
			setViewVisibility(holder.comment_num_tv, View.VISIBLE);
			setViewVisibility(holder.comment_tv, View.VISIBLE);
		} else {
			setViewVisibility(holder.comment_num_tv, View.GONE);
			setViewVisibility(holder.comment_tv, View.GONE);
		}
		if (showClick == 1 && !TextUtils.isEmpty(mapping.getClickNum(data)) && !TextUtils.equals("0", mapping.getClickNum(data))) {
			setText(holder.click_num_tv, mapping.getClickNum(data));
			setViewVisibility(holder.click_num_tv, View.VISIBLE);
			setViewVisibility(holder.click_tv, View.VISIBLE);
		} else {
			setViewVisibility(holder.click_num_tv, View.GONE);
			setViewVisibility(holder.click_tv, View.GONE);
		}
		ImageData imgData = mapping.getImg(data);
		if (holder.index_img != null) {
			// With no image data the placeholder drawable is set, so a recycled row does not show
			// its previous item's picture.
			if (imgData != null) {
				ConfigureUtils.loadingImg(Util.getImageUrlByWidthHeight(imgData.url, index_pic_width, index_pic_height), holder.index_img,
						ImageOption.def_50, animateFirstDisplayListener);
			} else {
				holder.index_img.setImageResource(R.drawable.default_logo_50);
			}
		}
	}

	@Override
	public void setMapping(ViewDataMapping mapping) {
		this.mapping = mapping;
	}

	@Override
	public void setModuleData(Map<String, String> module_data, Map<String, String> listStyle_data) {
		this.module_data = module_data;
		this.listStyle_data = listStyle_data;
	}

	@Override
	public void setImageSize() {

	}

	/**
	 * 设置文字大小、颜色、行距和最大行数
	 */
	public void initText(TextView textView, String textSize, int textColor, String textLineDistance, String textLineNum) {
		if (!TextUtils.isEmpty(textSize)) {
			// TextView.setTextSize(float) reads the number as scaled pixels (sp).
			textView.setTextSize(ConvertUtils.toInt(textSize));
		}
		textView.setTextColor(textColor);
		if (!TextUtils.isEmpty(textLineNum)) {
			textView.setMaxLines(ConvertUtils.toInt(textLineNum));
		}
		if (!TextUtils.isEmpty(textLineDistance)) {
			// Spacing is added on top of normal line height, scaled through Util.parseSize320,
			// with the multiplier left at 1.0.
			textView.setLineSpacing(Util.parseSize320(ConvertUtils.toInt(textLineDistance)), 1.0f);
		}
	}

	/**
	 * 隐藏或显示
	 * 
	 * @param view
	 * @param visibility
	 */
	public void setViewVisibility(View view, int visibility) {
		// Null views are ignored, and setVisibility runs only when the state actually changes.
		if (view != null && view.getVisibility() != visibility)
			view.setVisibility(visibility);
	}

	/**
	 * 设置文字
	 * 
	 * @param textView
	 * @param data
	 */
	public void setText(TextView textView, String data) {
		// Null or empty text clears the view, so a recycled row keeps no text of its earlier item.
		if (textView != null) {
			textView.setText(data);
		}
	}

	/**
	 * 设置角标
	 * 
	 * @param holder
	 */
	private void setType(ListViewHolder holder) {
		String bundle_id = mapping.getModuleid(data);
		// The gallery and video marks of news items start hidden, so a recycled row drops them.
		setViewVisibility(holder.mark_tuji_icon, View.GONE);
		setViewVisibility(holder.mark_video_icon, View.GONE);
		// Items are classified by module-id prefix. A "vod" item gets the outer video mark only
		// while the play icon is not placed on the image. For example, with logoImageAlign 3
		// isVodOutSide is false, so a "vod" id reaches the final branch and mark_icon is hidden.
		if (bundle_id.startsWith("vod") && isVodOutSide) {
			setViewVisibility(holder.mark_icon, View.VISIBLE);
			holder.mark_icon.setImageResource(R.drawable.list_video);
		} else if (bundle_id.startsWith("vote")) {
			setViewVisibility(holder.mark_icon, View.GONE);
		} else if (bundle_id.startsWith("tuji")) {
			setViewVisibility(holder.mark_icon, View.VISIBLE);
			holder.mark_icon.setImageResource(R.drawable.list_pic);
		} else if (bundle_id.startsWith("special")) {
			setViewVisibility(holder.mark_icon, View.VISIBLE);
			holder.mark_icon.setImageResource(R.drawable.list_special);
		} else {
			setViewVisibility(holder.mark_icon, View.GONE);
			if (bundle_id.startsWith("news")) {
				// The content gallery and video flags count as set only when equal to the string
				// "1".
				if (TextUtils.equals("1", mapping.getIs_have_content_tuji(data))) {
					setViewVisibility(holder.mark_tuji_icon, View.VISIBLE);
				} else {
					setViewVisibility(holder.mark_tuji_icon, View.GONE);
				}
				if (TextUtils.equals("1", mapping.getIs_have_content_video(data))) {
					setViewVisibility(holder.mark_video_icon, View.VISIBLE);
				} else {
					setViewVisibility(holder.mark_video_icon, View.GONE);
				}
			}
		}
	}

	/**
	 * 重置View
	 */
	@Override
	public void resetView(final ListViewHolder holder, BaseItemView baseView) {
		// With neither map present, the method returns without styling, leaving earlier settings
		// in place.
		if (module_data == null && listStyle_data == null) {
			return;
		}
		// Child 0 is taken as the card body and child 1 as the bottom divider.
		if (baseView.getChildCount() > 0) {// 设置item背景
			View view = baseView.getChildAt(0);
			// Each spacing comes from ConfigureUtils with a per-cssid key, a fallback key and a
			// default. Util.parseSize320 then turns it into pixels.
			outSideDistance = Util.parseSize320(ConfigureUtils.getMultiNum(listStyle_data, module_data, cssid + "/contentOutSideDistance", "attrs/card_horizontal_space", Variable.Card_Horizontal_Space));// 左右间隔
			outTopDistance = Util.parseSize320(ConfigureUtils.getMultiNum(listStyle_data, module_data, cssid + "/contentOutTopDistance", "attrs/card_vertical_space", Variable.Card_Vertical_Space));// 上下间隔
			sideDistance = Util.parseSize320(ConfigureUtils.getMultiNum(listStyle_data, ConfigureUtils.template_map, cssid + "/contentSideDistance", "contentSideDistance", 10));// 左右间隔
			topDistance = Util.parseSize320(ConfigureUtils.getMultiNum(listStyle_data, ConfigureUtils.template_map, cssid + "/contentTopDistance", "contentTopDistance", 10));// 上下间隔
			int contentColor = ConfigureUtils.getMultiColor(listStyle_data, module_data, cssid + "/contentBgColor", "attrs/card_color", Variable.Card_Color);// 背景色
			LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
			// The bottom margin is 0, so the gap between cards comes only from each card's top
			// margin.
			params.setMargins(outSideDistance, outTopDistance, outSideDistance, 0);// 设置内部背景外间隔
			view.setLayoutParams(params);
			view.setPadding(sideDistance, topDistance, sideDistance, topDistance);// 根布局设置内部周边间隔
			if (baseView.getChildCount() > 1) {
				holder.bottom_line = baseView.getChildAt(1);
				if (holder.bottom_line != null) {
					String color = ConfigureUtils.getMultiValue(listStyle_data, ConfigureUtils.template_map, cssid + "/contentLineColor", "contentLineColor", "");
					// When cards touch (no top gap), the divider is shown and falls back to
					// Variable.DividerColor. When there is a gap, it is shown only if a line color
					// is configured.
					if (outTopDistance == 0) {
						if (TextUtils.isEmpty(color)) {
							color = Variable.DividerColor;
						}
						setViewVisibility(holder.bottom_line, View.VISIBLE);
						holder.bottom_line.setBackgroundColor(Color.parseColor(color));
					} else {
						if (!TextUtils.isEmpty(color)) {
							setViewVisibility(holder.bottom_line, View.VISIBLE);
							holder.bottom_line.setBackgroundColor(Color.parseColor(color));
						} else {
							setViewVisibility(holder.bottom_line, View.GONE);
						}
					}
					// The divider is 1 px tall and spans the content width. For example, WIDTH
					// 720, sideDistance 20 and outSideDistance 0 give 680 px, with 20 px margins
					// on each side.
					LayoutParams params1 = new LayoutParams(Variable.WIDTH - 2 * sideDistance - 2 * outSideDistance, 1);
					params1.setMargins(sideDistance + outSideDistance, 0, sideDistance + outSideDistance, 0);// 底部线与内容左右对齐
					params1.gravity = Gravity.BOTTOM;
					holder.bottom_line.setLayoutParams(params1);
				}
			}
			view.setBackgroundColor(contentColor);
		}

		if (holder.title_tv != null) {
			title_color = ConfigureUtils.getMultiColor(listStyle_data, ConfigureUtils.template_map, cssid + "/titleFontColor", "titleFontColor", default_color); // 标题颜色
			initText(holder.title_tv, ConfigureUtils.getMultiValue(listStyle_data, ConfigureUtils.template_map, cssid + "/titleFontSize", "titleFontSize", ""), title_color,
					ConfigureUtils.getMultiValue(listStyle_data, ConfigureUtils.template_map, cssid + "/titleLineDistance", "titleLineDistance", ""), ConfigureUtils.getMultiValue(
							listStyle_data, ConfigureUtils.template_map, cssid + "/titleLineNum", "titleLineNum", ""));
		}
		if (holder.content_layout != null) {
			// A value of 1 centers the title column vertically; setData and the brief check below
			// use it to suppress the brief.
			textAlign = ConfigureUtils.getMultiNum(listStyle_data, ConfigureUtils.template_map, cssid + "/titleAlign", "titleAlign", 0);
			if (textAlign == 1) {
				holder.content_layout.setGravity(Gravity.CENTER_VERTICAL);
			}
		}
		if (holder.brief_tv != null) {
			showBrief = ConfigureUtils.getMultiNum(listStyle_data, ConfigureUtils.template_map, cssid + "/showBrief", "showBrief", 0);// 是否显示摘要,默认不显示
			if (showBrief == 1 && textAlign != 1) {
				setViewVisibility(holder.brief_tv, View.VISIBLE);
				brief_color = ConfigureUtils.getMultiColor(listStyle_data, ConfigureUtils.template_map, cssid + "/briefFontColor", "briefFontColor", "");
				String briefLines = ConfigureUtils.getMultiValue(listStyle_data, ConfigureUtils.template_map, cssid + "/briefLineNum", "briefLineNum", "");
				String titleLines = ConfigureUtils.getMultiValue(listStyle_data, ConfigureUtils.template_map, cssid + "/titleLineNum", "titleLineNum", "");
				// When both title and brief allow more than one line, the brief drops to one. For
				// example, titleLineNum "2" and briefLineNum "3" leave a one-line brief.
				if (!TextUtils.isEmpty(briefLines) && !TextUtils.isEmpty(titleLines) && ConvertUtils.toInt(titleLines) > 1 && ConvertUtils.toInt(briefLines) > 1) {
					briefLines = "1";
				}
				initText(holder.brief_tv, ConfigureUtils.getMultiValue(listStyle_data, ConfigureUtils.template_map, cssid + "/briefFontSize", "briefFontSize", ""), brief_color,
						ConfigureUtils.getMultiValue(listStyle_data, ConfigureUtils.template_map, cssid + "/briefLineDistance", "briefLineDistance", ""), briefLines);// 摘要行数需要根据标题行数控制
			} else {
				setViewVisibility(holder.brief_tv, View.GONE);
			}
		}
		if (holder.index_img != null) {
			String imgWidthRadio = ConfigureUtils.getMultiValue(listStyle_data, ConfigureUtils.template_map, cssid + "/imageWidthAsScreenRatio", "imageWidthAsScreenRatio", "");
			String imgHeightRadio = ConfigureUtils.getMultiValue(listStyle_data, ConfigureUtils.template_map, cssid + "/imageHeightAsWidthRatio", "imageHeightAsWidthRatio", "");
			if (!TextUtils.isEmpty(imgWidthRadio)) {
				// Width is a fraction of screen width and height is width divided by the second
				// ratio. For example, "0.3" of 720 gives 216, and "1.5" gives 216 / 1.5 = 144.
				index_pic_width = (int) (ConvertUtils.toFloat(imgWidthRadio) * Variable.WIDTH);
			}
			if (!TextUtils.isEmpty(imgHeightRadio)) {
				index_pic_height = (int) (index_pic_width / (ConvertUtils.toFloat(imgHeightRadio)));
			}
			// If either side ends at 0, the image takes the full content width, and its height
			// comes from defaultImgWidthRadio as a width-to-height ratio.
			if (index_pic_height == 0 || index_pic_width == 0) {
				index_pic_width = Variable.WIDTH - 2 * sideDistance - 2 * outSideDistance;
				index_pic_height = (int) (index_pic_width / defaultImgWidthRadio);
			}
			// The cast requires index_img to sit inside a RelativeLayout.
			RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) holder.index_img.getLayoutParams();
			lp.width = index_pic_width;
			lp.height = index_pic_height;
			holder.index_img.setLayoutParams(lp);
		}
		if (holder.play_img != null) {
			// Positions 1 to 5 place the play icon at left-top, left-bottom, center, right-top and
			// right-bottom of its parent and set isVodOutSide false. Any other value, including
			// the default 6, hides it and sets isVodOutSide true, so setType shows the outer video
			// mark instead.
			int cornerPicLocationInt = ConfigureUtils.getMultiNum(listStyle_data, ConfigureUtils.template_map, cssid + "/logoImageAlign", "logoImageAlign", 6);
			RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) holder.play_img.getLayoutParams();
			switch (cornerPicLocationInt) {
			case 1:
				lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
				lp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
				holder.play_img.setLayoutParams(lp);
				isVodOutSide = false;
				setViewVisibility(holder.play_img, View.VISIBLE);
				break;
			case 2:
				lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
				lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
				holder.play_img.setLayoutParams(lp);
				isVodOutSide = false;
				setViewVisibility(holder.play_img, View.VISIBLE);
				break;
			case 3:
				lp.addRule(RelativeLayout.CENTER_IN_PARENT);
				holder.play_img.setLayoutParams(lp);
				isVodOutSide = false;
				setViewVisibility(holder.play_img, View.VISIBLE);
				break;
			case 4:
				lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
				lp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
				holder.play_img.setLayoutParams(lp);
				isVodOutSide = false;
				setViewVisibility(holder.play_img, View.VISIBLE);
				break;
			case 5:
				lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
				lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
				holder.play_img.setLayoutParams(lp);
				isVodOutSide = false;
				setViewVisibility(holder.play_img, View.VISIBLE);
				break;
			default:
				isVodOutSide = true;
				setViewVisibility(holder.play_img, View.GONE);
				break;
			}
		}
		if (holder.source_tv != null) {
			int showSource = ConfigureUtils.getMultiNum(listStyle_data, ConfigureUtils.template_map, cssid + "/showSource", "showSource", 0);
			setViewVisibility(holder.source_tv, showSource == 1 ? View.VISIBLE : View.GONE);
		}
		if (holder.time_tv != null) {
			int showDate = ConfigureUtils.getMultiNum(listStyle_data, ConfigureUtils.template_map, cssid + "/showDate", "showDate", 0);
			setViewVisibility(holder.time_tv, showDate == 1 ? View.VISIBLE : View.GONE);
		}
		if (holder.comment_num_tv != null) {
			// Comment counts default to shown (1), while source, date and click counts default to
			// hidden (0).
			showComment = ConfigureUtils.getMultiNum(listStyle_data, ConfigureUtils.template_map, cssid + "/showCommentsNum", "showCommentsNum", 1);
			setViewVisibility(holder.comment_num_tv, showComment == 1 ? View.VISIBLE : View.GONE);
			setViewVisibility(holder.comment_tv, showComment == 1 ? View.VISIBLE : View.GONE);
		}
		if (holder.click_num_tv != null) {
			showClick = ConfigureUtils.getMultiNum(listStyle_data, ConfigureUtils.template_map, cssid + "/showClickNum", "showClickNum", 0);
			setViewVisibility(holder.click_num_tv, showClick == 1 ? View.VISIBLE : View.GONE);
			setViewVisibility(holder.click_tv, showClick == 1 ? View.VISIBLE : View.GONE);
		}
	}

	@Override
	public void setListener(ListViewHolder holder) {
		// The id, title and source id go into a map that Go2Util.join combines with the module id.
		// The item's outlink and the full list are passed alongside.
		Map<String, String> map = new HashMap<String, String>();
		map.put("id", mapping.getId(data));
		map.put("title", mapping.getTitle(data));
		map.put("content_fromid", mapping.getConent_fromid(data));
		Bundle bundle = new Bundle();
		bundle.putParcelableArrayList("list", items);
		Go2Util.goTo(context, Go2Util.join(mapping.getModuleid(data), "", map), mapping.getOutlink(data), "", bundle);
		// The item is saved as read and recolored at once, so the row looks read before the next
		// setData call.
		ReadedUtil.saveReaded(fdb, mapping.getModuleid(data), mapping.getId(data));
		holder.title_tv.setTextColor(context.getResources().getColor(R.color.list_item_after_click));
		if (holder.brief_tv != null) {
			holder.brief_tv.setTextColor(context.getResources().getColor(R.color.list_item_after_click));
		}
	}

}
