/*
 * Models a product's selectable specs: attr_list holds name/value attributes, spec_list holds spec
 * groups each with selectable items, and sgp_list holds purchasable combinations keyed by a
 * sorted, underscore-joined string of item ids. The lookups depend on maps built after the lists
 * are filled: generate_item_map must run on each SpecListBean and generate_key_map on each
 * SgpListBean, or setStoreStage, filter_item_id and getKey_map match nothing. getKeyByCheckArray
 * and getKeyByArray rebuild a key in the same form as SgpListBean.key so the two can be compared.
 * A combination's key_map, passed to setStoreStage, sets the hasStore flag on the items of each
 * spec.
 */
package com.dralavan.juefuwenhua.model;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class NewShopGoodSpecInfo {


    public List<AttrBean> getAttr_list() {
        return attr_list;
    }

    public void setAttr_list(List<AttrBean> attr_list) {
        this.attr_list = attr_list;
    }

    public List<SpecListBean> getSpec_list() {
        return spec_list;
    }

    public void setSpec_list(List<SpecListBean> spec_list) {
        this.spec_list = spec_list;
    }

    public List<SgpListBean> getSgp_list() {
        return sgp_list;
    }

    public void setSgp_list(List<SgpListBean> sgp_list) {
        this.sgp_list = sgp_list;
    }

    public List<AttrBean> attr_list;
    public List<SpecListBean> spec_list;
    public List<SgpListBean> sgp_list;

    public static class AttrBean {

        public String attr_name;
        public String attr_value;

        public String getAttr_name() {
            return attr_name;
        }

        public void setAttr_name(String attr_name) {
            this.attr_name = attr_name;
        }

        public String getAttr_value() {
            return attr_value;
        }

        public void setAttr_value(String attr_value) {
            this.attr_value = attr_value;
        }
    }

    public static class SpecListBean {
        public int goods_id;
        public String name;
        public int spec_id;


        /**
         * Filled from item_list by generate_item_map and empty until then; if two items share an
         * item_id, the later one replaces the earlier.
         */
        public HashMap<Integer,ItemListBean> item_map = new HashMap<>();


        public int getGoods_id() {
            return goods_id;
        }

        public void setGoods_id(int goods_id) {
            this.goods_id = goods_id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getSpec_id() {
            return spec_id;
        }

        public void setSpec_id(int spec_id) {
            this.spec_id = spec_id;
        }

        public List<ItemListBean> getItem_list() {
            return item_list;
        }

        public void setItem_list(List<ItemListBean> item_list) {
            this.item_list = item_list;
        }

        public List<ItemListBean> item_list;



        /**
         * Returns the id of the first checked item in list order, or 0 when none is checked, so 0
         * is ambiguous if an item's own id is 0; a null item_list throws NullPointerException.
         */
        public int getCurrentItemId(){
            for(int i=0;i<item_list.size();i ++){
                ItemListBean item = item_list.get(i);
                if(item.ischeck()){
                    return item.getItem_id();
                }
            }
            return 0;
        }

        /**
         * Walks item_list rather than item_map, so it clears hasStore on every item even before
         * generate_item_map has run.
         */
        public void resetAllStoreStage(){
            for(int i=0;i<item_list.size();i++){
                ItemListBean item = item_list.get(i);
                item.setHasStore(false);
            }
        }

        // Marks only the items whose ids appear in key_map as having store
        public void setStoreStage(HashMap<Integer,Integer> key_map){
            // Clearing first means items missing from key_map end up false instead of keeping a
            // flag from an earlier call.
            resetAllStoreStage();
            Iterator iter = key_map.entrySet().iterator();
            while (iter.hasNext()) {
                Map.Entry entry = (Map.Entry) iter.next();
                Integer item_id = (Integer) entry.getKey();
                // Ids that belong to no item of this spec are skipped, so the same key_map can be
                // passed to every spec.
                if(item_map.containsKey(item_id)){
                    ItemListBean item = item_map.get(item_id);
                    item.setHasStore(true);
                }
            }
        }

        /**
         * Gives every item the same check state; after passing false, getCurrentItemId returns 0.
         */
        public void resetAllCheck(boolean ischeck){
            for(int i=0;i<item_list.size();i ++){
                ItemListBean item = item_list.get(i);
                item.setIscheck(ischeck);
            }
        }


        /**
         * item_map is not cleared first, so calling this again after item_list changes keeps
         * entries for items that were removed.
         */
        public void generate_item_map(){
            for(int i=0;i<item_list.size();i ++){
                ItemListBean item = item_list.get(i);
                item_map.put(item.getItem_id(),item);
            }
        }

        // Keeps only the entries of checkMap whose ids belong to this spec
        public  HashMap<Integer,Integer> filter_item_id(HashMap<Integer,Integer> checkMap){
            // Values are copied through unchanged; for example, checkMap {3:1, 9:1} with this spec
            // holding items 3 and 4 gives {3:1}.
            HashMap<Integer,Integer> retMap = new HashMap<>();
            Iterator iter = checkMap.entrySet().iterator();
            while (iter.hasNext()) {
                Map.Entry entry = (Map.Entry) iter.next();
                Integer item_id = (Integer) entry.getKey();
                Integer value = (Integer) entry.getValue();
                if(item_map.containsKey(item_id)){
                    retMap.put(item_id, value);
                }
            }
            return retMap;
        }

        public static class ItemListBean {
            public boolean ischeck;
            public String item;
            public int item_id;
            public boolean hasStore;

            public boolean ischeck() {
                return ischeck;
            }

            public void setIscheck(boolean ischeck) {
                this.ischeck = ischeck;
            }

            public boolean hasStore() {
                return hasStore;
            }

            public void setHasStore(boolean hasStore) {
                this.hasStore = hasStore;
            }

            /**
             * Adds this item's id to the caller's list itself, so that list grows by one on every
             * call; for example, list [7, 2] and item 5 give the key "2_5_7" and leave the list as
             * [7, 2, 5].
             */
            public String getKeyByCheckArray(ArrayList<Integer> checkList){
                checkList.add(getItem_id());
                Integer[] checkArray = checkList.toArray(new Integer[checkList.size()]);
                return getKeyByArray(checkArray);
            }

            // Sorts the ids and joins them with "_"
            public static String getKeyByArray(Integer[] checkArray){
                // Sorting makes the key independent of selection order, so [7, 2, 5] and [5, 7, 2]
                // both give "2_5_7"; the sort reorders the caller's array in place.
                Arrays.sort(checkArray);
                String key ="";
                for(int i=0;i<checkArray.length;i++){
                    key = key + checkArray[i] + "_";
                }
                // Drops the trailing underscore; with an empty array key is still empty and
                // substring(0, -1) throws StringIndexOutOfBoundsException.
                key = key.substring(0,key.length() -1);
                return key;
            }

            public String getItem() {
                return item;
            }

            public void setItem(String item) {
                this.item = item;
            }

            public int getItem_id() {
                return item_id;
            }

            public void setItem_id(int item_id) {
                this.item_id = item_id;
            }


        }
    }

    public static class SgpListBean {

        public int sgp_id;
        public String key;
        public String key_name;
        /**
         * Kept as text, so arithmetic on prices needs parsing first.
         */
        public String price;
        public int store_count;
        public int sales_count;
        public int selectnum;

        public int getSelectnum() {
            return selectnum;
        }

        public void setSelectnum(int selectnum) {
            this.selectnum = selectnum;
        }

        public int getSgp_id() {
            return sgp_id;
        }

        public void setSgp_id(int sgp_id) {
            this.sgp_id = sgp_id;
        }

        public String getKey() {
            return key;
        }

        public void setKey(String key) {
            this.key = key;
        }

        public String getKey_name() {
            return key_name;
        }

        public void setKey_name(String key_name) {
            this.key_name = key_name;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public int getStore_count() {
            return store_count;
        }

        public void setStore_count(int store_count) {
            this.store_count = store_count;
        }

        public String getBar_code() {
            return bar_code;
        }

        public void setBar_code(String bar_code) {
            this.bar_code = bar_code;
        }

        public String getImage_src() {
            return image_src;
        }

        public void setImage_src(String image_src) {
            this.image_src = image_src;
        }

        public  String bar_code;
        public String image_src;
        /**
         * Filled by generate_key_map, mapping each id in key to 1; the lookups here use only the
         * keys, never the values.
         */
        public HashMap<Integer,Integer> key_map = new HashMap<>();

        public void generate_key_map(){
            // key must be non-null and hold only underscore-separated integers: "2_5_7" gives
            // {2:1, 5:1, 7:1}, while a non-numeric part makes Integer.valueOf throw
            // NumberFormatException.
            String[] key_array = key.split("_");

            for(int i=0;i<key_array.length;i++){
                key_map.put(Integer.valueOf(key_array[i]),1);
            }
        }

        // Returns key_map only if it contains every given id, otherwise an empty map
        public HashMap<Integer,Integer> getKey_map(ArrayList<Integer> nocancleList){
            // An empty nocancleList passes this check trivially, so the full key_map is returned.
            boolean containsAllNonCancle = true;
            for(int i=0;i<nocancleList.size();i++){
                if(!key_map.containsKey(nocancleList.get(i))){
                    containsAllNonCancle = false;
                    break;
                }
            }
            if(containsAllNonCancle){
                // Returns the field itself, not a copy, so a caller that changes the result
                // changes this combination's key_map.
                return key_map;
            }else{
                // A new empty map on each call; passed to setStoreStage, it leaves every item of
                // the spec with hasStore false.
                return new HashMap<>();
            }
        }
    }
}
