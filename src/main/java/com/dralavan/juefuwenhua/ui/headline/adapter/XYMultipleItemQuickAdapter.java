/*
 * Binds a mixed feed of XYMultipleItem rows into a RecyclerView, with each numeric news type drawn
 * through its own item layout. The constructor registers which layout each type key inflates. The
 * library then calls convert for every row it shows, and convert switches on getNews_type() to
 * fill in that layout's text, images, badges and frame animations. Rows of the 4001–5001 family
 * also read the logged-in user from UserInfoPreferences to decide whether the row's delete button
 * appears. Clicks on child views are not handled here: addOnClickListener only marks the view ids
 * that the library reports to the item-child click listener attached elsewhere.
 */
package com.dralavan.juefuwenhua.ui.headline.adapter;

import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.segi.framework.imagecache.ImageLoaderUtil;
import cn.segi.framework.util.StringUtils;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dralavan.juefuwenhua.R;
import com.dralavan.juefuwenhua.common.view.CircleImageView;
import com.dralavan.juefuwenhua.db.UserInfoPreferences;
import com.dralavan.juefuwenhua.model.XYMultipleItem;
import com.dralavan.juefuwenhua.utils.Utils;

import java.util.List;

/**
 * A single adapter serves every row type, so one RecyclerView can interleave plain text posts,
 * image posts, video posts and user posts. Several type keys share one layout file and differ only
 * in how convert fills it.
 */
public class XYMultipleItemQuickAdapter extends BaseMultiItemQuickAdapter<XYMultipleItem, BaseViewHolder> {


    /**
     * The list is handed to the base adapter as its backing data. The addItemType calls that
     * follow must run before the first bind, because the base class looks up the layout for each
     * row's type in this table when it creates a view holder.
     */
    public XYMultipleItemQuickAdapter(List<XYMultipleItem> data) {
        super(data);

        // The pairs 1001/3001, 1002/2002 and 2001/3002 inflate the same layout. convert therefore
        // has to set every view whose visibility differs between the two types in a pair, such as
        // tv_times or the ll image-count strip, rather than trusting the layout default.
        addItemType(1, R.layout.item_x_text);
        addItemType(1001, R.layout.item_x_text_image_right);
        addItemType(1002, R.layout.item_x_text_three_image);
        addItemType(2002, R.layout.item_x_text_three_image);
        addItemType(2001, R.layout.item_x_image_one_botton);
        addItemType(3001, R.layout.item_x_text_image_right);
        addItemType(3002, R.layout.item_x_image_one_botton);
        addItemType(4001, R.layout.item_xw_image_one_botton);
        addItemType(4002, R.layout.item_xw_two_image);
        addItemType(4003, R.layout.item_xw_text_three_image);
        addItemType(4004, R.layout.item_xw_text);

        // This video layout is the only one registered for 5001. Its branch in convert binds it as
        // a user-style row, with a head image and a delete check.
        addItemType(5001, R.layout.item_x_video_one_botton);
    }

