/*
 * initData builds one CENTER_CROP ImageView for each address in mImgStringPhoto and loads it
 * through the shared image loader with the default picture options. It then hands the pages to
 * SlideView with setmListView before calling the parent's initData. The list is read when initData
 * runs, so setImgStringPhoto has to be called before that.
 */
package tools;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import java.util.ArrayList;

/**
 * 图片轮播：按图片地址建立 ImageView 页面，翻页、小圆点、自动轮播由 SlideView 完成。
 * 点击图片向 setHandler 设置的 Handler 发送消息 33，当前图片下标用 getCurrentItem() 取得。
 */
public class SlideShowView extends SlideView {

	private ArrayList<String> mImgStringPhoto = new ArrayList<String>();

	public SlideShowView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setImgStringPhoto(ArrayList<String> imgStringPhoto) {
		mImgStringPhoto = imgStringPhoto;
	}

	@Override
	public void initData() {
		ArrayList<View> pages = new ArrayList<View>();
		for (String url : mImgStringPhoto) {
			ImageView imageView = new ImageView(getContext());
			imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
			imageView.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// Every page sends the same message, so the handler cannot tell from the
					// message which picture was tapped.
					if (mHandler != null) {
						mHandler.sendEmptyMessage(33);
					}
				}
			});
			ImageUtils.imgLoader(getContext()).displayImage(url, imageView, ImageUtils.options);
			pages.add(imageView);
		}
		setmListView(pages);
		super.initData();
	}
}
