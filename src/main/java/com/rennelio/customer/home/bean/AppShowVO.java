/*
 * Immutable grid entry, with every field set by the constructor.
 */
package com.rennelio.customer.home.bean;

/**
 * 应用格子里的一项: 线上应用或自研应用
 */
public class AppShowVO {
    /**
     * HomeGridViewHolder gives online apps ids offset by 512 and native apps unoffset ids, both
     * drawn from one counter.
     */
    private int id;
    private boolean exist;
    private String name;
    private String num;
    /**
     * Typed as Object because HomeGridViewHolder passes a URL string as img and the source AppList
     * or NativeList as data.
     */
    private Object img;
    private Object data;

    public AppShowVO(int id, boolean exist, String name, String num, Object img, Object data) {
        this.id = id;
        this.exist = exist;
        this.name = name;
        this.num = num;
        this.img = img;
        this.data = data;
    }

    public int getId() {
        return id;
    }

    public boolean isExist() {
        return exist;
    }

    public String getName() {
        return name;
    }

    public String getNum() {
        return num;
    }

    public Object getImg() {
        return img;
    }

    public Object getData() {
        return data;
    }
}
