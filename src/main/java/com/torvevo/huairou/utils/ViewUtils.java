/*
 * Static helpers that size views once layout has measured them, and that recolor or swap view
 * backgrounds, text colors and image resources to match the current theme. The sizing methods
 * register a global layout listener and compute the height from the measured width. The theme
 * methods take one of two routes. Some resolve a color attribute from the context's theme. Others
 * read the stored theme style from ConfigKeep and compare it with the style ids AppTheme,
 * AppTheme_blue, AppTheme_yellow and, in one case, AppTheme_green, then pick a resource or build a
 * suffixed resource name.
 */
package com.torvevo.huairou.utils;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.GradientDrawable;
import android.support.design.widget.TabLayout;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import com.torvevo.huairou.R;
import com.torvevo.huairou.common.ConfigKeep;

public class ViewUtils {
	
	/**
	 * Height is the width divided by ratio, truncated: width 1080 with ratio 1.5 gives 720. The
	 * listener runs on every layout pass until it computes a positive height, and only then
	 * removes itself, so a view still at width 0 keeps it registered.
	 */
	public static void setViewRatio(final View view, final float ratio) {
		view.getViewTreeObserver().addOnGlobalLayoutListener(
				new ViewTreeObserver.OnGlobalLayoutListener() {
					@Override
					public void onGlobalLayout() {
						int height = (int) (view.getWidth() / ratio);
						if (height > 0) {
							view.getLayoutParams().height = height;
							view.getViewTreeObserver().removeGlobalOnLayoutListener(this);
						}
					}
				});
	}

	
	//设置view的宽高比  根据传入的宽、高比例进行设置
	public static void setViewRate(final View view,final int rateW,final int rateY){
		ViewTreeObserver vto =view.getViewTreeObserver();//监听视图树的变化，来确定布局的完成，也就是说监听到了view树的确定。
		//vto是Android布局的一个监听器，针对view中的也可以说全局的一个监听
		vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout() {
				// The listener is removed before any work, so this runs on the first layout pass
				// only. If the width is still 0 at that point, the height becomes 0.
				view.getViewTreeObserver().removeGlobalOnLayoutListener(this);

				ViewGroup.LayoutParams params = view
						.getLayoutParams();
				// The width is pinned to the measured pixel width, replacing any match_parent or
				// wrap_content value, so later layouts keep this size.
				params.width = view.getWidth();

				// Integer arithmetic multiplies before it divides. Width 1080 with rateW 16 and
				// rateY 9 gives 1080 * 9 = 9720, divided by 16 = 607. rateW must be nonzero or this
				// throws ArithmeticException.
				params.height = params.width * rateY / rateW ;//根据宽和传入的比例设置合适的高度
				view.setLayoutParams(params);

			}
		});
	}


	//设置当前Tab栏的背景
	public static void setColorToCurrentTheme(Context context, View v) {
		// The background must be a GradientDrawable, such as one inflated from a shape resource,
		// or the cast throws ClassCastException; a null background is skipped. Both the fill and a
		// 3-pixel stroke get the resolved theme color.
		GradientDrawable myGrad = (GradientDrawable) v.getBackground();
		if (myGrad != null) {
			myGrad.setColor(getThemeColoer(context).data);
			myGrad.setStroke(3, getThemeColoer(context).data);
		}
	}

	/**
	 * Same as above but with a white fill, so only the border carries the theme color.
	 */
	public static void setColorToCurrentTheme2(Context context, View v) {
		GradientDrawable myGrad = (GradientDrawable) v.getBackground();
		if (myGrad != null) {
			myGrad.setColor(context.getResources().getColor(R.color.white));
			myGrad.setStroke(3, getThemeColoer(context).data);
		}
	}

	/**
	 * Only the stroke changes; the existing fill stays as it is.
	 */
	public static void setColorToCurrentTheme3(Context context, View v) {
		GradientDrawable myGrad = (GradientDrawable) v.getBackground();
		if (myGrad != null) {
			myGrad.setStroke(3, getThemeColoer(context).data);
		}
	}

	/**
	 * With resolveRefs set to true, a color reference behind theme_color is followed, so data
	 * holds the final ARGB color int that callers read. If the theme lacks the attribute, the
	 * fresh TypedValue is returned unfilled.
	 */
	public static TypedValue getThemeColoer(Context context) {
		TypedValue typedValue = new TypedValue();
		Resources.Theme theme = context.getTheme();
		theme.resolveAttribute(R.attr.theme_color, typedValue, true);
		return typedValue;
	}
	/**
	 * Same lookup as getThemeColoer, but for theme_light_color.
	 */
	public static TypedValue getThemeLightColor(Context context) {
		TypedValue typedValue = new TypedValue();
		Resources.Theme theme = context.getTheme();
		theme.resolveAttribute(R.attr.theme_light_color, typedValue, true);
		return typedValue;
	}



	/**
	 * getIdentifier returns 0 when no mipmap has the built name. A missing themed variant
	 * therefore yields 0, with no fallback to the bare name.
	 */
	public static int getThemeImgResId(Context context, String filename) {
		String subffix = "";
		// The suffix is appended to the name, so under the blue theme "icon" looks up the mipmap
		// "icon_blue". Any theme not listed uses the bare name.
		int currentTheme = ConfigKeep.getThemeStyle(R.style.AppTheme_blue);
		if (R.style.AppTheme == currentTheme) {
			subffix = "";
			return resourceId(subffix, context, filename);
		} else if (R.style.AppTheme_blue == currentTheme) {
			subffix = "_blue";
			return resourceId(subffix, context, filename);
		} else if (R.style.AppTheme_yellow == currentTheme) {
			subffix = "_yellow";
			return resourceId(subffix, context, filename);
		} else if (R.style.AppTheme_green == currentTheme) {
			subffix = "_green";
			return resourceId(subffix, context, filename);
		}
		return resourceId(subffix, context, filename);
	}

	/**
	 * Drawable counterpart of getThemeImgResId with no green branch, so the green style, like any
	 * unlisted style, resolves the bare name.
	 */
	public static int getThemeProgressDrawableResId(Context context, String fileName) {
		String subffix = "";
		int currentTheme = ConfigKeep.getThemeStyle(R.style.AppTheme_blue);
		if (R.style.AppTheme == currentTheme) {
			subffix = "";
			return resourceDrawableId(subffix, context, fileName);
		} else if (R.style.AppTheme_blue == currentTheme) {
			subffix = "_blue";
			return resourceDrawableId(subffix, context, fileName);
		} else if (R.style.AppTheme_yellow == currentTheme) {
			subffix = "_yellow";
			return resourceDrawableId(subffix, context, fileName);
		}
		return resourceDrawableId(subffix, context, fileName);
	}

	/**
	 * The lookup is by name inside the app's own package, under the drawable type only.
	 */
	private static int resourceDrawableId(String stubffix, Context context, String filename) {
		Resources r = context.getResources();
		return r.getIdentifier(filename + stubffix, "drawable", context.getPackageName());
	}

	private static int resourceId(String stubffix, Context context, String filename) {
		Resources r = context.getResources();
		return r.getIdentifier(filename + stubffix, "mipmap", context.getPackageName());
	}

	//根据一个custom_shape的drawable来设置颜色
	public static void setDrawableBgColor(View v,int strokeColor,int strokeWidth,int bgColor,int radius){
		final GradientDrawable myGrad = (GradientDrawable) v.getBackground();
		if (myGrad != null) {
			myGrad.setStroke(strokeWidth, strokeColor);
			myGrad.setColor(bgColor);
			// A radius of 0 leaves the shape's current corner radius unchanged rather than
			// squaring the corners.
			if(radius!=0){
				myGrad.setCornerRadius(radius);
			}
		}
	}

	//根据一个custom_shape的drawable来设置颜色
	public static void setDrawableThemeColor(Context context,View v,int strokeWidth,int radius){
		final GradientDrawable myGrad = (GradientDrawable) v.getBackground();
		if (myGrad != null) {
			myGrad.setStroke(strokeWidth, getThemeColor(context).data);
			myGrad.setColor(getThemeColor(context).data);
			if(radius!=0){
				myGrad.setCornerRadius(radius);
			}
		}
	}
	/**
	 * Same lookup as getThemeColoer; both read theme_color.
	 */
	public static TypedValue getThemeColor(Context context) {
		TypedValue typedValue = new TypedValue();
		Resources.Theme theme = context.getTheme();
		theme.resolveAttribute(R.attr.theme_color, typedValue, true);
		return typedValue;
	}


	//设置tabLayout的选中标识符以及选中和未选中字体的文字颜色值
	public static void setTabRelColor(TabLayout tabLayout, int selectedTabIndicatorColor, int normodl, int selectedColor){
		// Zero means keep the current value, so transparent black cannot be set here. Both text
		// colors must be nonzero for either to apply.
		if (selectedTabIndicatorColor!=0){
			tabLayout.setSelectedTabIndicatorColor(selectedTabIndicatorColor);
		}
		if (normodl!=0 &&selectedColor!=0){
			tabLayout.setTabTextColors(normodl,selectedColor);
		}
	}


	//设置活动页面 我要参加、我要协助、留言按钮的背景色
	public static void setHuoDongColorToCurrentTheme(View v) {
		// The default and yellow themes get the blue-themed shape, and the blue theme gets the
		// yellow one. Green or any other style leaves the background as it is.
		int currentTheme = ConfigKeep.getThemeStyle(R.style.AppTheme_blue);
		if (R.style.AppTheme == currentTheme) {
			v.setBackgroundResource(R.drawable.shape_round_corner_blue_themecolor);
		} else if (R.style.AppTheme_blue == currentTheme) {
			v.setBackgroundResource(R.drawable.shape_round_corner_yellow_themecolor);
		} else if (R.style.AppTheme_yellow == currentTheme) {
			v.setBackgroundResource(R.drawable.shape_round_corner_blue_themecolor);
		}
	}
	//设置正常页面 背景色
	public static void setColorToBgTheme(View v) {
		// There is no branch for green or other styles, which keep the current background.
		int currentTheme = ConfigKeep.getThemeStyle(R.style.AppTheme_blue);
		if (R.style.AppTheme == currentTheme) {
			v.setBackgroundResource(R.color.colorPrimary);
		} else if (R.style.AppTheme_blue == currentTheme) {
			v.setBackgroundResource(R.color.colorPrimary_blue);
		} else if (R.style.AppTheme_yellow == currentTheme) {
			v.setBackgroundResource(R.color.colorPrimary_yellow);
		}
	}




	//设置  返回、 提交和 分享 的背景色
	public static void setHuoDongSubmitTheme(View v) {
		// Only the default, blue and yellow styles change the background; any other style leaves
		// it untouched.
		int currentTheme = ConfigKeep.getThemeStyle(R.style.AppTheme_blue);
		if (R.style.AppTheme == currentTheme) {
			v.setBackgroundResource(R.drawable.common_round_shape_bg_huodong_sub_red);
		} else if (R.style.AppTheme_blue == currentTheme) {
			v.setBackgroundResource(R.drawable.common_round_shape_bg_huodong_sub_bule);
		} else if (R.style.AppTheme_yellow == currentTheme) {
			v.setBackgroundResource(R.drawable.common_round_shape_bg_huodong_sub_yellow);
		}
	}
