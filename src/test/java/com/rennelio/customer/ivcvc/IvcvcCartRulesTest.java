/*
 * Exercises the ordering cart's arithmetic and the discount screen's input limit. Every test uses
 * the cart from FoodShopCar.getInstance, emptied in setUp, with food items parsed from JSON by
 * Gson, so prices and fees start as strings. Settings that change totals, the cart's packing
 * switch and the session rounding switch, are set inside the tests that need them.
 */
package com.rennelio.customer.ivcvc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.widget.EditText;

import com.google.gson.Gson;
import com.rennelio.customer.ivcvc.activity.ordering.IvcvcDiscountsActivity;
import com.rennelio.customer.ivcvc.bean.FoodFlavor;
import com.rennelio.customer.ivcvc.bean.FoodInfo;
import com.rennelio.customer.ivcvc.bean.FoodShopCar;
import com.rennelio.customer.utils.AppSessionUtils;
import com.rennelio.customer.utils.LoginStorage;
import com.rennelio.customer_df.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;

/** 购物车与优惠的计算规则 */
@RunWith(RobolectricTestRunner.class)
public class IvcvcCartRulesTest {
    /**
     * getInstance may hand back the same cart in every test, which is why setUp empties it first.
     */
    private final FoodShopCar car = FoodShopCar.getInstance();
    private FoodInfo.Foods noodles;
    private FoodInfo.Foods cola;

    @Before
    public void setUp() {
        IvcvcTestSupport.login(RuntimeEnvironment.getApplication());
        car.clearFoodList();
        // Empty tags give these two items no flavour options.
        noodles = new Gson().fromJson("{\"goodsId\":\"11\",\"price\":\"15.00\",\"packagingFee\":\"1.00\",\"tags\":[]}", FoodInfo.Foods.class);
        cola = new Gson().fromJson("{\"goodsId\":\"12\",\"price\":\"3.30\",\"packagingFee\":\"0.50\",\"tags\":[]}", FoodInfo.Foods.class);
    }

    @Test
    public void eachUnitCountsAndPackageFeesOnlyWhenPacked() {
        car.addFoodList(noodles);
        car.addFoodList(noodles);
        car.addFoodList(cola);
        // Two adds of one goodsId count as two units on a single cart line, so three units make
        // two list entries.
        assertEquals(2, car.getFoodCount("11"));
        assertEquals(2, car.getCartFoodList().size());
        // Without packing the total is 15 + 15 + 3.30 = 33.3.
        assertEquals(33.3, car.getAllAmount(), 0);
        car.setShowPackage(true);
        // With packing on, each unit adds its fee: 33.3 + 1 + 1 + 0.5 = 35.8.
        assertEquals(35.8, car.getAllAmount(), 0);
        car.removeFoodList("11");
        // Removing goodsId 11 takes off one unit, leaving 15 + 3.30 = 18.3 plus fees 1 + 0.5. The
        // tolerance absorbs floating-point error in that sum.
        assertEquals(18.3 + 1.5, car.getAllAmount(), 1e-9);
    }

    @Test
    public void aFoodTakenOutOfTheCartLosesItsCheckedFlavour() {
        FoodFlavor hot = new FoodFlavor();
        hot.setTagName("加辣");
        // The flavour list stored under Flavor_List supplies the option that matches the item's
        // tag.
        LoginStorage.saveObject(RuntimeEnvironment.getApplication(), new ArrayList<>(Collections.singletonList(hot)), "Flavor_List");
        FoodInfo.Foods spicy = new Gson().fromJson("{\"goodsId\":\"13\",\"price\":\"12.00\",\"tags\":[\"加辣\"]}", FoodInfo.Foods.class);
        car.addFoodList(spicy);
        // Checks the first flavour of the item's single unit before that unit is removed.
        car.getFoodInfo("13").get(0).setCheck(true);
        car.removeFoodList("13");
        car.addFoodList(spicy);
        // After removing and re-adding the item, its flavour comes back unchecked.
        assertFalse(car.getFoodInfo("13").get(0).isCheck());
    }

    @Test
    public void discountWipeAndRounding() {
        // These inputs give 85.0, and a wipe of 12 on an amount of 10 gives 0, not a negative.
        assertEquals(85.0, car.calculateDiscountedAmount(100, 8, 5), 0);
        assertEquals(0.0, car.calculateAmountWipe(10, 12), 0);
        AppSessionUtils.setRoundEnabled(true);
        // With rounding on, 26.5 becomes 27.0. With it off the amount is unchanged, and the test
        // ends with rounding off.
        assertEquals(27.0, car.calculateEndAmount(26.5), 0);
        AppSessionUtils.setRoundEnabled(false);
        assertEquals(26.5, car.calculateEndAmount(26.5), 0);
    }

    @Test
    public void discountInputIsCappedAtTheBillWhenNoPresetsLoaded() {
        car.addFoodList(noodles);
        car.addFoodList(noodles);
        // Two noodles make a bill of 30.00 without packing, and no presets are loaded for this
        // screen.
        IvcvcDiscountsActivity discounts = Robolectric.buildActivity(IvcvcDiscountsActivity.class).setup().get();
        EditText amount = (EditText) discounts.findViewById(R.id.discounts_do_amount);
        amount.setText("");
        amount.append("25");
        assertEquals("25", amount.getText().toString());
        // Appending 0 would make 250, which is over the 30 bill, so the edit is refused and the
        // text stays 25.
        amount.append("0");
        assertEquals("25", amount.getText().toString());
    }
}
