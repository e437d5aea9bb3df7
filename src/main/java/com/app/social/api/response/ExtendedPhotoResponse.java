/*
 * Gson target for photos.getById: the JSON response array is mapped into the items list.
 */
package com.app.social.api.response;

import com.app.social.models.ExtendedPhoto;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ExtendedPhotoResponse {

    @SerializedName("response")
    List<ExtendedPhoto> items;

}
