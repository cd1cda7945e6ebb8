/*
 * Shows three styled previews of a result card in a pager and, when the user shares, turns the
 * chosen style into a bitmap handed to the Umeng share panel. Tapping a thumbnail or swiping the
 * pager goes through selectPage, which keeps currentPage, the pager and the thumbnail highlights
 * in step. Sharing first downloads the QR code, avatar and main image one after another into
 * imageUris slots 0, 1 and 2. Once every slot holds a Uri, createShareView builds an offscreen
 * card for currentPage from those Uris and doShare draws it to a bitmap. initComponentEvent must
 * fill the three slots before loadImages writes into them.
 */
package com.pelbelor.xxxx.aphone.english.activity.ai;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageRequest;
import com.android.volley.toolbox.Volley;
import com.bumptech.glide.Glide;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.pelbelor.fresco.utils.FrescoImageUtil;
import com.pelbelor.xxxx.aphone.OwnApplicationLike;
import com.pelbelor.xxxx.aphone.R;
import com.pelbelor.xxxx.aphone.common.activity.BaseStatisticsActivity;
import com.pelbelor.xxxx.aphone.english.entity.ai.AiShareEntity;
import com.pelbelor.xxxx.aphone.eventbus.LoginEvent;
import com.pelbelor.xxxx.aphone.util.DensityUtil2;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

public class ShareAiActivity extends BaseStatisticsActivity {

    /**
     * Intent key under which start stores the entity and initComponentEvent reads it back.
     */
    private static final String EXTRA_SHARE_ENTITY = "AISHAREENTITY";
    @ViewInject(R.id.tv_back)
    private View backView;
    @ViewInject(R.id.vp_pager)
    private ViewPager viewPager;

    @ViewInject(R.id.ll_bottom_img)
    private RelativeLayout bottomImgLayout;

    @ViewInject(R.id.iv_share_one)
    private ImageView shareOne;

    @ViewInject(R.id.iv_share_two)
    private ImageView shareTwo;

    @ViewInject(R.id.iv_share_three)
    private ImageView shareThree;
    @ViewInject(R.id.ll_bottom_share)
    private LinearLayout bottomShareLayout;

    @ViewInject(R.id.tv_share_wx)
    private TextView shareWxView;

    @ViewInject(R.id.iv_share_more)
    private ImageView shareMoreView;


    /**
     * Index of the selected style, 0 to 2; it is read both when highlighting thumbnails and when
     * createShareView picks the layout to show.
     */
    private int currentPage;
    /**
     * 0 shares straight to WEIXIN_CIRCLE, while 1 opens a panel that lists four platforms; onClick
     * sets it just before calling share.
     */
    private int shareType;

    private AiShareEntity shareEntity;

    private RequestQueue requestQueue;

    /**
     * Slot 0 holds the QR code, 1 the avatar and 2 the main image; a null slot means that image
     * has not been loaded yet.
     */
    private ArrayList<Uri> imageUris = new ArrayList<>();

