package com.app.social.api.response;

import com.app.social.models.ExtendedPhoto;
import com.google.gson.a.c_2;

import java.util.List;

/**
 * Holds the JSON "response" array; it has no getter, so only same-package code reads items.
 */
public class ExtendedPhotoResponse {

    @c_2(a = "response")
    List<ExtendedPhoto> items;

}
