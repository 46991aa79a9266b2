/*
 * Pairs a category name with a count.
 */
package com.rennelio.customer.ivcvc.bean;

public class FoodLeftDept {
    private String CategoryName;
    private int CategoryCount;

    /**
     * The no-argument constructor is private, so other classes must supply both name and count
     * when creating one; the setters can still change them later.
     */
    private FoodLeftDept() {
    }

    public FoodLeftDept(String name, int count) {
        this.CategoryName = name;
        this.CategoryCount = count;
    }

    public int getCategoryCount() {
        return CategoryCount;
    }

    public void setCategoryCount(int categoryCount) {
        CategoryCount = categoryCount;
    }

    public String getCategoryName() {
        return CategoryName;
    }

    public void setCategoryName(String categoryName) {
        CategoryName = categoryName;
    }
}