    /**
     * The entity travels as a Serializable extra, so AiShareEntity has to stay serializable for
     * initComponentEvent to read it back.
     */
    public static void start(Context context, AiShareEntity shareEntity){
        Intent i = new Intent(context, ShareAiActivity.class);
        i.putExtra(EXTRA_SHARE_ENTITY, shareEntity);
        context.startActivity(i);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ai_share_activity);
        ViewUtils.inject(this);
        // The matching unregister is in onDestroy, so the bus holds no reference to this activity
        // after it is destroyed.
        EventBus.getDefault().register(this);
        initComponentValue();
        initComponentEvent();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // requestQueue is created lazily on the first share, so it may still be null here.
        if(requestQueue != null){
            requestQueue.stop();
        }
    }

    @Override
    public void initComponentValue() {

    }

    @Override
    public void initComponentEvent() {
        backView.setOnClickListener(this);

        shareOne.setOnClickListener(this);
        shareTwo.setOnClickListener(this);
        shareThree.setOnClickListener(this);

        shareWxView.setOnClickListener(this);
        shareMoreView.setOnClickListener(this);

        // The entity is read after the click listeners are attached; when it is missing the
        // activity closes before the slots or the pager are set up.
        shareEntity = (AiShareEntity) getIntent().getSerializableExtra(EXTRA_SHARE_ENTITY);
        if(shareEntity == null){
            toast("数据有误");
            finish();
            return;
        }

        // Three null placeholders let loadImages use set(index) for indexes 0 to 2 and let share
        // detect what is still missing.
        imageUris.add(null);
        imageUris.add(null);
        imageUris.add(null);

        setupPager();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_back:
                finish();
                break;
            case R.id.iv_share_one:
                selectPage(0);
                break;
            case R.id.iv_share_two:
                selectPage(1);
                break;
            case R.id.iv_share_three:
                selectPage(2);
                break;

            case R.id.tv_share_wx:
                // The WeChat text button shares directly, with no platform panel.
                shareType = 0;
                share();
                break;
            case R.id.iv_share_more:
                shareType = 1;
                share();
                break;

        }
    }

    /**
     * Runs the download chain only while a slot is still null; after one complete load, later
     * shares reuse the stored Uris and render at once.
     */
    private void share(){
        if(!imageUris.contains(null)){
            doShare();
            return;
        }

        showLoadingDialog();

        if(requestQueue == null){
            requestQueue = Volley.newRequestQueue(this);
        }
        // An empty avatar URL is replaced with the "default_avatar" marker, which loadImages maps
        // to a bundled drawable instead of a network request.
        String avatarUrl = OwnApplicationLike.getUserInfo().avatar_url;
        if(TextUtils.isEmpty(avatarUrl)){
            avatarUrl = "default_avatar";
        }
        // The array order must match the slot meaning in imageUris, because loadImages writes each
        // result at the same index.
        final String[] images = new String[]{shareEntity.qr_code_url, avatarUrl, shareEntity.img_url};

        // Starts the sequential chain at index 0; each successful step schedules the next, and
        // doShare runs only after the last one.
        loadImages(images, requestQueue, 0);
    }

    private void doShare() {
        // Render the share view once and discard it before rendering the bitmap that is shared
        createBitmap3(createShareView(), DensityUtil2.getScreenWidth(this), DensityUtil2.getScreenHeight(this)).recycle();

        // This is the bitmap that is wrapped in the UMImage and shared; it is sized to the full
        // screen.
        final Bitmap logo = createBitmap3(createShareView(), DensityUtil2.getScreenWidth(this), DensityUtil2.getScreenHeight(this));
        UMImage thumb = new UMImage(this, logo);

        // shareType 1 opens the panel with four platforms, and any other value takes the direct
        // branch.
        if(shareType > 0){
            new ShareAction(this).setDisplayList(SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.WEIXIN, SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE)
                    .setCallback(null)
                    .withMedia(thumb).open();
        }else {
            new ShareAction(this).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE).setCallback(null)
                    .withMedia(thumb).share();
        }
    }

    /**
     * Lays the view out at exactly w*h and draws it onto a white bitmap.
     */
    public Bitmap createBitmap3(View view, int w, int h) {
        // Both specs are EXACTLY, so the view fills w by h whatever its own layout asks for; at
        // 1080 by 1920 the ARGB_8888 bitmap takes 1080*1920*4 = 8,294,400 bytes.
        int wSpec = View.MeasureSpec.makeMeasureSpec(w,
                View.MeasureSpec.EXACTLY);
        int hSpec = View.MeasureSpec.makeMeasureSpec(h,
                View.MeasureSpec.EXACTLY);
        view.measure(wSpec, hSpec);
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(),
                view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(bitmap);
        // The white fill sits under any transparent parts of the layout, so the shared image does
        // not end up with a transparent background.
        c.drawColor(Color.WHITE);
        view.draw(c);
        return bitmap;
    }

    /**
     * All three thumbnails are reset to their plain drawables first, so exactly one selected
     * drawable shows afterwards; an index outside 0 to 2 falls back to highlighting the first.
     */
    private void selectPage(int page){
        shareOne.setImageResource(R.drawable.ai_style_1);
        shareTwo.setImageResource(R.drawable.ai_style_2);
        shareThree.setImageResource(R.drawable.ai_style_3);

        // Swiping reaches this method through onPageSelected, so thumbnails follow swipes as well
        // as taps.
        viewPager.setCurrentItem(page, true);
        currentPage = page;
        switch (currentPage){
            case 0:
                shareOne.setImageResource(R.drawable.ai_style_1_sel);
                break;
            case 1:
                shareTwo.setImageResource(R.drawable.ai_style_2_sel);
                break;
            case 2:
                shareThree.setImageResource(R.drawable.ai_style_3_sel);
                break;
            default:
                shareOne.setImageResource(R.drawable.ai_style_1_sel);
                break;
        }
    }

    private void setupPager(){
        viewPager.setAdapter(new ViewPagerAdapter());
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                selectPage(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // Selecting page 0 here sets the initial highlight, since nothing else marks a thumbnail
        // before the user acts.
        selectPage(0);
    }

    /**
     * Builds the on-screen previews, loading images with Glide straight from URLs; the shared card
     * is rebuilt separately in createShareView from the downloaded Uris.
     */
    private class ViewPagerAdapter extends PagerAdapter{

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View v = null;
            switch (position){
                case 0:
                    v = LayoutInflater.from(ShareAiActivity.this).inflate(R.layout.ai_share_page_1, container, false);
                    ImageView imageView1 = (ImageView) v.findViewById(R.id.iv_main_img);
                    Glide.with(ShareAiActivity.this).load(shareEntity.img_url).into(imageView1);

                    ImageView headView1 = (ImageView) v.findViewById(R.id.iv_head);
                    Glide.with(ShareAiActivity.this).load(OwnApplicationLike.getUserInfo().avatar_url).into(headView1);
                    TextView contentText1 = (TextView) v.findViewById(R.id.tv_share_content);
                    // The highlighted count is question_num times correct_rate divided by 100; for
                    // example 20 questions at a rate of 85 give 1700 / 100 = 17.
                    contentText1.setText(Html.fromHtml(OwnApplicationLike.getUserInfo().real_name + "，今天又答对了<font color='#ff6c00'><big>"
                            + shareEntity.question_num * shareEntity.correct_rate / 100 + "</big></font>道英语题"));

                    break;
                case 1:
                    v = LayoutInflater.from(ShareAiActivity.this).inflate(R.layout.ai_share_page_2, container, false);
                    ImageView imageView2 = (ImageView) v.findViewById(R.id.iv_main_img);
                    Glide.with(ShareAiActivity.this).load(shareEntity.img_url).into(imageView2);

                    ImageView headView2 = (ImageView) v.findViewById(R.id.iv_head);
                    Glide.with(ShareAiActivity.this).load(OwnApplicationLike.getUserInfo().avatar_url).into(headView2);
                    TextView contentText2 = (TextView) v.findViewById(R.id.tv_share_content);
                    contentText2.setText(OwnApplicationLike.getUserInfo().real_name + "小朋友就是学霸");

                    break;
                case 2:
                    v = LayoutInflater.from(ShareAiActivity.this).inflate(R.layout.ai_share_page_3, container, false);

                    // Width is the screen minus 76dp, the same as the 38dp left and right margins
                    // set below; on a 360dp wide screen the image is 284dp wide and (int)(284 *
                    // 1.09) = 309dp tall.
                    int mWidth = DensityUtil2.getScreenWidth(ShareAiActivity.this) - DensityUtil2.dip2px(ShareAiActivity.this, 76);
                    int mHeight = (int) (mWidth * 1.09);

                    ImageView imageView3 = (ImageView) v.findViewById(R.id.iv_main_img);
                    ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) imageView3.getLayoutParams();
                    params.width = mWidth;
                    params.height = mHeight;
                    params.leftMargin = DensityUtil2.dip2px(ShareAiActivity.this, 38);
                    params.rightMargin = DensityUtil2.dip2px(ShareAiActivity.this, 38);
                    params.topMargin = DensityUtil2.dip2px(ShareAiActivity.this, 52);

                    imageView3.setLayoutParams(params);
                    Glide.with(ShareAiActivity.this).load(shareEntity.img_url).into(imageView3);

                    ImageView headView3 = (ImageView) v.findViewById(R.id.iv_head);
                    Glide.with(ShareAiActivity.this).load(OwnApplicationLike.getUserInfo().avatar_url).into(headView3);
                    TextView contentText3 = (TextView) v.findViewById(R.id.tv_share_content);
                    contentText3.setText(OwnApplicationLike.getUserInfo().real_name + "优秀的完成了今天的作业");

                    break;
                default:
                    v = LayoutInflater.from(ShareAiActivity.this).inflate(R.layout.ai_share_page_1, container, false);
                    break;
            }

            // The inflate call passes false so the view is not attached yet; it is added here
            // once, and the same view is returned as the page key.
            container.addView(v);
            return v;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the view that instantiateItem returned for this position.
            if(object instanceof View){
                container.removeView((View) object);
            }
        }

        @Override
        public int getItemPosition(Object object) {
            return super.getItemPosition(object);
        }

        @Override
        public int getCount() {
            // Three pages, matching the three thumbnails and the three cases handled in
            // instantiateItem and createShareView.
            return 3;
        }

        @Override
        public boolean isViewFromObject(View v, Object object) {
            // Identity comparison works because instantiateItem returns the page view itself as
            // the key.
            return v == object;
        }
    }

    private void loadImages(final String[] images , final RequestQueue requestQueue, final int index){
        // When the index reaches the array length, every slot has been filled, so the chain ends
        // by sharing.
        if(index == images.length){
            //加载完成后执行分享
            hideLoadingDialog();
            doShare();
            return;
        }

        String url = images[index];
        // Only the QR code or main image URL can be empty here, since an empty avatar was already
        // replaced by the marker; the chain stops and slots filled so far are kept.
        if(TextUtils.isEmpty(url)){
            hideLoadingDialog();
            toast("分享失败");
            return;
        }
        // The marker skips the network and stores the bundled default head drawable's Uri, then
        // moves on to the next index.
        if("default_avatar".equals(url)){
            imageUris.set(index, FrescoImageUtil.getResUri(R.drawable.default_head));
            loadImages(images, requestQueue, index + 1);
            return;
        }

        // Each request is added only after the previous one succeeds, so downloads run one at a
        // time, in slot order.
        ImageRequest imageRequest = new ImageRequest(url, new Response.Listener<Bitmap>() {
            @Override
            public void onResponse(Bitmap s) {
                // The slot index is passed to processBitmap along with the bitmap, and the result
                // is stored as a Uri that createShareView later hands to setImageURI.
                Uri uri = FrescoImageUtil.getBitmapUri(DensityUtil2.processBitmap(s, index));
                imageUris.set(index, uri);
                loadImages(images, requestQueue, index + 1);
            }
        }, 600 , 600, ImageView.ScaleType.CENTER_CROP, Bitmap.Config.ARGB_8888 , new Response.ErrorListener(){
            @Override
            public void onErrorResponse(VolleyError error) {
                // The toast and dialog change are posted to the main looper, so they run on the UI
                // thread; the chain stops here and the failed slot stays null, so the next share
                // retries.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        toast("图片下载失败");
                        hideLoadingDialog();
                    }
                });
            }
        });
        requestQueue.add(imageRequest);
    }

    /**
     * Inflated with no parent and only drawn through createBitmap3, so this view is never on
     * screen; each call builds a fresh one.
     */
    private View createShareView(){
        View v = LayoutInflater.from(ShareAiActivity.this).inflate(R.layout.ai_share_view, null, false);
        TextView titleView = (TextView) v.findViewById(R.id.tv_title);
        titleView.setText(DensityUtil2.getAppName(this) + "智能检查\n小学英语教辅作业");

        RelativeLayout layout1 = (RelativeLayout) v.findViewById(R.id.share_1);
        // All three style layouts are hidden first, and the switch below shows only the one for
        // currentPage.
        layout1.setVisibility(View.GONE);
        RelativeLayout layout2 = (RelativeLayout) v.findViewById(R.id.share_2);
        layout2.setVisibility(View.GONE);
        RelativeLayout layout3 = (RelativeLayout) v.findViewById(R.id.share_3);
        layout3.setVisibility(View.GONE);

        ImageView qrcodeImage = (ImageView) v.findViewById(R.id.iv_qrcode);
        // The QR code goes into every style, taken from slot 0.
        qrcodeImage.setImageURI(imageUris.get(0));

        switch (currentPage){
            case 0:
                layout1.setVisibility(View.VISIBLE);

                ImageView imageView1 = (ImageView) layout1.findViewById(R.id.iv_main_img);
                imageView1.setImageURI(imageUris.get(2));

                ImageView headView1 = (ImageView) layout1.findViewById(R.id.iv_head);
                headView1.setImageURI(imageUris.get(1));


                TextView contentText1 = (TextView) layout1.findViewById(R.id.tv_share_content);
                contentText1.setText(Html.fromHtml(OwnApplicationLike.getUserInfo().real_name + "，今天又答对了<font color='#ff6c00'><big>"
                        + shareEntity.question_num * shareEntity.correct_rate / 100 + "</big></font>道英语题"));

                break;
            case 1:
                layout2.setVisibility(View.VISIBLE);

                ImageView imageView2 = (ImageView) layout2.findViewById(R.id.iv_main_img);
                imageView2.setImageURI(imageUris.get(2));

                ImageView headView2 = (ImageView) layout2.findViewById(R.id.iv_head);
                headView2.setImageURI(imageUris.get(1));

                TextView contentText2 = (TextView) layout2.findViewById(R.id.tv_share_content);
                contentText2.setText(OwnApplicationLike.getUserInfo().real_name + "小朋友就是学霸");

                break;
            case 2:
                layout3.setVisibility(View.VISIBLE);

                // The shared card uses a square image of screen width minus 66dp, which matches
                // the two 33dp margins; on a 360dp screen that is 294 by 294dp, while the preview
                // page uses 76dp and a 1.09 ratio.
                int mWidth = DensityUtil2.getScreenWidth(ShareAiActivity.this) - DensityUtil2.dip2px(ShareAiActivity.this, 66);
                int mHeight = (int) (mWidth * 1.0);

                ImageView imageView3 = (ImageView) layout3.findViewById(R.id.iv_main_img);
                ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) imageView3.getLayoutParams();
                params.width = mWidth;
                params.height = mHeight;
                params.leftMargin = DensityUtil2.dip2px(ShareAiActivity.this, 33);
                params.rightMargin = DensityUtil2.dip2px(ShareAiActivity.this, 33);
                params.topMargin = DensityUtil2.dip2px(ShareAiActivity.this, 50);
                imageView3.setLayoutParams(params);
                imageView3.setImageURI(imageUris.get(2));

                ImageView headView3 = (ImageView) layout3.findViewById(R.id.iv_head);
                headView3.setImageURI(imageUris.get(1));

                TextView contentText3 = (TextView) layout3.findViewById(R.id.tv_share_content);
                contentText3.setText(OwnApplicationLike.getUserInfo().real_name + "优秀的完成了今天的作业");

                break;
        }
        return v;
    }

    /**
     * Provides an onEvent method, which the EventBus registration in onCreate needs in order to
     * register this activity; the handler itself does nothing.
     */
    public void onEventMainThread(LoginEvent event){

    }
}
