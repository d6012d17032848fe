/*
 * Shows the images of one album folder as a grid with check boxes, and keeps the working selection
 * in the shared PhotoSelection.tempSelected list. The constructor copies the committed selection
 * into that list and marks the matching items, so the grid opens showing what was already chosen.
 * Each tap toggles one item and adds or removes its ImageItem2 by path. It then marks the
 * selection as uncommitted and reports the net change to the listener. A tap that would go over
 * MAX_COUNT only posts message 0 to the handler.
 */
package com.renmeria.photo.imagephoto.Imagephotohelper;

import android.app.Activity;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;

import com.renmeria.R;
import com.renmeria.adapter.ListBaseAdapter;
import com.renmeria.util.BitmapUtils;

import java.util.List;

/**
 * 一个文件夹里的图片网格。点图片切换选中，选中的图片放入PhotoSelection.tempSelected；
 * 超过最多张数时向handler发what为0的消息
 */
public class ImageAdapter extends ListBaseAdapter<ImageItem> {

    public interface OnSelectChangeListener {
        /**
         * @param addedCount 与打开网格时相比多选中的张数（取消已确认的图片时会变少）
         */
        void onSelectChanged(int addedCount);
    }

    private Activity activity;
    private Handler handler;
    private OnSelectChangeListener onSelectChangeListener;
    /**
     * Net change since this adapter was built: +1 for each selection and -1 for each deselection.
     * If the grid opens with 3 committed images, deselecting one and picking two new ones gives 1.
     */
    private int addedCount = 0;

    public ImageAdapter(Activity activity, List<ImageItem> items, Handler handler) {
        super(items);
        this.activity = activity;
        this.handler = handler;
        // The grid starts from the committed selection; "完成" replaces the committed list with this one.
        PhotoSelection.tempSelected.clear();
        PhotoSelection.tempSelected.addAll(PhotoSelection.selectedImages);
        // Grid items are matched to selection entries by imagePath, because ImageItem2 entries are
        // separate objects from the grid's ImageItem objects.
        for (ImageItem item : this.items) {
            item.isSelected = indexOfSelected(item.imagePath) >= 0;
        }
    }

    /**
     * Linear search of tempSelected by path that returns -1 when the path is absent. path is the
     * receiver of equals, so it must not be null.
     */
    private int indexOfSelected(String path) {
        for (int i = 0; i < PhotoSelection.tempSelected.size(); i++) {
            if (path.equals(PhotoSelection.tempSelected.get(i).path)) {
                return i;
            }
        }
        return -1;
    }

    public void setOnSelectChangeListener(OnSelectChangeListener listener) {
        this.onSelectChangeListener = listener;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(activity, R.layout.item_image_grid, null);
        }
        ImageView imageView = (ImageView) convertView.findViewById(R.id.grid_image_iv);
        final CheckBox selectBox = (CheckBox) convertView.findViewById(R.id.grid_select_cb);
        final ImageItem item = items.get(position);
        ImageHelper.getInstance().displayThumb(imageView, item);
        selectBox.setChecked(item.isSelected);
        // The click listener is set on every bind because a recycled cell shows a different item
        // each time. The closure captures this cell's item and check box.
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The limit applies only to adding. With 9 images already chosen, a tap on an
                // unselected image is refused, but a tap on a chosen image still deselects it.
                if (!item.isSelected && PhotoSelection.tempSelected.size() >= PhotoSelection.MAX_COUNT) {
                    handler.sendEmptyMessage(0);
                    return;
                }
                item.isSelected = !item.isSelected;
                if (item.isSelected) {
                    PhotoSelection.tempSelected.add(new ImageItem2(BitmapUtils.decodeFile(item.imagePath), item.imagePath, item.thumbnailPath));
                    addedCount++;
                } else {
                    PhotoSelection.tempSelected.remove(indexOfSelected(item.imagePath));
                    addedCount--;
                }
                // This flag is set on every toggle, even one that brings the selection back to
                // where it started.
                PhotoSelection.hasUncommittedChanges = true;
                selectBox.setChecked(item.isSelected);
                if (onSelectChangeListener != null) {
                    onSelectChangeListener.onSelectChanged(addedCount);
                }
            }
        });
        return convertView;
    }
}
