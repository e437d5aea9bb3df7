/*
 * Declares the HTTP calls as a Retrofit interface, each returning an rx Observable that emits the
 * parsed body. Several connection classes build proxies of this one interface against different
 * base URLs, so the host a call reaches depends on whose proxy it is invoked on.
 */
package com.app.social.api;

import com.app.social.api.response.ExtendedPhotoResponse;
import com.app.social.api.response.VkItemsByIdResponse;
import com.app.social.api.response.VkItemsResponseHolder;
import com.app.social.models.GpCheck;
import com.app.social.models.Group;

import rx.Observable;

import java.util.List;

import retrofit.http.GET;
import retrofit.http.Query;

public interface Api {

    @GET("/our_apps.json")
    Observable<List<Group>> getGroups();

    @GET("/27477976.json")
    Observable<GpCheck> getGpCheckInfo();

    @GET("/photos.getById?extended=1&v=5.45")
    Observable<ExtendedPhotoResponse> getExtendedPhotoInfo(@Query("owner_id") long groupId, @Query("album_id") long postId, @Query("photos") String ids);

    /**
     * The page size is fixed by count=15 in the path and offset picks the page. The overload below
     * adds a query parameter and calls wall.search instead.
     */
    @GET("/wall.get?filters=post&v=5.45&count=15")
    Observable<VkItemsResponseHolder> getItemsFromVk(@Query("owner_id") String id, @Query("offset") long offset);

    @GET("/wall.search?filters=post&v=5.45&count=15")
    Observable<VkItemsResponseHolder> getItemsFromVk(@Query("owner_id") String id, @Query("offset") long offset, @Query("query") String query);

    @GET("/wall.getById?filters=post&v=5.45&count=15")
    Observable<VkItemsByIdResponse> getPostsById(@Query("posts") String id);


}
