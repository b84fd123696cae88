/*
 * Keeps the search keyword history in the LitePal database, scoped to the current user id and
 * login organisation. save removes matching earlier rows before inserting, findById lists the most
 * recent entries, and the no-argument delete clears the whole history of the current user and
 * organisation. Every query uses getWhere, whose two placeholders take the user id and then the
 * organisation, in that order.
 */
package com.pelvolix.mlds.business.search.controller;

import com.pelvolix.mlds.business.main.ZXYApplication;
import com.pelvolix.mlds.business.search.bean.SearchKeyWord;
import com.pelvolix.mlds.common.utils.ListUtils;

import java.util.List;

import org.litepal.crud.DataSupport;

public class KeyWordDB {

    public static void save(String content, String searchType, String category) {
        // drop earlier entries of the same keyword before storing it again
        delete(getFind(content));
        SearchKeyWord bean = new SearchKeyWord();
        bean.setIds("");
        bean.setCategory(category);
        bean.setKeyword(content);
        bean.setType(searchType);
        // The user and organisation stamped on the row here are the values every later query
        // filters on, so a row saved under another login is never returned by these queries.
        bean.setSave_cache_user_id(ZXYApplication.getUserId_2());
        bean.setSave_cache_org(ZXYApplication.getLogin_Org());
        bean.save();
    }
    
    public static String getWhere(){
        // The two placeholders must receive getUserId_2 and getLogin_Org in that order. Callers
        // append further conditions after this string.
        return " save_cache_user_id = ? and save_cache_org = ? ";
    }
    
    public static void delete(List<SearchKeyWord> list){
        // Nothing is deleted when ListUtils.isEmpty reports the list empty. Otherwise each row is
        // deleted one at a time.
        if(!ListUtils.isEmpty(list)){
            for(SearchKeyWord bean : list){
                bean.delete();
            }
        }
    }
    
    public static void delete(){
        List<SearchKeyWord> list = DataSupport.where(getWhere(), ZXYApplication.getUserId_2()
                ,ZXYApplication.getLogin_Org()).find(SearchKeyWord.class);
        if(!ListUtils.isEmpty(list)){
            for(SearchKeyWord bean : list){
                bean.delete();
            }
        }
    }
    
    public static List<SearchKeyWord> findById() { 
        // Results are sorted by id from highest to lowest and capped at ten rows, so only the ten
        // highest-id keywords of the current user and organisation come back.
        return DataSupport.where(getWhere(), ZXYApplication.getUserId_2()
                ,ZXYApplication.getLogin_Org()).order(" id desc ").limit(10).find(SearchKeyWord.class);
    }

    public static List<SearchKeyWord> getFind(String content) {
        // The keyword is matched in upper case, so a row is found only when its stored keyword
        // equals the upper-cased content: "abc" matches a stored "ABC" but not a stored "abc". A
        // null content throws on toUpperCase.
        return DataSupport.where(getWhere()
                + " and keyword = ? ", ZXYApplication.getUserId_2()
                ,ZXYApplication.getLogin_Org(), content.toUpperCase()).find(SearchKeyWord.class);
    }
}
