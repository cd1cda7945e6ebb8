/*
 * Shows a generic list of gifts as ViewPager pages, each a GridView holding columns * 2 items,
 * with a CirclePageIndicator bound to the pager. The column count is computed once from screen
 * width in init, and GiftPagerAdapter, GiftGridAdapter and the click listener all index the shared
 * items list as page * columns * 2 + position. Tapping a cell opens one shared PopupWindow over it
 * showing the gift's icon, name and price or count, and records that item as the selection. Every
 * dismissal of the popup clears the selection through its dismiss listener. setGiftData attaches
 * the adapter, while refreshItems only notifies the adapters of a new list.
 */
package com.pelbelor.xxxx.aphone.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.image.ImageInfo;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.viewpagerindicator.CirclePageIndicator;
import com.pelbelor.fresco.utils.FrescoImageUtil;
import com.pelbelor.xxxx.aphone.R;
import com.pelbelor.xxxx.aphone.data.AppConfig;
import com.pelbelor.xxxx.aphone.english.entity.mclass.GiftEntity;
import com.pelbelor.xxxx.aphone.english.entity.mclass.MyGiftEntity;
import com.pelbelor.xxxx.aphone.util.FileUtils;

import java.util.List;

import zhl.common.utils.ClickUtil;

public class GiftView<T> extends LinearLayout {
    private static final String TAG = "GiftView";
    @ViewInject(R.id.vp_gift)
    private ViewPager  viewPager; // 礼物的ViewPager
    @ViewInject(R.id.indicator)
    private CirclePageIndicator indicator; // 滚动条
    private int columns; // 第一次初始化记录屏幕有几列
    private List<T>    items; // 具体的礼物列表
    private T selectedItem; // 显示的单个item
    private GiftPagerAdapter pagerAdapter; // viewPager 的adapter
    /**
     * Keyed by page index; createGridView adds to it and refreshItems notifies every grid stored
     * here.
     */
    private SparseArray<GridView>   gridViews = new SparseArray<>(); // 保存已经创建的gridView
    private SimpleDraweeView iconView;
    private PopupWindow popupWindow; // 图标的弹窗
    private int          popupWidth; // 弹窗的宽
    private int          popupHeight; // 弹窗的高
    private GridView     gridView; // 选中的gridView

    public GiftView(Context context) {
        super(context);
        init(context);
    }

    public GiftView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    @SuppressLint("NewApi")
    public GiftView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * 创建Grid
     */
    private GridView createGridView(int position) {
        GridView gridView = new GridView(getContext());
        gridView.setLayoutParams(new ViewPager.LayoutParams());
        // 将gridView的每一项大小设置成默认大小
        gridView.setColumnWidth(getResources().getDimensionPixelSize(R.dimen.mclass_grid_gift_width_height));
        gridView.setVerticalSpacing(getResources().getDimensionPixelSize(R.dimen.mclass_grid_space));
        gridView.setOverScrollMode(OVER_SCROLL_NEVER);
        gridView.setHorizontalSpacing(getResources().getDimensionPixelSize(R.dimen.mclass_grid_space));
        // AUTO_FIT with STRETCH_COLUMN_WIDTH fits as many cells of the default width as the page
        // allows and stretches them to fill the rest; columns only decides how many items each
        // page receives.
        gridView.setNumColumns(GridView.AUTO_FIT);
        gridView.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
        // The color literal has a zero alpha byte, so the item selector draws nothing on press.
        gridView.setSelector(new ColorDrawable(0xffffff));
        GiftGridAdapter gridAdapter = new GiftGridAdapter(position);
        // Stored under its page before it is returned, so later list changes reach this grid's
        // adapter.
        gridViews.append(position, gridView);
        gridView.setAdapter(gridAdapter);
        gridView.setOnItemClickListener(new GridItemClickListener(position));
        return gridView;
    }

