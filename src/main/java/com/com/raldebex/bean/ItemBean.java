/*
 * Plain holder for one row of the downloaded-videos table, filled by MySQLiteHelper.
 */
package com.com.raldebex.bean;

/**
 * One downloaded video: the campaign name it belongs to and its file name in the files folder.
 */
public class ItemBean
{
    private String itemName;
    /**
     * The key deleteVideo matches on; every row with this file name is removed.
     */
    private String fileName;


    public String getItemName() {
        return itemName;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }
}
