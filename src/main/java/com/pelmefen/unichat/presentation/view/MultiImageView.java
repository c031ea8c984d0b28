/*
 * Shows a list of Photo items as image views. A single photo gets one view up to two thirds of the
 * container width. Two or more photos are split into rows of equal square cells: two columns for
 * exactly four photos, three otherwise. Sizes come from the static containerWidth, which the first
 * measure pass with a usable width records before calling setList again so the rows are built at
 * real sizes. Each view loads its image with Glide and reports taps by index through
 * OnItemClickListener.
 */
package com.pelmefen.unichat.presentation.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.pelmefen.unichat.common.utils.CommonUtils;
import com.pelmefen.unichat.model.entities.Photo;

import java.util.List;

public class MultiImageView extends LinearLayout {
    //控件宽度
    public static int containerWidth = 0;
    //图片集合
    private List<Photo> photos;
    //条目点击监听器
    private OnItemClickListener itemClickListener;
    //一个图片的父容器的最大宽高
    private int imageSize;

    /**
     * Reset on each rebuild to 2 for exactly four photos and 3 otherwise; createPhotoView also
     * uses it to pick which cells skip the left margin.
     */
    private int columnCount = 3;

    private int cellSize = 0;

    private int cellGap = CommonUtils.dpToPx(3);

    private LayoutParams singleImageParams,spacedCellParams , firstCellParams, rowParams;

    public MultiImageView(Context context) {
        super(context);
    }
    public MultiImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        itemClickListener = listener;
    }

    /**
     * 设置图片集合并显示
     * @param list
     * @throws IllegalArgumentException
     */
    public void setList(List<Photo> list) throws IllegalArgumentException {
        // Null or empty input returns early, leaving any earlier photos and child views as they
        // were.
        if (list == null || list.size() == 0) {
            return;
        }

        photos = list;
        // Example: with containerWidth 300 px and a 6 px gap, totalGap is 12, cellSize is (300 -
        // 12) / 3 = 96 and imageSize is 200. Cells stay one third wide even when four photos use
        // two columns.
        if (containerWidth > 0) {
            int totalGap = cellGap * 2;
            cellSize = (containerWidth  - totalGap) / 3;
            imageSize = containerWidth * 2 / 3;
            createLayoutParams();
        }

        // With no width yet, this only adds an empty View; onMeasure calls setList again once a
        // width is known.
        rebuildRows();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Only the first usable width is taken; an UNSPECIFIED spec yields 0 and leaves the width
        // unknown until a later pass.
        if (containerWidth == 0) {
            final int widthSize = specToSize(widthMeasureSpec);
            if (widthSize > 0) {
                containerWidth = widthSize;
                if (photos != null && photos.size() > 0) {
                    setList(photos);
                }
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

    }

    private int specToSize(int measureSpec) {
        int result = 0;
        final int specMode = MeasureSpec.getMode(measureSpec);
        final int specSize = MeasureSpec.getSize(measureSpec);
        switch (specMode) {
            case MeasureSpec.UNSPECIFIED:
                // Parent has imposed no constraint on the child.
                result = 0;
                break;
            // An AT_MOST spec sets the width to its maximum, as EXACTLY does to its size.
            case MeasureSpec.AT_MOST:
                // Parent has imposed a maximum size on the child.
                result = specSize;
                break;
            case MeasureSpec.EXACTLY:
                // Parent has imposed an exact size on the child.
                result = specSize;
                break;
        }
        return result;
    }

    private void createLayoutParams() {
        singleImageParams = new LayoutParams(imageSize,
                LayoutParams.WRAP_CONTENT);

        firstCellParams = new LayoutParams(cellSize,
                cellSize);

        spacedCellParams = new LayoutParams(cellSize,
                cellSize);
        spacedCellParams.setMargins(cellGap, 0, 0, 0);

        rowParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
    }

    /**
     * 根据图片的多少创建并添加不同的View
     */
    private void rebuildRows() {

        setOrientation(VERTICAL);
        removeAllViews();

        // Until a width is known only an empty View is shown, and the rebuild triggered from
        // onMeasure removes it.
        if (containerWidth == 0) {
            addView(new View(getContext()));
            return;
        }

        if (photos == null || photos.size() == 0) {
            return;
        } else if (photos.size() == 1) {
            addView(createPhotoView(0, false));
        } else {
            // more than one photo
            int size = photos.size();

            if (size == 4) {
                columnCount = 2;
            } else {
                columnCount = 3;
            }

            // Ceiling division: 7 photos in 3 columns give 7 / 3 = 2, plus 1 for the remainder, so
            // 3 rows.
            int rowCount = size / columnCount + (size % columnCount > 0 ? 1 : 0);
            for (int row = 0; row < rowCount; row++) {
                LinearLayout rowLayout = new LinearLayout(getContext());
                rowLayout.setOrientation(LinearLayout.HORIZONTAL);
                rowLayout.setLayoutParams(rowParams);

                 //not first row
                if (row != 0) {
                    rowLayout.setPadding(0, cellGap, 0, 0);
                }
                // This local shadows the field and counts the cells in the current row: every row
                // but the last is full, and the last holds the remainder, e.g. 1 cell for 7 photos
                // or a full 3 for 6.
                int columnCount = size % this.columnCount == 0 ? this.columnCount : (size % this.columnCount);
                if (row != rowCount - 1) {
                    columnCount = this.columnCount;
                }

                addView(rowLayout);

                int rowOffset = row * this.columnCount;
                for (int column = 0; column < columnCount; column++) {
                    int photoIndex = column + rowOffset;

                    ImageView imageView = createPhotoView(photoIndex, true);
                    rowLayout.addView(imageView);
                }
            }
        }
    }

    /**
     * 创建一个ImageView作为LinearLayout的元素
     * @param index
     * @param spaced
     * @return
     */
    private ImageView createPhotoView(int index, boolean spaced) {
        Photo photo = photos.get(index);
        ImageView imageView = new ColorFilterImageView(getContext());

        if(spaced) {
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // A cell whose index divides evenly by the column count starts a row and gets no left
            // margin; every other cell gets cellGap on its left.
            imageView.setLayoutParams(index % columnCount == 0 ? firstCellParams : spacedCellParams);
        } else {
            // A lone photo is imageSize wide and at most imageSize tall, and keeps its aspect
            // ratio.
            imageView.setAdjustViewBounds(true);
            imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            imageView.setMaxHeight(imageSize);
            imageView.setLayoutParams(singleImageParams);
        }


        // The id is the hash of the photo's name, so photos with equal names get equal ids.
        imageView.setId(photo.getName().hashCode());
        PositionClickListener photoViewClickListener = new PositionClickListener(index);
        imageView.setOnClickListener(photoViewClickListener);
        // Asks for a URL sized to an imageSize square and shows the photo's own color while
        // loading and on failure.
        Glide.with(getContext())
                .load(CommonUtils.getSizedImageUrl(photo.getName(), imageSize, imageSize))
                .placeholder(new ColorDrawable(photo.getColorInt()))
                .error(new ColorDrawable(photo.getColorInt()))
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(imageView);

        return imageView;
    }

    /**
     * 图片的点击事件
     */
    private class PositionClickListener implements OnClickListener {
        private int position;

        public PositionClickListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            // The outer listener is read at click time, so one set after the views were built
            // still gets taps; with none set, taps are ignored.
            if (itemClickListener != null) {
                itemClickListener.onItemClick(v, position);
            }
        }
    }

    /**
     * 图片点击接口
     */
    public interface OnItemClickListener {
        public void onItemClick(View view, int position);
    }
}
