/*
 * One row of the profile action list. It holds its shown title, a logoutItem flag and an id that
 * ProfileListAdapter uses as the view type and ProfileFragment uses to pick the action.
 */
package com.almedex.openbarapp.ui.profile;

public class ProfileItem {

    public String itemTitle;
    public boolean logoutItem = false;
    public int id;

    public ProfileItem(String itemTitle, int id) {
        this.itemTitle = itemTitle;
        this.id = id;
    }

    public ProfileItem(String itemTitle, boolean logoutItem, int id) {
        this.itemTitle = itemTitle;
        this.logoutItem = logoutItem;
        this.id = id;
    }
}