//设置活动中 主题 部分的标题背景
	public static void setHuoDongItemDetailTitleBg(View v) {
		int currentTheme = ConfigKeep.getThemeStyle(R.style.AppTheme_blue);
		if (R.style.AppTheme == currentTheme) {
			v.setBackgroundResource(R.drawable.shade_hd_bg_red);
		} else if (R.style.AppTheme_blue == currentTheme) {
			v.setBackgroundResource(R.drawable.shade_hd_bg_blue);
		} else if (R.style.AppTheme_yellow == currentTheme) {
			v.setBackgroundResource(R.drawable.shade_hd_bg_yellow);
		}
	}

	//设置活动中圈子的字符部分 背景色
	public static void setHuoDongCircleTitleBg(View v) {
		int currentTheme = ConfigKeep.getThemeStyle(R.style.AppTheme_blue);
		if (R.style.AppTheme == currentTheme) {
			v.setBackgroundResource(R.drawable.shape_circle_title_hd_bg);
		} else if (R.style.AppTheme_blue == currentTheme) {
			v.setBackgroundResource(R.drawable.shape_circle_title_hd_bg_blue);
		} else if (R.style.AppTheme_yellow == currentTheme) {
			v.setBackgroundResource(R.drawable.shape_circle_title_hd_bg_yellow);
		}
	}


	//设置首页文章部分的文字颜色
	public static void setTitleChangeColor(Context context,TextView v, int defaultColor, int otherColor1,int otherColor2) {
		// The three color arguments are color resource ids resolved through getColor, not ARGB
		// values. An unmatched style leaves the text color unchanged.
		int currentTheme = ConfigKeep.getThemeStyle(R.style.AppTheme_blue);
		if (R.style.AppTheme == currentTheme) {
			v.setTextColor(context.getResources().getColor(defaultColor));
		} else if (R.style.AppTheme_blue == currentTheme) {
			v.setTextColor(context.getResources().getColor(otherColor1));
		} else if (R.style.AppTheme_yellow == currentTheme) {
			v.setTextColor(context.getResources().getColor(otherColor2));
		}
	}

	//根据当前主题设置提交按钮的背景
	public static void setColorTSubmitoCurrentTheme(View v) {
		// Uses the same theme-to-shape mapping as setHuoDongColorToCurrentTheme.
		int currentTheme = ConfigKeep.getThemeStyle(R.style.AppTheme_blue);
		if (R.style.AppTheme == currentTheme) {
			v.setBackgroundResource(R.drawable.shape_round_corner_blue_themecolor);
		} else if (R.style.AppTheme_blue == currentTheme) {
			v.setBackgroundResource(R.drawable.shape_round_corner_yellow_themecolor);
		} else if (R.style.AppTheme_yellow == currentTheme) {
			v.setBackgroundResource(R.drawable.shape_round_corner_blue_themecolor);
		}
	}

	/**
	 * 投票页面  是否能多选用button来展示出来
	 * @param context
	 * @return
     */
	public static int setRadioButtonThemeColor(Context context) {
		// Unlike the setters above, every style other than blue or yellow, including AppTheme,
		// falls through to the base selector, so a valid id is always returned.
		int currentTheme = ConfigKeep.getThemeStyle(R.style.AppTheme_blue);
		if (R.style.AppTheme_blue == currentTheme) {
			return R.drawable.huodong_radiobutton_bg_selector_model_blue;
		} else if (R.style.AppTheme_yellow == currentTheme) {
			return R.drawable.huodong_radiobutton_bg_selector_model_ye;
		}else{
			return R.drawable.huodong_radiobutton_bg_selector_model;
		}
	}
	
}