    /**
     * Builds the popup once and reuses it for every gift. Measuring with 0, 0 (UNSPECIFIED specs)
     * gives the content's natural size, which showPopup uses to center and lift the popup.
     */
    private void ensurePopup() {
        if (null == popupWindow) {
            View view = LayoutInflater.from(getContext()).inflate(R.layout.mclass_gift_item_pop, null);
            view.findViewById(R.id.sdv_gift_icon).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismissPopup();
                }
            });
            popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Neither focusable nor outside-touchable, so taps elsewhere, such as on another cell,
            // go to the window below instead of closing the popup.
            popupWindow.setFocusable(false);
            popupWindow.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.transparent)));
            popupWindow.setOutsideTouchable(false);
            view.measure(0, 0);
            popupWidth = view.getMeasuredWidth();
            popupHeight = view.getMeasuredHeight();
            // Runs on every dismiss, including the one showPopup makes before showing, and clears
            // selectedItem and gridView.
            popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    clearSelection();
                }
            });
        }
    }

    private void dismissPopup() {
        if (null != popupWindow && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    private void clearSelection() {
        selectedItem = null;
        gridView = null;
    }

    /**
     * Returns the gift whose popup is open, or null after the popup is dismissed or reset.
     */
    public T getCurrentItem() {
        return selectedItem;
    }

    public void init(Context context) {
        View.inflate(getContext(), R.layout.mclass_gift_view, this);
        ViewUtils.inject(this);
        pagerAdapter = new GiftPagerAdapter();
        // Fits n cells with n - 1 gaps into the screen width minus 20dp: n * cell + (n - 1) *
        // space <= available becomes n <= (available + space) / (cell + space), truncated by
        // integer division. Example: a 1080px screen, 60px for 20dp, 200px cells and 10px gaps
        // give 1030 / 210 = 4 columns, so 8 items per page.
        columns = (ClickUtil.getScreenWidth(context)+ getResources().getDimensionPixelSize(R.dimen.mclass_grid_space) - ClickUtil.dpToPx(context,20F))
                / (getResources().getDimensionPixelSize(R.dimen.mclass_grid_gift_width_height) + getResources().getDimensionPixelSize(R.dimen.mclass_grid_space));
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
                // arg2 is the scroll offset in pixels. A drag of more than 5 pixels closes the
                // popup and drops the selection, so the popup does not stay over a moving page.
                if (Math.abs(arg2) > 5) {
                    clearSelection();
                    dismissPopup();
                }
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {

            }

            @Override
            public void onPageSelected(int arg0) {

            }
        });

    }

    /**
     * Swaps the list and notifies the pager, for its page count, and each grid created so far, for
     * its cell count. It does not set the adapter, so the pager shows pages only after setGiftData
     * has run.
     */
    public void refreshItems(List<T> list) {
        items = list;
        pagerAdapter.notifyDataSetChanged();
        for (int i = 0; i < gridViews.size(); i++) {
            GridView gridView = gridViews.valueAt(i);
            ((BaseAdapter) gridView.getAdapter()).notifyDataSetChanged();
        }
        postInvalidate();
    }

    /**
     * Clears the selection directly, and again through the dismiss listener if the popup was
     * showing.
     */
    public void reset() {
        clearSelection();
        dismissPopup();
        selectedItem = null;
    }

    /**
     * ensurePopup creates the popup if needed, and dismissPopup hides any earlier one, which also
     * clears the selection. Items that are neither GiftEntity nor MyGiftEntity leave the name and
     * coin text from the previous popup.
     */
    public void showPopup(View anchor, T item) {
        ensurePopup();
        dismissPopup();
        iconView = (SimpleDraweeView) popupWindow.getContentView().findViewById(R.id.sdv_gift_icon);
        TextView tvName = (TextView) popupWindow.getContentView().findViewById(R.id.tv_gift_name);
        TextView tvCoin = (TextView) popupWindow.getContentView().findViewById(R.id.tv_coin);
        long dynamic_image_id = 0;
        String image_url = null;
        if (item instanceof GiftEntity) {
            GiftEntity giftEntity = (GiftEntity) item;
            tvName.setText(giftEntity.name);
            dynamic_image_id = giftEntity.dynamic_image_id;
            image_url = giftEntity.image_url;
            // Integer division by 100, so a gold of 250 shows as 2.
            tvCoin.setText(String.valueOf(giftEntity.gold / 100));
        } else if (item instanceof MyGiftEntity) {
            MyGiftEntity myGiftEntity = (MyGiftEntity) item;
            dynamic_image_id = myGiftEntity.dynamic_image_id;
            image_url = myGiftEntity.image_url;
            tvName.setText(myGiftEntity.name);
            // Owned gifts show their count in parentheses instead of a price and lose the coin
            // TextView's compound drawables.
            tvCoin.setText("(" + myGiftEntity.number + ")");
            tvCoin.setCompoundDrawables(null, null, null, null);
        } 
        // A nonzero dynamic_image_id whose file already exists locally plays that file, with
        // animations starting on their own. Otherwise the remote image_url is loaded.
        if (dynamic_image_id != 0 && FileUtils.exists(AppConfig.getImagePath(dynamic_image_id))) {
            BaseControllerListener<ImageInfo> listener = new BaseControllerListener<ImageInfo>() {
                @Override
                public void onFinalImageSet(String id, @Nullable ImageInfo imageInfo, @Nullable Animatable animatable) {
                    if (imageInfo == null) {
                        return;
                    }
                    // Sets the view's aspect ratio from the decoded image, e.g. 300 by 150 gives
                    // 2.0. The callback reads the iconView field, which always holds the single
                    // popup's icon view.
                    iconView.setAspectRatio(imageInfo.getWidth() * 1F / imageInfo.getHeight());
                }
            };
            AbstractDraweeController controller = Fresco.newDraweeControllerBuilder().setUri(FrescoImageUtil.getLocalUri(AppConfig.getImagePath(dynamic_image_id))).setControllerListener(listener).setAutoPlayAnimations(true).build();
            iconView.setController(controller);
        } else {
            FrescoImageUtil.displayImage(iconView, FrescoImageUtil.getRemoteUri(image_url));
        }
        // showAsDropDown puts the popup under the anchor. The x offset centers it, e.g. a 200px
        // cell and a 300px popup give -50. The -popupHeight offset lifts it so its bottom lines up
        // with the anchor's bottom edge.
        popupWindow.showAsDropDown(anchor, (anchor.getWidth() - popupWidth) / 2, -popupHeight);
    }

    /**
     * The adapter is attached before the indicator is bound, since the indicator reads the pager's
     * adapter.
     */
    public void setGiftData(List<T> list) {
        items = list;
        viewPager.setAdapter(pagerAdapter);
        indicator.setViewPager(viewPager);
    }

    private class GiftPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
        	if(null!=items){
        		// Page count rounds up at columns * 2 items per page: 17 items with 4 columns give
        		// ceil(17 / 8) = 3.
        		return (int) Math.ceil(items.size() * 1f / (columns * 2));
        	}else{
        		return 0;
        	}
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }

        @Override
        public View instantiateItem(ViewGroup container, int position) {
        	View view=null;
        	// A null or empty list gets the empty layout instead of a grid.
        	if (items == null || items.size()==0) {
        		 view = LayoutInflater.from(getContext()).inflate(R.layout.gift_empty_view, container, false);
			}else {
				view = createGridView(position);
			}
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }

    private class GiftGridAdapter extends BaseAdapter {

        /**
         * Zero-based page index; this page's items start at page * columns * 2 in items.
         */
        public int page;

        public GiftGridAdapter(int page) {
            this.page = page;
        }

        @Override
        public int getCount() {
            // With 17 items and 8 per page, pages 0 and 1 return 8 and page 2 returns 17 % 8 = 1.
            // With 16 items, page 1 still returns 8 because 16 / 8 = 2 > 1, and a page past the
            // end returns 0.
            if (items.size() / (columns * 2) > page) {// 在该页满页的时候
                return columns * 2;
            }
            if (items.size() / (columns * 2) < page) {
                return 0;
            }
            return items.size() % (columns * 2);
        }

        @Override
        public T getItem(int position) {
            // Maps a cell position on this page to its index in the shared items list.
            return items.get(page * (columns * 2) + position);
        }

        @Override
        public long getItemId(int position) {
            return (long) (page * (columns * 2) + position);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            // A new cell is inflated and has its views injected once; a recycled cell gets its
            // holder back from the tag.
            if (convertView == null) {
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.mclass_gift_item, null);
                viewHolder = new ViewHolder();
                ViewUtils.inject(viewHolder, convertView);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            // Only GiftEntity and MyGiftEntity cells are bound, so a recycled cell of any other
            // type keeps its previous content.
            if (getItem(position) instanceof GiftEntity) {
                bindGiftItem(position, viewHolder, parent);
            } else if (getItem(position) instanceof MyGiftEntity) {
                bindMyGiftItem(position, viewHolder, parent);
            }
            return convertView;
        }

        private void bindGiftItem(int position, ViewHolder viewHolder, ViewGroup parent) {
            GiftEntity giftEntity = (GiftEntity) getItem(position);
            // The icon's tag holds the bound entity.
            viewHolder.iconView.setTag(giftEntity);
            FrescoImageUtil.displayImage(viewHolder.iconView, FrescoImageUtil.getRemoteUri(giftEntity.image_url));
            viewHolder.coinView.setText(String.valueOf(giftEntity.gold / 100));
        }

        private void bindMyGiftItem(int position, ViewHolder viewHolder, ViewGroup parent) {
            MyGiftEntity myGift = (MyGiftEntity) getItem(position);
            viewHolder.iconView.setTag(myGift);
            FrescoImageUtil.displayImage(viewHolder.iconView, FrescoImageUtil.getRemoteUri(myGift.image_url));
            viewHolder.coinView.setText("(" + myGift.number + ")");
            viewHolder.coinView.setCompoundDrawables(null, null, null, null);
        }

        private class ViewHolder {

            @ViewInject(R.id.sdv_gift_icon)
            private SimpleDraweeView iconView;

            @ViewInject(R.id.tv_coin)
            private TextView coinView;

        }

    }

    private class GridItemClickListener implements AdapterView.OnItemClickListener {

        public int page;

        public GridItemClickListener(int page) {
            super();
            this.page = page;
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Tapping the item already shown does nothing and leaves its popup open.
            if (selectedItem != null && selectedItem.equals(items.get(page * (columns * 2) + position)))
            {
                return;
            }
            if (selectedItem != null) {
                clearSelection();
            }
            // The selection is assigned after showPopup, because the dismiss inside showPopup runs
            // clearSelection and would wipe an earlier assignment.
            showPopup(view, items.get(page * (columns * 2) + position));
            selectedItem = items.get(page * (columns * 2) + position);
            gridView = (GridView) parent;
        }
    }

}
