/*
 * Lists tags and adds a tag. The listing sends an empty BaseRequestVO, and adding wraps the tag
 * name, tag ID and user ID in a RequestAddTagsRequestVO. Both post the resulting JSON tagged with
 * their URL and report to the callback.
 */
package com.rennelio.customer.ivcvc.request;

import com.rennelio.customer.http.callback.ResponseCallback;
import com.rennelio.customer.http.HttpClient;
import com.rennelio.customer.ivcvc.entity.BaseRequestVO;
import com.rennelio.customer.ivcvc.entity.RequestAddTagsRequestVO;
import com.rennelio.customer.utils.AppSessionUtils;

public class TagsApi {

    public void tagsList(ResponseCallback callback){
        HttpClient.getInstance().post("https://shop.ordering.example/admin.php?app=rennelio&act=tagslist")
                .tag("https://shop.ordering.example/admin.php?app=rennelio&act=tagslist")
                .upJson(AppSessionUtils.toJsonString(new BaseRequestVO()))
                .build()
                .execute(callback);
    }

    /**
     * The three strings are forwarded in the order tagsName, tagsID, userID. As they share a type,
     * swapping any of them still compiles.
     */
    public void addTags(String tagsName,String tagsID,String userID,ResponseCallback callback){
        HttpClient.getInstance().post("https://shop.ordering.example/admin.php?app=rennelio&act=addtags")
                .tag("https://shop.ordering.example/admin.php?app=rennelio&act=addtags")
                .upJson(AppSessionUtils.toJsonString(new RequestAddTagsRequestVO(tagsName,tagsID,userID)))
                .build()
                .execute(callback);
    }
}
