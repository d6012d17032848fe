/*
 * Full-screen pager that shows the image URLs passed in the intent, one zoomable view per page,
 * starting at a given index. onCreate reads the URL list, an optional name list and the start
 * index, and fills the counter and name labels for the start page. It then builds an adapter that
 * loads each URL into a fresh view and closes the screen on tap. A page listener, added after the
 * start page is set, keeps both labels in step with later swipes.
 */
package com.renmeria.photo;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bm.library.PhotoView;
import com.renmeria.R;
import com.renmeria.Widget.SafeClickListener;
import com.renmeria.base.BaseActiviy;
import com.renmeria.util.ImageViewUtils;

import java.util.ArrayList;

/**
 * 共大图浏览类
 */
public class BrowseImageActivity extends BaseActiviy {

    /**
     * Intent keys read in onCreate: a string list of URLs, an optional parallel string list of
     * names, and an int start index.
     */
    public static String EXTRA_IMAGE_URL_LIST = "image_url_list";
    public static String EXTRA_IMAGE_NAME_LIST = "image_name_list";
    public static String EXTRA_IMAGE_POSITION = "image_position";
    @Bind(R.id.photo_number)
    TextView photoNumber;
    private ViewPager pager;
    private ArrayList<String> imageUrls;
    private ArrayList<String> imageNames;
    @Bind(R.id.photo_name)
    TextView photoName;
    private int position = 0;

    private Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.browse_image_activity);
        ButterKnife.bind(this);
        imageUrls = getIntent().getStringArrayListExtra(EXTRA_IMAGE_URL_LIST);
        imageNames = getIntent().getStringArrayListExtra(EXTRA_IMAGE_NAME_LIST);
        position = getIntent().getIntExtra(EXTRA_IMAGE_POSITION, 0);

        if (imageUrls == null) {
            imageUrls = new ArrayList<>();
        }
        // The name label is shown only when the name list has an entry at the start index;
        // otherwise it keeps its layout visibility.
        if (imageNames != null && imageNames.size() > position) {
            photoName.setVisibility(View.VISIBLE);
            photoName.setText(imageNames.get(position));
        }

        // The counter is one-based, so start index 2 with 5 URLs reads "3/5".
        photoNumber.setText((position + 1) + "/" + imageUrls.size());
        pager = (ViewPager) findViewById(R.id.pager);
        // Sets a 15 dp gap between pages, converted to pixels; density 3.0 gives 45 px.
        pager.setPageMargin((int) (getResources().getDisplayMetrics().density * 15));

        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return imageUrls.size();
            }

            @Override
            public boolean isViewFromObject(View arg0, Object arg1) {
                return arg0 == arg1;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                PhotoView view = new PhotoView(BrowseImageActivity.this);
                view.enable();
                view.setScaleType(ImageView.ScaleType.FIT_CENTER);
                ImageViewUtils.showImageWithDefault(view, imageUrls.get(position));
                container.addView(view);
                view.setOnClickListener(new SafeClickListener() {
                    @Override
                    public void onSafeClick(View arg0) {
                        finish();
                    }
                });
                return view;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });

        // The start page is set before the listener is added, so its labels come from the code
        // above rather than from onPageSelected.
        pager.setCurrentItem(position);
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            /**
             * 把改变界面元素放到主线程中…
             */
            public void onPageSelected(final int selected) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {

                        photoNumber.setText((selected + 1) + "/" + imageUrls.size());
                        if (imageNames != null) {
                            photoName.setText(imageNames.get(selected));
                        }

                    }
                });
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }
        });
    }
}
