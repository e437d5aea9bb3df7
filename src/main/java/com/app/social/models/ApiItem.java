/*
 * Plain holder for a long id and an Item, with no methods.
 */
package com.app.social.models;

public class ApiItem {
    long id;
    Item item;

}
