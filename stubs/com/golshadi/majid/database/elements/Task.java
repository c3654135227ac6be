// Stand-in for the download task record of the golshadi download manager: the fields its
// callers read.
package com.golshadi.majid.database.elements;

/**
 * Only id and url are declared here, while the library's Task record holds more fields, such as
 * the name, size and state.
 */
public class Task {

    public int id;
    public String url;
}
