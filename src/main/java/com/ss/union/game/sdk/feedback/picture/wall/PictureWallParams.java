/*
 * Plain holder for the wall's path list, delete-button flag and start page.
 */
package com.ss.union.game.sdk.feedback.picture.wall;

import java.util.ArrayList;

public class PictureWallParams {
    public ArrayList<String> paths = new ArrayList<>();
    public boolean showDelete = false;
    public int initPosition = 0;
}
