/*
 * Keeps one shared food shopping cart and turns it into an order request. Each unit added is a
 * separate entry in foodList, so a dish ordered three times appears three times. flavorMap holds
 * one flavor list per goods ID; the list is built from saved flavors when the ID first enters the
 * cart and dropped when its last unit leaves. Totals come from the entries' price and
 * packaging-fee strings through AmountCalculator, and getSubmitVO groups the entries by goods ID.
 * Callers reach the cart through getInstance, and clearFoodList resets all of its state.
 */
package com.rennelio.customer.ivcvc.bean;

import com.rennelio.customer.application.DlbApplication;
import com.rennelio.customer.ivcvc.custom.AmountCalculator;
import com.rennelio.customer.ivcvc.entity.RequestOrderSubmitVO;
import com.rennelio.customer.utils.AppSessionUtils;
import com.rennelio.customer.utils.LoginStorage;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class FoodShopCar implements Serializable {
    private List<FoodInfo.Foods> foodList = new ArrayList<>();
    /**
     * Keyed by goods ID, so every unit of the same goods shares one flavor list and therefore the
     * same checked tags.
     */
    private Map<String, List<FoodFlavor>> flavorMap = new HashMap<>();
    private double packMoney = 0;
    private boolean isShowPackage;
    private String orderRemark = "";
    private String discountRemark = "";

    public List<FoodInfo.Foods> getFoodList() {
        if (foodList == null) {
            foodList = new ArrayList<>();
        }
        return foodList;
    }

    public boolean inMap(String goodsID) {
        return flavorMap.containsKey(goodsID);
    }

    /**
     * When the ID has no entry, a new empty list is returned without being stored, so changes made
     * to it are lost.
     */
    public List<FoodFlavor> getFoodInfo(String goodsID) {
        List<FoodFlavor> foodFlavors = flavorMap.get(goodsID);
        return foodFlavors == null ? new ArrayList<FoodFlavor>() : foodFlavors;
    }

    public void setFoodInfo(String goodsID, List<FoodFlavor> foodFlavors) {
        flavorMap.put(goodsID, foodFlavors);
    }

    /**
     * 购物车数据
     */
    public List<FoodInfo.Foods> getCartFoodList() {
        if (foodList == null) {
            foodList = new ArrayList<>();
            return foodList;
        } else {
            //去掉重复的菜品，展示在购物车
            Set<FoodInfo.Foods> set = new HashSet<>(foodList);
            return new ArrayList<>(set);
        }
    }

    /**
     * Goods IDs without a flavor list get one built from their tags, while IDs that have one keep
     * it, so earlier flavor choices survive. The given list itself becomes foodList, not a copy.
     */
    public void setFoodList(List<FoodInfo.Foods> paramFoodList) {
        if (paramFoodList == null) {
            paramFoodList = new ArrayList<>();
        }

        for (FoodInfo.Foods foods : paramFoodList) {
            if (!getInstance().inMap(foods.getGoodsId())) {
                flavorMap.put(foods.getGoodsId(), getFlavorList(foods.getTags()));
            }
        }
        this.foodList = paramFoodList;
    }

    /**
     * Appends one unit; the flavor list is built only for the first unit of a goods ID, and later
     * units reuse it.
     */
    public void addFoodList(FoodInfo.Foods foods) {
        if (foodList == null) {
            foodList = new ArrayList<>();
        }
        foodList.add(foods);
        if (!inMap(foods.getGoodsId())) {
            flavorMap.put(foods.getGoodsId(), getFlavorList(foods.getTags()));
        }
    }

    public void removeFoodList(String goodsId) {//从购物车里移除菜品
        if (goodsId != null) {
            if (foodList == null) {
                foodList = new ArrayList<>();
            }
            if (foodList.size() > 0) {
                // Only the first matching entry is removed, which takes one unit off. The break
                // keeps the loop from going on after the list has changed.
                for (FoodInfo.Foods foods : foodList) {
                    if (goodsId.equals(foods.getGoodsId())) {
                        foodList.remove(foods);
                        break;
                    }
                }

                // Once one unit is gone, the flavor entry is dropped only if no other unit of the
                // same goods remains, so removing one of two units keeps the flavors.
                boolean isRomveflavorMap = true;

                for (FoodInfo.Foods foods : foodList) {
                    if (goodsId.equals(foods.getGoodsId())) {
                        isRomveflavorMap = false;
                    }
                }

                if (isRomveflavorMap) {
                    flavorMap.remove(goodsId);
                }
            }
        }
    }


    private static volatile FoodShopCar instance = null;

    private FoodShopCar() {
    }

    public static FoodShopCar getInstance() {
        if (instance == null) {
            synchronized (FoodShopCar.class) {
                if (instance == null) {
                    instance = new FoodShopCar();
                }
            }
        }
        return instance;
    }

    /**
     * 从已保存的口味列表中取出与标签对应的口味
     */
    public List<FoodFlavor> getFlavorList(List<String> Tags) {
        List<FoodFlavor> foodFlavors = new ArrayList<>();
        // Reads the flavors saved under the key "Flavor_List"; if nothing is saved the result is
        // an empty list.
        List<FoodFlavor> saveFlavors = (List<FoodFlavor>) LoginStorage.loadObject(DlbApplication.getApplication(), "Flavor_List");
        if (saveFlavors == null)
            saveFlavors = new ArrayList<>();
        if (Tags == null || Tags.size() <= 0) {
            foodFlavors = new ArrayList<>();
        } else {
            // The saved list drives the outer loop, so results follow its order. A tag listed
            // twice adds the same flavor twice, and tags with no saved match are skipped.
            for (FoodFlavor tempData : saveFlavors) {
                for (String flavor : Tags) {
                    if (flavor.equals(tempData.getTagName())) {
                        foodFlavors.add(tempData);
                    }
                }
            }
        }
        return foodFlavors;
    }

    public double getPackMoney() {
        return packMoney;
    }

    public void setPackMoney(double packMoney) {
        this.packMoney = packMoney;
    }

    /**
     * Reading the flag also zeroes packMoney when packaging is off, which keeps the stored fee
     * consistent with the flag.
     */
    public boolean isShowPackage() {
        if (!isShowPackage) {
            packMoney = 0;
        }
        return isShowPackage;
    }

    public void setShowPackage(boolean showPackage) {
        isShowPackage = showPackage;
        if (!isShowPackage) {
            packMoney = 0;
        }
    }

    public String getOrderRemark() {
        return orderRemark;
    }

    public void setOrderRemark(String orderRemark) {
        this.orderRemark = orderRemark;
    }

    public String getDiscountRemark() {
        return discountRemark;
    }

    public void setDiscountRemark(String discountRemark) {
        this.discountRemark = discountRemark;
    }

    /**
     * 构造提交订单对象
     */
    public RequestOrderSubmitVO getSubmitVO(double CutMoney, double Total, boolean Type) {
        // tempMap collects one ItemTags entry per unit under each goods ID, while goodslists gets
        // one Goodslist per ID, in order of first appearance. Example: entries A, B, A give
        // goodslists [A, B], with two ItemTags for A and one for B.
        Map<String, List<RequestOrderSubmitVO.Goodslist.ItemTags>> tempMap = new HashMap<>();
        String num = AppSessionUtils.findCurrentShopNum(DlbApplication.getApplication());
        // Joins the order remark and the discount remark under two fixed labels on separate lines,
        // even when either remark is empty.
        String remark = "备注：" + orderRemark + "\n优惠原因：" + discountRemark;
        // Type true is sent as 1, false as 0.
        RequestOrderSubmitVO requestOrderSubmitVO = new RequestOrderSubmitVO(num, Type == true ? 1 : 0, remark, CutMoney, Total);
        List<RequestOrderSubmitVO.Goodslist> goodslists = new ArrayList<>();
        for (FoodInfo.Foods foods : foodList) {
            RequestOrderSubmitVO.Goodslist goodslist = new RequestOrderSubmitVO.Goodslist();
            goodslist.setItemName(foods.getGoodsId());
            if (tempMap.containsKey(goodslist.getItemName())) {
                tempMap.put(goodslist.getItemName(), addTags(foods, tempMap.get(goodslist.getItemName())));
            } else {
                tempMap.put(goodslist.getItemName(), initTags(foods));//开始存储口味
                goodslists.add(goodslist);
            }
        }
        requestOrderSubmitVO.setGoodslist(goodslists);
        for (int i = 0; i < requestOrderSubmitVO.getGoodslist().size(); i++) {
            requestOrderSubmitVO.getGoodslist().get(i).setItemTags(tempMap.get(requestOrderSubmitVO.getGoodslist().get(i).getItemName()));
        }
        return requestOrderSubmitVO;
    }

    /**
     * Every goods ID in foodList must have a flavorMap entry, which addFoodList and setFoodList
     * ensure; iterating a missing entry would throw NullPointerException. Each unit is sent with
     * Num 1, IsPack 1 and only the names of checked flavors.
     */
    private List<RequestOrderSubmitVO.Goodslist.ItemTags> initTags(FoodInfo.Foods foods) {
        List<RequestOrderSubmitVO.Goodslist.ItemTags> itemTags = new ArrayList<>();
        RequestOrderSubmitVO.Goodslist.ItemTags itemTags1 = new RequestOrderSubmitVO.Goodslist.ItemTags();
        itemTags1.setNum(1);
        itemTags1.setIsPack(1);
        List<String> tags = new ArrayList<>();
        for (FoodFlavor foodFlavor : flavorMap.get(foods.getGoodsId())) {
            if (foodFlavor.isCheck()) tags.add(foodFlavor.getTagName());
        }
        itemTags1.setTags(tags);
        itemTags.add(itemTags1);
        return itemTags;
    }

    /**
     * Copies the existing list and appends one unit's entry, built as in initTags; the caller
     * replaces the map value with the copy.
     */
    private List<RequestOrderSubmitVO.Goodslist.ItemTags> addTags(FoodInfo.Foods foods, List<RequestOrderSubmitVO.Goodslist.ItemTags> itemTags) {
        List<RequestOrderSubmitVO.Goodslist.ItemTags> itemTags1 = new ArrayList<>();
        itemTags1.addAll(itemTags);
        RequestOrderSubmitVO.Goodslist.ItemTags itemTag = new RequestOrderSubmitVO.Goodslist.ItemTags();
        itemTag.setNum(1);
        itemTag.setIsPack(1);
        List<String> tags = new ArrayList<>();
        for (FoodFlavor foodFlavor : flavorMap.get(foods.getGoodsId())) {
            if (foodFlavor.isCheck()) tags.add(foodFlavor.getTagName());
        }
        itemTag.setTags(tags);
        itemTags1.add(itemTag);
        return itemTags1;
    }

    /**
     * 商品的数量
     */
    public int getFoodCount(String goodsID) {
        if (goodsID == null)
            return 0;
        int count = 0;
        for (FoodInfo.Foods foods : foodList) {
            if (goodsID.equals(foods.getGoodsId())) {
                count += 1;
            }
        }
        return count;
    }

    /**
     * 计算同一个商品的金额合计
     */
    public double getFoodAmount(String goodsID) {
        if (goodsID == null)
            return 0;
        // Multiplies the price of the last matching entry by the unit count, so all units of one
        // goods count at one price. Example: three units at "12.5" give 37.5, and no match gives
        // 0. An unparsable price throws NumberFormatException.
        int count = 0;
        String money = "0";
        for (FoodInfo.Foods foods : foodList) {
            if (goodsID.equals(foods.getGoodsId())) {
                money = foods.getPrice();
                count += 1;
            }
        }
        return AmountCalculator.multiply(Double.parseDouble(money), count);
    }

    /**
     * 合计商品的金额
     */
    public double getAllFoodAmount() {
        // Entries whose price fails to parse, null included, add nothing and the sum goes on.
        double allFoodAmount = 0;
        for (FoodInfo.Foods foods : foodList) {
            try {
                allFoodAmount = AmountCalculator.add(allFoodAmount, Double.parseDouble(foods.getPrice()));
            } catch (Exception e) {
                allFoodAmount += 0;
            }
        }
        return allFoodAmount;
    }

    /**
     * 合计商品和打包费的总价
     */
    public double getAllAmount() {
        // Calls getAllLboxFee on the shared instance first, which refreshes packMoney as a side
        // effect.
        return AmountCalculator.add(getInstance().getAllLboxFee(), getInstance().getAllFoodAmount());
    }

    /**
     * 合计打包费用
     */
    public double getAllLboxFee() {
        if (!isShowPackage) {
            return 0;
        } else {
            double allLboxFee = 0;
            for (FoodInfo.Foods foods : foodList) {
                try {
                    allLboxFee = AmountCalculator.add(allLboxFee, Double.parseDouble(foods.getPackagingFee()));
                } catch (Exception e) {
                    allLboxFee += 0;
                }
            }
            packMoney = allLboxFee;
            return allLboxFee;
        }
    }

    /**
     * 清空购物车
     */
    public void clearFoodList() {
        foodList = new ArrayList<>();
        orderRemark = "";
        discountRemark = "";
        packMoney = 0;
        isShowPackage = false;
        // A new map replaces flavorMap, so all flavor selections are discarded along with the
        // entries.
        flavorMap = new HashMap<>();
    }

    /**
     * 计算折扣后的金额
     */
    public double calculateDiscountedAmount(double itemAmount, double discount, double Piprice) {
        // Scales the amount by discount / 10, adds the third argument and rounds to two decimals.
        // Example: amount 50, discount 8, third argument 3 gives 50 / 10 × 8 + 3 = 43.00, and a
        // discount of 10 leaves the amount unchanged.
        return AmountCalculator.round(AmountCalculator.add(AmountCalculator.multiply(AmountCalculator.divide(itemAmount, 10.0), discount), Piprice), 2);
    }

    /**
     * 计算抹零后的金额
     */
    public double calculateAmountWipe(double allItemAmount, double touchCutValue) {
        double AmountWipe = AmountCalculator.subtract(allItemAmount, touchCutValue);
        // Negative results are clamped to zero. Example: 20 with 25 wiped off gives 0, not -5.
        if (AmountWipe < 0) {
            AmountWipe = 0;
        }
        return AmountWipe;
    }

    /**
     * 计算四舍五入后的金额
     */
    public double calculateEndAmount(double allItemAmount) {
        // Rounds to zero decimal places only when AppSessionUtils.isRoundEnabled() returns true;
        // otherwise the amount is returned unchanged.
        if (AppSessionUtils.isRoundEnabled()) {
            allItemAmount = AmountCalculator.round(allItemAmount, 0);//取整
        }
        return allItemAmount;
    }

    /**
     * 计算抹零后的+打包费的金额
     */
    public double calculateMoneyWipe(double AllItemAmount, double CutValue, double PackAmount) {
        // Unlike calculateAmountWipe, this does not clamp at zero. Example: amount 30, cut 5,
        // packaging 2 gives 27, while amount 3, cut 6, packaging 2 gives -1.
        double AmountWipe = AmountCalculator.add(PackAmount, (AmountCalculator.subtract(AllItemAmount, CutValue)));
        return AmountWipe;
    }
}
