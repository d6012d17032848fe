/*
 * Pager preview of the photos in PhotoSelection.selectedImages, built from each item's bitmap,
 * with a button that deletes the photo on screen. onCreate creates one zoomable page per selected
 * image in list order, so page index and selection index match, then opens the page named by the
 * "ID" extra. The page listener tracks currentPosition, and the delete handler uses it to remove
 * that same index from both lists. Deleting the only remaining photo clears the selection and
 * closes the screen.
 */
package com.renmeria.photo.imagephoto;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bm.library.PhotoView;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.renmeria.R;
import com.renmeria.base.BaseToolBarActivity;
import com.renmeria.photo.imagephoto.Imagephotohelper.PhotoSelection;

import java.util.ArrayList;
import java.util.List;

public class PhotoBrowseActivity extends BaseToolBarActivity {

    public static int REQUEST_CODE = 990;
    /**
     * Copy of PhotoSelection.selectedCount taken in onCreate; deletes do not update it.
     */
    public int imageCount;
    RelativeLayout rootLayout;
    /**
     * ViewPager对象
     */
    private ViewPager viewPager;
    /**
     * 对应对应页的页面View列表
     */
    private ArrayList<View> pageViews = null;
    public List<String> imagePaths = new ArrayList<>();
    /**
     * ViewPager的滑动改变监听器
     */
    private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {

        @Override
        public void onPageSelected(int position) {
            currentPosition = position;
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }

        @Override
        public void onPageScrollStateChanged(int arg0) {
        }
    };
    /**
     * ViewPager的适配器
     */
    private PhotoPagerAdapter pagerAdapter;
    private int currentPosition;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.photo_browse_activity);
        initLeftButton();
        rootLayout = (RelativeLayout) findViewById(R.id.photo_relativeLayout);
        // ARGB colour with alpha 0x70 over black, a see-through dark backdrop.
        rootLayout.setBackgroundColor(0x70000000);
        imageCount = PhotoSelection.selectedCount;
        Button button = (Button) findViewById(R.id.photo_bt_del);


        button.setOnClickListener(new View.OnClickListener() {

            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // With one page left, the whole selection is cleared and the count reset instead
                // of removing a single index.
                if (pageViews.size() == 1) {
                    PhotoSelection.selectedImages.clear();
                    PhotoSelection.selectedImages.clear();
                    PhotoSelection.selectedCount = 0;
                    finish();
                } else {
                    String uri = PhotoSelection.selectedImages.get(currentPosition).path.substring(PhotoSelection.selectedImages.get(currentPosition).path.lastIndexOf("/") + 1,
                            PhotoSelection.selectedImages.get(currentPosition).path.lastIndexOf("."));
                    // The same index is removed from selectedImages and pageViews so they stay
                    // aligned, and selectedCount drops by one.
                    PhotoSelection.selectedImages.remove(currentPosition);
                    PhotoSelection.selectedCount--;
                    // All pages are detached so the pager re-adds views for the shifted indexes.
                    // setViews recomputes the cached count, and notifyDataSetChanged, with
                    // POSITION_NONE, rebuilds every page.
                    viewPager.removeAllViews();
                    pageViews.remove(currentPosition);
                    pagerAdapter.setViews(pageViews);
                    pagerAdapter.notifyDataSetChanged();
                }
            }
        });
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        // Registered before the adapter and start item are set, so later selections update
        // currentPosition.
        viewPager.setOnPageChangeListener(pageChangeListener);

        for (int i = 0; i < PhotoSelection.selectedImages.size(); i++) {
            addPage(PhotoSelection.selectedImages.get(i).bitmap);
        }
        pagerAdapter = new PhotoPagerAdapter(pageViews);
        viewPager.setAdapter(pagerAdapter);
        // Start page from the "ID" extra, or 0 when the extra is absent.
        int startPosition = getIntent().getIntExtra("ID", 0);
        viewPager.setCurrentItem(startPosition);

    }

    private void addPage(Bitmap bitmap) {
        // The list is created on the first call, so with no selected images pageViews stays null.
        if (pageViews == null) {
            pageViews = new ArrayList<>();
        }
        PhotoView page = new PhotoView(this);
        page.setBackgroundColor(Color.BLACK);
        page.enable();
        page.setScaleType(ImageView.ScaleType.FIT_CENTER);
        page.setImageBitmap(bitmap);

        pageViews.add(page);
    }

    /**
     * ViewPager的适配器
     */
    class PhotoPagerAdapter extends PagerAdapter {
        /**
         * views is the same list the activity edits. count is cached and only refreshed by the
         * constructor or setViews, so setViews must follow any change to the list.
         */
        private ArrayList<View> views;
        private int count;

        //构造函数，参数为需要展现的View列表。
        public PhotoPagerAdapter(ArrayList<View> views) {
            this.views = views;
            count = views == null ? 0 : views.size();
        }

        //提供设置方法。
        public void setViews(ArrayList<View> views) {
            this.views = views;
            count = views == null ? 0 : views.size();
        }

        @Override
        public int getCount() {
            return count;
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE tells the pager that no current page keeps its place, so after
            // notifyDataSetChanged every page is destroyed and instantiated again.
            return POSITION_NONE;
        }

        @Override
        public void destroyItem(View container, int arg1, Object arg2) {
            ((ViewPager) container).removeView(views.get(arg1 % count));
        }

        @Override
        public void finishUpdate(View arg0) {
        }


        @Override
        public Object instantiateItem(View container, int arg1) {
            // Adds the view at child index 0, and arg1 % count equals arg1 for any index below
            // count. If addView throws, the exception is dropped and the view is still returned as
            // the page key.
            try {
                ((ViewPager) container).addView(views.get(arg1 % count), 0);
            } catch (Exception e) {
            }
            return views.get(arg1 % count);
        }


        @Override
        public boolean isViewFromObject(View view, Object arg1) {
            return view == arg1;
        }
    }

}
