/*
 * Plain holder for one notification row read back by MySQLiteHelper; the type column is not
 * carried.
 */
package com.com.raldebex.bean;

/**
 * One stored notification: its date and message text.
 */
public class NotificationBean
{
    private String date;
    private String message;


    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
