/*
 * Lists a product's spec groups, each with its own grid of options built by
 * ChooseProAttrGridviewAdapter. Tapping an option toggles it, keeping at most one choice per
 * group. It then recomputes which options still have stock given the other choices and writes that
 * to every group through setStoreStage. When every group has a choice, the chosen ids are joined
 * into a key and looked up in sgpMap; the match is saved through ShareUtils and, if it has a key,
 * reported to onItemChooseListener. Otherwise onItemNoticeListener receives the names of the
 * groups still unchosen, and onItemRefreshListener is called after every tap. The grid taps are
 * wired only when a choose listener is set, and the notice and refresh listeners are called
 * without null checks, so all three must be set before the list is shown.
 */
package com.dralavan.juefuwenhua.ui.shop.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dralavan.juefuwenhua.R;
import com.dralavan.juefuwenhua.common.view.MyGridView;
import com.dralavan.juefuwenhua.db.ShareUtils;
import com.dralavan.juefuwenhua.model.NewShopGoodSpecInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ChooseProAttrDialogAdapter extends BaseAdapter {
    List<NewShopGoodSpecInfo.SpecListBean> list;
    List<NewShopGoodSpecInfo.SgpListBean> sgplist;
    Context context;
    private OnItemChooseListener onItemChooseListener = null;
    private OnItemNoticeListener onItemNoticeListener = null;
    private OnItemRefreshListener onItemRefreshListener = null;
    /**
     * Maps each combination's key to its bean; it is built once in the constructor, and a later
     * bean with a duplicate key replaces an earlier one.
     */
    HashMap<String, NewShopGoodSpecInfo.SgpListBean> sgpMap = new HashMap();

    private int buy_num = 1;

    public ChooseProAttrDialogAdapter(List<NewShopGoodSpecInfo.SpecListBean> list, List<NewShopGoodSpecInfo.SgpListBean> sgplist, Context context) {
        this.list = list;
        this.sgplist = sgplist;
        for (int i = 0; i < sgplist.size(); i++) {
            sgpMap.put(sgplist.get(i).getKey(), sgplist.get(i));
        }

        this.context = context;
    }

    public interface OnItemChooseListener {
        public void onItemChoose(View view, String price, int sale, String attr, String img, String pri, String key);
    }

    public void setOnItemChooseListener(OnItemChooseListener onItemChooseListener) {
        this.onItemChooseListener = onItemChooseListener;
    }

    public interface OnItemNoticeListener {
        public void onItemNotice(View view, String title);
    }

    public void setOnItemNoticeListener(OnItemNoticeListener onItemNoticeListener) {
        this.onItemNoticeListener = onItemNoticeListener;
    }

    public interface OnItemRefreshListener {
        public void onItemNotice(View view);
    }

    public void setOnItemRefreshListener(OnItemRefreshListener onItemRefreshListener) {
        this.onItemRefreshListener = onItemRefreshListener;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        // A new row is inflated on every call and the passed view is ignored, so check state must
        // live in the ItemListBean objects rather than in the views.
        view = LayoutInflater.from(context).inflate(R.layout.item_choose_proattr, null);
        TextView tv_name = (TextView) view.findViewById(R.id.tv_name);
        tv_name.setText(list.get(position).getName());
        MyGridView gradview = (MyGridView) view.findViewById(R.id.gradview);
        final List<NewShopGoodSpecInfo.SpecListBean.ItemListBean> strings = list.get(position).item_list;
        int[] arr = new int[list.size()];
        final ChooseProAttrGridviewAdapter adapter = new ChooseProAttrGridviewAdapter(context, strings);
        gradview.setAdapter(adapter);
        if (onItemChooseListener != null) {
            adapter.setOnItemChooseInListener(new ChooseProAttrGridviewAdapter.OnItemChooseInListener() {

                @Override
                public void onItemChooseIn(View v, final int p) {
                    final View view = v;
                    NewShopGoodSpecInfo.SpecListBean.ItemListBean item = strings.get(p);
                    // Tapping a checked option unchecks it. Tapping an unchecked one first clears
                    // its whole group, so at most one option per group is ever checked.
                    if (item.ischeck)
                        item.setIscheck(false);
                    else {
                        list.get(position).resetAllCheck(false);
                        item.setIscheck(true);
                    }
                    //刷出商品数量及价格
                    {
                        ArrayList<Integer> chooseItemIDList = new ArrayList<>();
                        String notCheckSpecName = "";
                        ArrayList<NewShopGoodSpecInfo.SpecListBean> chooseSpecList = new ArrayList<>();
                        for (int i = 0; i < list.size(); i++) {
                            // An id of 0 means the group has no choice. Example: with groups
                            // Colour and Size and only Colour id 12 chosen, chooseItemIDList is
                            // [12] and notCheckSpecName is "Size,".
                            int itemID = list.get(i).getCurrentItemId();
                            if (itemID != 0) {
                                chooseItemIDList.add(itemID);
                                chooseSpecList.add(list.get(i));
                            } else {
                                notCheckSpecName = notCheckSpecName + list.get(i).getName() + ",";
                            }
                        }
                        // 计算各规格项在当前选择下是否还有库存
                        HashMap<Integer, Integer> popMap = new HashMap<>();
                        for (int i = 0; i < sgplist.size(); i++) {
                            // Collects stock entries from every combination, given all current
                            // choices.
                            popMap.putAll(sgplist.get(i).getKey_map(chooseItemIDList));
                        }
                        // Each chosen group is then recomputed with its own choice left out and
                        // passed through that group's filter_item_id. Because putAll overwrites,
                        // these entries replace the earlier ones for the same item id.
                        for (int i = 0; i < chooseItemIDList.size(); i++) {
                            // The list is cloned so that removing an id leaves chooseItemIDList
                            // intact; remove(i) removes by index because i is an int.
                            ArrayList<Integer> itemIdFilter = (ArrayList<Integer>) chooseItemIDList.clone();
                            itemIdFilter.remove(i);
                            NewShopGoodSpecInfo.SpecListBean spec = chooseSpecList.get(i);
                            for (int j = 0; j < sgplist.size(); j++) {
                                popMap.putAll(spec.filter_item_id(sgplist.get(j).getKey_map(itemIdFilter)));
                            }

                        }
                        for (int i = 0; i < list.size(); i++) {
                            list.get(i).setStoreStage(popMap);
                        }
                        // Every group has a choice. The key is built from the ids in group order
                        // by getKeyByArray and must match how sgplist keys were formed.
                        if (chooseItemIDList.size() == list.size()) {
                            Integer[] key = new Integer[chooseItemIDList.size()];
                            key = chooseItemIDList.toArray(key);
                            String kkey = NewShopGoodSpecInfo.SpecListBean.ItemListBean.getKeyByArray(key);
                            final NewShopGoodSpecInfo.SgpListBean bean = sgpMap.get(kkey);

                            ShareUtils share = new ShareUtils(context);
                            // The lookup result is saved even when no combination matched and bean
                            // is null.
                            share.saveSgpListBean(bean);

                            // The choose listener fires only when a real combination with a key
                            // was found.
                            if (bean != null && bean.getKey() != null) {
                                onItemChooseListener.onItemChoose(view, bean.getPrice(), bean.sales_count
                                        , bean.getKey_name(), bean.getImage_src(), String.valueOf(bean.getSgp_id()), String.valueOf(bean.getKey()));
                            }
                        } else {
                            // The substring drops the trailing comma, so "Colour,Size," becomes
                            // "Colour,Size"; at least one name was appended here, so the string is
                            // never empty.
                            onItemNoticeListener.onItemNotice(view, notCheckSpecName.substring(0, notCheckSpecName.length() - 1));
                        }


                    }
                    // The refresh callback runs after every tap, whatever the outcome above.
                    onItemRefreshListener.onItemNotice(view);

                }
            });
        }
        return view;
    }


}
