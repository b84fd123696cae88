package com.handmark.pulltorefresh.library.leftdelete;

import org.litepal.crud.DataSupport;

//used for listview item delete
public class LeftDeleteBean extends DataSupport{
    /**
     * Holds the swipe-to-delete view of one list row.
     */
    public LeftDeleteView slideView;

}