    /**
     * Called once for each row the list binds, including rebinds of recycled holders. Each branch
     * therefore sets both states of every toggled view (VISIBLE/GONE or VISIBLE/INVISIBLE) so that
     * nothing from an earlier row carries over.
     */
    @Override
    protected void convert(BaseViewHolder helper, XYMultipleItem item) {
        // The layout was picked by the key registered in the constructor, but the branch is picked
        // by getNews_type(). A row binds correctly only when that value is one of the registered
        // keys for its layout. There is no default case, so a news type not listed here leaves the
        // inflated views exactly as the layout or a previous row left them.
        switch (item.getNews_type()) {
            // Plain text row. It shows the pin icon only when user_top equals 1, and any other
            // value, including 0, hides it with GONE.
            case 1:
                ImageView top = (ImageView) helper.getView(R.id.iv_top);
                // GONE rather than INVISIBLE means an unpinned row gives up the icon's space. Case
                // 3002 is the only branch that uses INVISIBLE here instead.
                if (1 == item.user_top) {
                    top.setVisibility(View.VISIBLE);
                } else {
                    top.setVisibility(View.GONE);
                }
                helper.setText(R.id.tv_send_name, item.getNick_name());
                helper.setText(R.id.tv, item.getTitle());
                // The comment count is concatenated with the label, so a count of 12 shows as
                // "12评论". The same pattern is used for the count in every branch.
                helper.setText(R.id.tv1, item.getComment_count() + "评论");
                helper.setText(R.id.tv2, item.getInterval_time());
                helper.addOnClickListener(R.id.tv_send_name);
                break;
            // Text row with one image on the right. Only the first entry of images is used, and it
            // is handed to the loader as it stands, with no host prefix added. Utils.getDrawable()
            // supplies the placeholder both while loading and when the list is empty.
            case 1001:
                ImageView top1 = (ImageView) helper.getView(R.id.iv_top);
                if (1 == item.user_top) {
                    top1.setVisibility(View.VISIBLE);
                } else {
                    top1.setVisibility(View.GONE);
                }
                helper.setText(R.id.tv_send_name, item.getNick_name());
                helper.setText(R.id.tv, item.getTitle() + "");
                helper.setText(R.id.tv1, item.getComment_count() + "评论");
                helper.setText(R.id.tv2, item.getInterval_time());
                ImageView iv_head1 = (ImageView) helper.getView(R.id.iv_head);
                // images is dereferenced without a null check in every image branch, so each item
                // that reaches these types must carry a non-null list, which may be empty.
                if (item.images.size() > 0) {
                    ImageLoaderUtil.load(mContext, iv_head1, item.images.get(0), Utils.getDrawable());
                } else {
                    iv_head1.setImageResource(Utils.getDrawable());
                }
                helper.addOnClickListener(R.id.tv_send_name);
                break;
            // Three-image row. Slot n (iv1, iv2, iv3) is filled from images.get(n-1) only when the
            // list has more than n-1 entries. For example, with 2 images, iv1 and iv2 load and iv3
            // gets the placeholder and turns INVISIBLE.
            case 1002:
                ImageView top2 = (ImageView) helper.getView(R.id.iv_top);
                if (1 == item.user_top) {
                    top2.setVisibility(View.VISIBLE);
                } else {
                    top2.setVisibility(View.GONE);
                }
                helper.setText(R.id.tv_send_name, item.getNick_name());
                helper.setText(R.id.tv, item.getTitle());
                helper.setText(R.id.tv1, item.getComment_count() + "评论");
                helper.setText(R.id.tv2, item.getInterval_time());
                ImageView iv1 = (ImageView) helper.getView(R.id.iv1);
                // An empty slot is made INVISIBLE rather than GONE. The three image cells keep
                // their width, so a row with one picture still lines up with rows that have three.
                if (item.images.size() > 0) {
                    iv1.setVisibility(View.VISIBLE);
                    // StringUtils.isHttp decides whether the entry is already a full URL. Anything
                    // it rejects is treated as a relative path and prefixed with the fixed image
                    // host below.
                    if (StringUtils.isHttp(item.images.get(0))) {
                        ImageLoaderUtil.load(mContext, iv1, item.images.get(0), Utils.getDrawable());
                    } else {
                        // The prefix is joined with no separator handling, so a relative path must
                        // not begin with a slash if a single slash is wanted between host and
                        // path.
                        ImageLoaderUtil.load(mContext, iv1, "http://www.images.example/" + item.images.get(0), Utils.getDrawable());
                    }
                } else {
                    // The placeholder is set before hiding, so that if this holder is later
                    // rebound the slot does not briefly show a previous row's bitmap.
                    iv1.setImageResource(Utils.getDrawable());
                    iv1.setVisibility(View.INVISIBLE);
                }
                ImageView iv2 = (ImageView) helper.getView(R.id.iv2);
                if (item.images.size() > 1) {
                    iv2.setVisibility(View.VISIBLE);
                    if (StringUtils.isHttp(item.images.get(1))) {
                        ImageLoaderUtil.load(mContext, iv2, item.images.get(1), Utils.getDrawable());
                    } else {
                        ImageLoaderUtil.load(mContext, iv2, "http://www.images.example/" + item.images.get(1), Utils.getDrawable());
                    }
                } else {
                    iv2.setImageResource(Utils.getDrawable());
                    iv2.setVisibility(View.INVISIBLE);
                }
                ImageView iv3 = (ImageView) helper.getView(R.id.iv3);
                if (item.images.size() > 2) {
                    iv3.setVisibility(View.VISIBLE);
                    if (StringUtils.isHttp(item.images.get(2))) {
                        ImageLoaderUtil.load(mContext, iv3, item.images.get(2), Utils.getDrawable());
                    } else {
                        ImageLoaderUtil.load(mContext, iv3, "http://www.images.example/" + item.images.get(2), Utils.getDrawable());
                    }
                } else {
                    iv3.setImageResource(Utils.getDrawable());
                    iv3.setVisibility(View.INVISIBLE);
                }
                helper.addOnClickListener(R.id.tv_send_name);
                break;
            // Uses the same three-slot filling as 1002 in the same layout. It then also shows the
            // ll strip with the total image count, which 1002 never touches.
            case 2002:

                ImageView top21 = (ImageView) helper.getView(R.id.iv_top);
                if (1 == item.user_top) {
                    top21.setVisibility(View.VISIBLE);
                } else {
                    top21.setVisibility(View.GONE);
                }
                helper.setText(R.id.tv_send_name, item.getNick_name());
                helper.setText(R.id.tv, item.getTitle());
                helper.setText(R.id.tv1, item.getComment_count() + "评论");
                helper.setText(R.id.tv2, item.getInterval_time());
                ImageView iv11 = (ImageView) helper.getView(R.id.iv1);
                if (item.images.size() > 0) {
                    iv11.setVisibility(View.VISIBLE);
                    if (StringUtils.isHttp(item.images.get(0))) {
                        ImageLoaderUtil.load(mContext, iv11, item.images.get(0), Utils.getDrawable());
                    } else {
                        ImageLoaderUtil.load(mContext, iv11, "http://www.images.example/" + item.images.get(0), Utils.getDrawable());
                    }
                } else {
                    iv11.setImageResource(Utils.getDrawable());
                    iv11.setVisibility(View.INVISIBLE);
                }
                ImageView iv21 = (ImageView) helper.getView(R.id.iv2);
                if (item.images.size() > 1) {
                    iv21.setVisibility(View.VISIBLE);
                    if (StringUtils.isHttp(item.images.get(1))) {
                        ImageLoaderUtil.load(mContext, iv21, item.images.get(1), Utils.getDrawable());
                    } else {
                        ImageLoaderUtil.load(mContext, iv21, "http://www.images.example/" + item.images.get(1), Utils.getDrawable());
                    }
                } else {
                    iv21.setImageResource(Utils.getDrawable());
                    iv21.setVisibility(View.INVISIBLE);
                }
                ImageView iv31 = (ImageView) helper.getView(R.id.iv3);
                if (item.images.size() > 2) {
                    iv31.setVisibility(View.VISIBLE);
                    if (StringUtils.isHttp(item.images.get(2))) {
                        ImageLoaderUtil.load(mContext, iv31, item.images.get(2), Utils.getDrawable());
                    } else {
                        ImageLoaderUtil.load(mContext, iv31, "http://www.images.example/" + item.images.get(2), Utils.getDrawable());
                    }
                } else {
                    iv31.setImageResource(Utils.getDrawable());
                    iv31.setVisibility(View.INVISIBLE);
                }

                // The strip is set VISIBLE explicitly because 1002 rows share this layout. A
                // holder reused between the two types keeps whatever state it last had.
                LinearLayout llImages1 = (LinearLayout) helper.getView(R.id.ll);
                llImages1.setVisibility(View.VISIBLE);
                TextView imgNum1 = (TextView) helper.getView(R.id.img_num);
                // images_count is shown as its own field, not images.size(). A post with 9
                // pictures whose images list holds only the first 3 still reads "9图".
                imgNum1.setText(item.images_count + "图");
                helper.addOnClickListener(R.id.tv_send_name);
                break;
            // Single large image row that also shows the image count strip. The first image is
            // loaded without the isHttp check, so its path must already be a full URL.
            case 2001:
                ImageView top3 = (ImageView) helper.getView(R.id.iv_top);
                if (1 == item.user_top) {
                    top3.setVisibility(View.VISIBLE);
                } else {
                    top3.setVisibility(View.GONE);
                }
                helper.setText(R.id.tv_send_name, item.getNick_name());
                helper.setText(R.id.tv, item.getTitle());
                helper.setText(R.id.tv1, item.getComment_count() + "评论");
                helper.setText(R.id.tv2, item.getInterval_time());
                ImageView iv = (ImageView) helper.getView(R.id.iv);
                if (item.images.size() > 0) {
                    ImageLoaderUtil.load(mContext, iv, item.images.get(0), Utils.getDrawable());
                } else {
                    iv.setImageResource(Utils.getDrawable());
                }
                LinearLayout llImages = (LinearLayout) helper.getView(R.id.ll);
                llImages.setVisibility(View.VISIBLE);
                TextView imgNum = (TextView) helper.getView(R.id.img_num);
                imgNum.setText(item.images_count + "图");
                helper.addOnClickListener(R.id.tv_send_name);
                break;
            // Video-style row in the text-image-right layout. It turns on the play-time label and
            // the small animated icon that the shared 1001 layout leaves in their default state.
            case 3001:
                ImageView top4 = (ImageView) helper.getView(R.id.iv_top);
                if (1 == item.user_top) {
                    top4.setVisibility(View.VISIBLE);
                } else {
                    top4.setVisibility(View.GONE);
                }
                // Both extra views are forced VISIBLE here because 1001 rows do not set them. If a
                // 1001 row is bound into a holder last used for 3001, these views stay visible,
                // since that branch never hides them.
                TextView tv_times = (TextView) helper.getView(R.id.tv_times);
                tv_times.setVisibility(View.VISIBLE);
                ImageView iv_icon2 = (ImageView) helper.getView(R.id.iv_icon2);
                iv_icon2.setVisibility(View.VISIBLE);
                helper.setText(R.id.tv_send_name, item.getNick_name());
                helper.setText(R.id.tv, item.getTitle() + "");
                // play_time is appended to an empty string, so a null value shows as the text
                // "null" and a number shows as-is.
                helper.setText(R.id.tv_times, item.play_time + "");
                helper.setText(R.id.tv1, item.getComment_count() + "评论");
                helper.setText(R.id.tv2, item.getInterval_time());
                ImageView iv_head = (ImageView) helper.getView(R.id.iv_head);
                if (item.images.size() > 0) {
                    if (StringUtils.isHttp(item.images.get(0))) {
                        ImageLoaderUtil.load(mContext, iv_head, item.images.get(0), Utils.getDrawable());
                    } else {
                        ImageLoaderUtil.load(mContext, iv_head, "http://www.images.example/" + item.images.get(0), Utils.getDrawable());
                    }
                } else {
                    iv_head.setImageResource(Utils.getDrawable());
                }
                // 加载帧动画
                // 动画执行器
                iv_icon2.setBackgroundResource(R.drawable.animation_list);
                // The cast is valid only because animation_list is an animation-list drawable.
                // Replacing that resource with a plain image would make this line throw
                // ClassCastException on bind.
                AnimationDrawable drawable = (AnimationDrawable) iv_icon2.getBackground();
                // setOneShot(false) loops the frames indefinitely. start() is called on every
                // bind, so the animation is running whenever the row is on screen.
                drawable.setOneShot(false);
                drawable.start();
                helper.addOnClickListener(R.id.tv_send_name);
                break;
            // Large-image video row in the 2001 layout. It uses the bigger animation_big_list
            // frames and shows the play time over the image.
            case 3002:
                ImageView top5 = (ImageView) helper.getView(R.id.iv_top);
                if (1 == item.user_top) {
                    top5.setVisibility(View.VISIBLE);
                } else {
                    // Unlike every other branch, an unpinned 3002 row hides the pin with
                    // INVISIBLE. The header keeps the icon's space, so the nickname does not
                    // shift.
                    top5.setVisibility(View.INVISIBLE);
                }
                TextView tv_times1 = (TextView) helper.getView(R.id.tv_times);
                tv_times1.setVisibility(View.VISIBLE);
                helper.setText(R.id.tv_send_name, item.getNick_name());
                helper.setText(R.id.tv, item.getTitle());
                helper.setText(R.id.tv1, item.getComment_count() + "评论");
                helper.setText(R.id.tv2, item.getInterval_time());
                helper.setText(R.id.tv_times, item.play_time + "");
                ImageView iv5 = (ImageView) helper.getView(R.id.iv);
                ImageView iv_icon21 = (ImageView) helper.getView(R.id.iv_icon2);
                // The image is loaded without an isHttp check or host prefix, as in case 2001,
                // which shares this layout.
                if (item.images.size() > 0) {
                    ImageLoaderUtil.load(mContext, iv5, item.images.get(0), Utils.getDrawable());
                } else {
                    iv5.setImageResource(Utils.getDrawable());
                }
                iv_icon21.setVisibility(View.VISIBLE);
                iv_icon21.setBackgroundResource(R.drawable.animation_big_list);
                AnimationDrawable drawable2 = (AnimationDrawable) iv_icon21.getBackground();
                drawable2.setOneShot(false);
                drawable2.start();
                helper.addOnClickListener(R.id.tv_send_name);
                break;
            // User post with one image. The circular head image loads from getHead_img() with
            // m_head_bg as its fallback, and the ll count strip is hidden. tv1 and tv2 swap roles
            // compared with the 1xxx–3xxx branches, with tv2 holding the comment count and tv1 the
            // time.
            case 4001:
                CircleImageView civ_head = (CircleImageView) helper.getView(R.id.iv_head);
                // The delete button starts GONE on every bind and is turned on only for the
                // viewer's own post. A recycled holder from the viewer's post cannot leak a
                // visible delete button into someone else's row.
                TextView tv_delete = (TextView) helper.getView(R.id.tv_delete);
                tv_delete.setVisibility(View.GONE);
                //如果是我自己的
                if (Utils.isLogIn()) {
                    String userId = UserInfoPreferences.getInstance().getUserInfo().userId;
                    if (userId != null) {
                        // The stored userId is a String and is parsed to compare with the int
                        // user_id. For example, userId "42" and user_id 42 show the button. A
                        // stored id that is not a decimal integer makes Integer.valueOf throw
                        // NumberFormatException during bind.
                        if (item.user_id == Integer.valueOf(userId).intValue()) {
                            tv_delete.setVisibility(View.VISIBLE);
                            helper.addOnClickListener(R.id.tv_delete);
                        }
                    }
                }
                // Head images always go to the loader directly, without the isHttp check.
                ImageLoaderUtil.load(mContext, civ_head, item.getHead_img(), R.drawable.m_head_bg);
                helper.setText(R.id.tv_name, item.getNick_name());
                helper.setText(R.id.tv, item.getTitle());
                helper.setText(R.id.tv2, item.getComment_count() + "评论");
                helper.setText(R.id.tv1, item.getInterval_time());
                ImageView iv6 = (ImageView) helper.getView(R.id.iv);
                ImageView iv_icon22 = (ImageView) helper.getView(R.id.iv_icon);
                if (item.images.size() > 0) {
                    ImageLoaderUtil.load(mContext, iv6, item.images.get(0), Utils.getDrawable());
                } else {
                    iv6.setImageResource(Utils.getDrawable());
                }
                LinearLayout llImages2 = (LinearLayout) helper.getView(R.id.ll);
                // The count text below is still written even though the strip is GONE, so the
                // label is filled but not shown for this type.
                llImages2.setVisibility(View.GONE);
                TextView imgNum2 = (TextView) helper.getView(R.id.img_num);
                imgNum2.setText(item.images_count + "图");
                // Both the avatar and the main image report clicks to the adapter's child click
                // listener. The delete id is registered only inside the ownership check above.
                helper.addOnClickListener(R.id.iv_head);
                helper.addOnClickListener(R.id.iv);
                break;
            // Two-image user post. Each slot falls back to the placeholder but stays visible when
            // its image is missing, unlike the INVISIBLE handling in the three-image branches.
            case 4002:

                CircleImageView civ_head2 = (CircleImageView) helper.getView(R.id.iv_head);
                ImageLoaderUtil.load(mContext, civ_head2, item.getHead_img(), R.drawable.m_head_bg);
                helper.setText(R.id.tv_name, item.getNick_name());
                helper.setText(R.id.tv, item.getTitle());
                helper.setText(R.id.tv2, item.getComment_count() + "评论");
                helper.setText(R.id.tv1, item.getInterval_time());
                ImageView iv12 = (ImageView) helper.getView(R.id.iv1);

                TextView tv_delete3 = (TextView) helper.getView(R.id.tv_delete);
                tv_delete3.setVisibility(View.GONE);
                //如果是我自己的
                if (Utils.isLogIn()) {
                    String userId3 = UserInfoPreferences.getInstance().getUserInfo().userId;
                    if (userId3 != null) {
                        if (item.user_id == Integer.valueOf(userId3).intValue()) {
                            tv_delete3.setVisibility(View.VISIBLE);
                            helper.addOnClickListener(R.id.tv_delete);
                        }
                    }
                }
                // iv1 takes images.get(0) and iv2 takes images.get(1), each only when the list is
                // long enough. For example, a list of size 1 loads iv1 and leaves iv2 on the
                // placeholder.
                if (item.images.size() > 0) {
                    ImageLoaderUtil.load(mContext, iv12, item.images.get(0), Utils.getDrawable());
                } else {
                    iv12.setImageResource(Utils.getDrawable());
                }
                ImageView iv22 = (ImageView) helper.getView(R.id.iv2);
                if (item.images.size() > 1) {
                    ImageLoaderUtil.load(mContext, iv22, item.images.get(1), Utils.getDrawable());
                } else {
                    iv22.setImageResource(Utils.getDrawable());
                }
                // R.id.iv3 is registered along with the two image ids, so the same click handler
                // elsewhere can treat all image slots of user posts alike.
                helper.addOnClickListener(R.id.iv_head);
                helper.addOnClickListener(R.id.iv1);
                helper.addOnClickListener(R.id.iv2);
                helper.addOnClickListener(R.id.iv3);
                break;
            // Three-image user post. It combines the avatar, name and delete logic of 4001 with
            // the slot filling, isHttp prefixing and INVISIBLE handling of case 1002.
            case 4003:
                CircleImageView civ_head3 = (CircleImageView) helper.getView(R.id.iv_head);
                ImageLoaderUtil.load(mContext, civ_head3, item.getHead_img(), R.drawable.m_head_bg);

                helper.setText(R.id.tv_name, item.getNick_name());
                helper.setText(R.id.tv, item.getTitle());
                helper.setText(R.id.tv2, item.getComment_count() + "评论");
                helper.setText(R.id.tv1, item.getInterval_time());
                ImageView iv13 = (ImageView) helper.getView(R.id.iv1);
                LinearLayout llImages3 = (LinearLayout) helper.getView(R.id.ll);
                TextView tv_delete4 = (TextView) helper.getView(R.id.tv_delete);
                tv_delete4.setVisibility(View.GONE);
                if (Utils.isLogIn()) {
                    String userId4 = UserInfoPreferences.getInstance().getUserInfo().userId;
                    if (userId4 != null) {
                        if (item.user_id == Integer.valueOf(userId4).intValue()) {
                            tv_delete4.setVisibility(View.VISIBLE);
                            helper.addOnClickListener(R.id.tv_delete);
                        }
                    }
                }
                helper.addOnClickListener(R.id.iv_head);
                // The slot rule matches case 1002: slot n loads only when images.size() > n-1, a
                // full URL passes through, and a relative path gets the host prefix.
                if (item.images.size() > 0) {
                    iv13.setVisibility(View.VISIBLE);
                    if (StringUtils.isHttp(item.images.get(0))) {
                        ImageLoaderUtil.load(mContext, iv13, item.images.get(0), Utils.getDrawable());
                    } else {
                        ImageLoaderUtil.load(mContext, iv13, "http://www.images.example/" + item.images.get(0), Utils.getDrawable());
                    }
                } else {
                    iv13.setImageResource(Utils.getDrawable());
                    iv13.setVisibility(View.INVISIBLE);
                }
                ImageView iv23 = (ImageView) helper.getView(R.id.iv2);
                if (item.images.size() > 1) {
                    iv23.setVisibility(View.VISIBLE);
                    if (StringUtils.isHttp(item.images.get(1))) {
                        ImageLoaderUtil.load(mContext, iv23, item.images.get(1), Utils.getDrawable());
                    } else {
                        ImageLoaderUtil.load(mContext, iv23, "http://www.images.example/" + item.images.get(1), Utils.getDrawable());
                    }
                } else {
                    iv23.setImageResource(Utils.getDrawable());
                    iv23.setVisibility(View.INVISIBLE);
                }
                ImageView iv33 = (ImageView) helper.getView(R.id.iv3);
                if (item.images.size() > 2) {
                    iv33.setVisibility(View.VISIBLE);
                    if (StringUtils.isHttp(item.images.get(2))) {
                        ImageLoaderUtil.load(mContext, iv33, item.images.get(2), Utils.getDrawable());
                    } else {
                        ImageLoaderUtil.load(mContext, iv33, "http://www.images.example/" + item.images.get(2), Utils.getDrawable());
                    }
                } else {
                    iv33.setImageResource(Utils.getDrawable());
                    iv33.setVisibility(View.INVISIBLE);
                }
                // The count strip is hidden for this type even though the count text is still
                // updated below.
                llImages3.setVisibility(View.GONE);
                TextView imgNum3 = (TextView) helper.getView(R.id.img_num);
                imgNum3.setText(item.images_count + "图");
                helper.addOnClickListener(R.id.iv1);
                helper.addOnClickListener(R.id.iv2);
                helper.addOnClickListener(R.id.iv3);
                break;
            // Text-only user post. Only the avatar and the delete button are clickable, and there
            // are no image views to bind.
            case 4004:
                CircleImageView civ_head4 = (CircleImageView) helper.getView(R.id.iv_head);
                ImageLoaderUtil.load(mContext, civ_head4, item.getHead_img(), R.drawable.m_head_bg);
                helper.setText(R.id.tv_name, item.getNick_name());
                helper.setText(R.id.tv, item.getTitle());
                helper.setText(R.id.tv2, item.getComment_count() + "评论");
                helper.setText(R.id.tv1, item.getInterval_time());
                TextView tv_delete2 = (TextView) helper.getView(R.id.tv_delete);
                tv_delete2.setVisibility(View.GONE);
                if (Utils.isLogIn()) {
                    String userId2 = UserInfoPreferences.getInstance().getUserInfo().userId;
                    if (userId2 != null) {
                        if (item.user_id == Integer.valueOf(userId2).intValue()) {
                            tv_delete2.setVisibility(View.VISIBLE);
                            helper.addOnClickListener(R.id.tv_delete);
                        }
                    }
                }
                // This is registered after the ownership check so that the avatar stays clickable
                // for every row, not just the viewer's own.
                helper.addOnClickListener(R.id.iv_head);
                break;
            // Video user post. It sets the avatar, name, play time, cover image and delete check,
            // and it alone keeps its play icon hidden.
            case 5001:
                CircleImageView civ_head5 = (CircleImageView) helper.getView(R.id.iv_head);
                ImageLoaderUtil.load(mContext, civ_head5, item.getHead_img(), R.drawable.m_head_bg);
                helper.setText(R.id.tv_name, item.getNick_name());
                TextView tv_times2 = (TextView) helper.getView(R.id.tv_times);
                tv_times2.setVisibility(View.VISIBLE);
                helper.setText(R.id.tv, item.getTitle());
                helper.setText(R.id.tv2, item.getComment_count() + "评论");
                helper.setText(R.id.tv1, item.getInterval_time());
                helper.setText(R.id.tv_times, item.play_time + "");
                ImageView iv14 = (ImageView) helper.getView(R.id.iv);
                ImageView iv_icon23 = (ImageView) helper.getView(R.id.iv_icon2);
                if (item.images.size() > 0) {
                    ImageLoaderUtil.load(mContext, iv14, item.images.get(0), Utils.getDrawable());
                } else {
                    iv14.setImageResource(Utils.getDrawable());
                }
                // The icon is made GONE here, yet its frame animation is still attached and
                // started further down. The animation runs but is not seen unless something else
                // makes the icon visible.
                iv_icon23.setVisibility(View.GONE);
                TextView tv_delete5 = (TextView) helper.getView(R.id.tv_delete);
                tv_delete5.setVisibility(View.GONE);
                if (Utils.isLogIn()) {
                    String userId5 = UserInfoPreferences.getInstance().getUserInfo().userId;
                    if (userId5 != null) {
                        if (item.user_id == Integer.valueOf(userId5).intValue()) {
                            tv_delete5.setVisibility(View.VISIBLE);
                            helper.addOnClickListener(R.id.tv_delete);
                        }
                    }
                }
                // The looping big frame animation is set up with the same non-one-shot pattern as
                // cases 3001 and 3002. The cast depends on animation_big_list being an
                // animation-list resource.
                iv_icon23.setBackgroundResource(R.drawable.animation_big_list);
                AnimationDrawable drawable4 = (AnimationDrawable) iv_icon23.getBackground();
                drawable4.setOneShot(false);
                drawable4.start();
                // Only the avatar is registered here, so taps on the cover image of a 5001 row are
                // not reported as child clicks.
                helper.addOnClickListener(R.id.iv_head);
                break;
        }
    }

}
